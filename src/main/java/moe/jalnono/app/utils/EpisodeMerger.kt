package moe.jalnono.app.utils

/**
 * 多播放源剧集合并处理器
 */
object EpisodeMerger {


    // 合并关键字
    data class EpisodeKey(
        val index: Float?, val type: String
    )

}
