/*
 * Wraps a call to SelectSourceDialog as a composable lambda object. The dialog receives the
 * episode, then s, then the callback, which is not the constructor's order.
 */
package moe.jalnono.app.ui.video

import androidx.compose.runtime.Composable
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.nav.VideoPlayerPageRoute

private class SelectSourceDialogContent(
    private val info: AnimeEpInfo,
    private val function: (VideoPlayerPageRoute) -> Unit,
    private val s: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SelectSourceDialog(info, s, function)
    }
}
