/*
 * Builds the click handler for one episode and decides whether to play a single source from it or
 * to hand over the whole episode.
 */
package moe.jalnono.app.ui.video

import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.bean.AnimeEpSource
import moe.jalnono.app.ui.video.vm.VideoPlayerVM

internal class EpisodeClickAction(
    private val directPlay: Boolean,
    private val onPlayInfo: (AnimeEpInfo) -> Unit,
    private val info: AnimeEpInfo,
    private val vm: VideoPlayerVM,
    private val onPlaySource: (AnimeEpSource) -> Unit
): () -> Unit {
    override fun invoke() {
        if (directPlay) {
            onPlayInfo(info)
            return
        }

        // 当前线路在该集中有可用地址时直接播放该线路
        vm.curEpSource?.let {
            val source = info.source.find { source -> source.sourceName == it.sourceName }
            if (source != null && !source.url.isNullOrBlank()) {
                return onPlaySource(source)
            }
        }
        onPlayInfo(info)
    }
}
