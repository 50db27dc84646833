/*
 * Handles a tap on a fullscreen episode entry by playing its source named like the one now
 * playing, or else handing the episode to the source picker.
 */
package moe.jalnono.app.ui.video

import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.bean.AnimeEpSource
import moe.jalnono.app.ui.video.vm.VideoPlayerVM

/**
 * 全屏分P列表项点击：select 时直接交给选源回调；
 * 否则用当前 vm 源名在该集 source 里匹配 url——命中且非空就播，否则交给选源回调。
 */
internal class FullscreenEpisodeSourceClick(
    private val select: Boolean,
    private val item: AnimeEpInfo,
    private val vm: VideoPlayerVM,
    private val onPlaySource: (AnimeEpSource) -> Unit,
    private val onSelectSource: (AnimeEpInfo) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        if (select) {
            onSelectSource(item)
            return
        }
        val currentSource = vm.curEpSource ?: run {
            onSelectSource(item)
            return
        }
        // Only the first same-named source counts, e.g. current A with sources [B, A, A] picks the
        // second entry.
        val targetSource = item.source.firstOrNull { it.sourceName == currentSource.sourceName }
        val targetUrl = targetSource?.url
        if (targetUrl.isNullOrBlank()) {
            onSelectSource(item)
        } else {
            // A non-blank url implies a match was found, so !! holds.
            onPlaySource(targetSource!!)
        }
    }
}
