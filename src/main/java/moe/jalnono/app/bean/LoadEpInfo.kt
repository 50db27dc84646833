package moe.jalnono.app.bean

import kotlinx.serialization.Serializable

/**
 * Desc ： load End point info
 */
@Serializable
data class LoadEpInfo(
    /**
     * load title
     */
    val epName: String,
    /**
     * end point link url
     */
    val epUrl: String,
    /**
     * end point video url
     */
    val videoUrl: String = "",
    /**
     * host of play
     */
    val host: String = "",
    val progress: Long = 0,
    var consume:  Boolean = false
){
    override fun equals(other: Any?): Boolean {
        // Two entries are equal when epName, epUrl and videoUrl match; host, progress and consume
        // are ignored.
        return if(other is LoadEpInfo) {
            epName == other.epName && epUrl == other.epUrl && videoUrl == other.videoUrl
        } else {
            // Any other type falls back to reference equality, so the result is always false.
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        var result = epName.hashCode()
        result = 31 * result + epUrl.hashCode()
        result = 31 * result + videoUrl.hashCode()
        return result
    }
}
