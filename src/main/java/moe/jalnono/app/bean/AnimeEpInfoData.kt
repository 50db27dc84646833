package moe.jalnono.app.bean

import com.ixtenia.shared.bean.video.VideoPlayListMap
import kotlinx.serialization.Serializable

/**
 * When epList is absent from the input, decoding derives it from playMaps.
 */
@Serializable
data class AnimeEpInfoData(
    val playUrl: String,
    val playMaps: List<VideoPlayListMap>,
    val epList:List<AnimeEpInfo> = playMaps.mergeToAnimeEpInfo()
)

/** Episodes by name across the lines: each name with the lines that carry it, in line order. */
fun List<VideoPlayListMap>.mergeToAnimeEpInfo(): List<AnimeEpInfo> {
    val byName = LinkedHashMap<String, MutableList<String>>()
    forEach { line -> line.lists.forEach { byName.getOrPut(it.name) { mutableListOf() }.add(line.name) } }
    return byName.map { (name, lines) -> AnimeEpInfo(name, lines) }
}
