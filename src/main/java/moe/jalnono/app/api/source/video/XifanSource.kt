package moe.jalnono.app.api.source.video

import moe.jalnono.app.bean.AnimeInfosData

class XifanSource {

    data class PlayRef(val animeId: Long, val episodeId: Long, val sourceId: Long?)

    data class XifanEpisode(val id: Long, val number: Double)

    data class WeekNews(val days: List<*>, val todayCount: Int)

    /**
     * Sort order picked by [classId]: 0 orders episodes by number, 1 orders infos by content
     * length, anything else orders triples by their second value, highest first.
     */
    class AnimeInfoComparator(
        private val classId: Byte
    ) : Comparator<Any?> {
        override fun compare(a: Any?, b: Any?): Int {
            // Elements must match the branch chosen by classId, or the cast throws
            // ClassCastException partway through a sort.
            return when (classId) {
                // Double.compareTo sorts NaN after every number and -0.0 before 0.0.
                0.toByte() -> (a as XifanEpisode).number.compareTo((b as XifanEpisode).number)
                1.toByte() -> (a as AnimeInfosData).content.length.compareTo((b as AnimeInfosData).content.length)
                else -> compareValues((b as Triple<*, *, *>).second as Double?, (a as Triple<*, *, *>).second as Double?)
            }
        }
    }
}
