package moe.jalnono.app.bean

import kotlinx.serialization.Serializable

/**
 * When epList is absent from the input, decoding derives it from playMaps.
 */
@Serializable
data class AnimeEpInfoData(
    val playUrl: String,
    val playMaps: List<String>,
    val epList:List<AnimeEpInfo> = playMaps.mergeToAnimeEpInfo()
)
