/*
 * Handles a tap that starts playback of the currently selected episode. It finds which source the
 * history entry's page URL belongs to. If the episode has a non-blank URL from that source, it
 * navigates straight to the player with this show's id, title and subtitle. Otherwise it stores
 * the episode in sourceState, which the user then picks a source from.
 */
package moe.jalnono.app.ui.video

import androidx.compose.runtime.MutableState
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.bean.AnimeInfosData
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.nav.VideoPlayerPageRoute

private class SourceClickAction(
    private val list: List<AnimeInfosData>,
    private val history: PlayHistory,
    private val function: (VideoPlayerPageRoute) -> Unit,
    private val title: String,
    private val subtitle: String,
    private val id: Int,
    private val epState: MutableState<AnimeEpInfo?>,
    private val sourceState: MutableState<AnimeEpInfo?>
) : Function0<Unit> {
    override fun invoke() {
        // Nothing happens while no episode is selected.
        val ep = epState.value ?: return
        // Play straight from the source used last time; otherwise let the user pick a source.
        val sourceName = findSourceNameByUrl(history.playingPageUrl, list)
        if (sourceName != null) {
            val url = ep.source.find { it.sourceName == sourceName }
            if (url != null && url.url.isNotBlank()) {
                function.invoke(
                    VideoPlayerPageRoute(
                        id = id,
                        name = title,
                        epName = url.epName,
                        subject = subtitle,
                        url = url.url
                    )
                )
            } else {
                // A matching source whose URL is missing or blank falls back to the same picker
                // path as having no match at all.
                sourceState.value = ep
            }
        } else {
            sourceState.value = ep
        }
    }
}
