/*
 * Hosts the video surface and its overlay controls for the play page. VideoPlayer plays the
 * current episode's URL from the view model, and VPController draws the controls over it, reading
 * and writing the shared VideoPlayerState and PlayerControlState. A Player.Listener forwards
 * buffering into both controlState and the view model, and passes completion and errors on to the
 * page's listener. Fullscreen drops the 16:9 box and shows an episode-panel button.
 * PlayerSelectSourceDialog lists the lines that carry one episode and hands the chosen one back.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.bean.AnimeEpSource
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.widget.videoplayer.PlayerControlState
import moe.jalnono.app.widget.videoplayer.VPController
import moe.jalnono.app.widget.videoplayer.VideoPlayer
import moe.jalnono.app.widget.videoplayer.VideoPlayerState
import moe.jalnono.app.widget.videoplayer.VideoPlayerStateListener

/**
 * The player area of the play page: the stream the view model resolved, and its controls (back, title,
 * seek bar, play/pause, next episode, episode panel, fullscreen). Player events go to [listener].
 */
@Composable
fun VideoPlayerSurfaceHost(
    vm: VideoPlayerVM,
    playerState: VideoPlayerState,
    controlState: PlayerControlState,
    listener: VideoPlayerStateListener,
    onBack: () -> Unit,
    onOpenEpisodePanel: () -> Unit,
    modifier: Modifier,
) {
    // Rebuilt only when listener changes, so the object keeps the controlState, vm and playerState
    // from the composition that created it.
    val playerListener = remember(listener) {
        object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Both flags are true only in STATE_BUFFERING and are cleared on any other state.
                controlState.onBuffer = playbackState == Player.STATE_BUFFERING
                vm.onBufferingStateView = playbackState == Player.STATE_BUFFERING
                // What follows the end of an episode is left to the listener.
                if (playbackState == Player.STATE_ENDED) listener.onCompletion()
            }

            override fun onPlayerError(error: PlaybackException) {
                // Playback is paused before the error message reaches the listener. A null message
                // is passed as an empty string.
                playerState.pause()
                listener.onError(error.message.orEmpty())
            }
        }
    }
    // Read once per composition; the lambdas below write !fullscreen from this captured value.
    val fullscreen = controlState.isFullscreen
    // In fullscreen the box takes the caller's modifier size as is; otherwise it is fixed at 16:9.
    // A tap anywhere on it shows or hides the controls.
    Box(
        modifier = modifier
            .then(if (fullscreen) Modifier else Modifier.aspectRatio(16f / 9f))
            .background(Color.Black)
            .clickable { controlState.isVisible = !controlState.isVisible },
    ) {
        // Gets an empty URL while no episode has been resolved.
        VideoPlayer(
            url = vm.curEpInfo?.videoUrl.orEmpty(),
            state = playerState,
            modifier = Modifier.fillMaxSize(),
            stateListener = playerListener,
        )
        // The built-in control bar, resize action and drawer sheets are turned off. The slots
        // below supply the back button, the title and the bottom row.
        VPController(
            state = playerState,
            derivedState = controlState,
            showControlBar = false,
            modifier = Modifier,
            contentPadding = PaddingValues(0.dp),
            onTogglePlayPause = { playerState.isResumed = !playerState.isResumed },
            onToggleResize = {},
            onToggleFullscreen = { controlState.isFullscreen = !fullscreen },
            transparentTopBar = {
                IconButton(onClick = { if (fullscreen) controlState.isFullscreen = false else onBack() }) {
                    // Back leaves fullscreen first; onBack is called only when not in fullscreen.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                }
            },
            transTopBar = {},
            blurredTopBar = {
                Text(
                    text = "${vm.videoName} ${vm.curEpInfo?.epName.orEmpty()}",
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            },
            topDrawerSheet = {},
            bottomDrawerSheet = {},
            drawerContentBottomBar = {
                IconButton(onClick = { playerState.isResumed = !playerState.isResumed }) {
                    // The icon shows the action a tap would take: pause while playing, play while
                    // paused.
                    if (playerState.isResumed) {
                        Icon(Icons.Filled.Pause, contentDescription = "暂停")
                    } else {
                        Icon(Icons.Filled.PlayArrow, contentDescription = "播放")
                    }
                }
                IconButton(onClick = { vm.playNext(playerState) }) {
                    // Choosing and loading the next episode is left to the view model, which gets
                    // the player state.
                    Icon(Icons.Filled.SkipNext, contentDescription = "下一集")
                }
                if (fullscreen) {
                    // Episode selection is offered only in fullscreen.
                    TextButton(onClick = onOpenEpisodePanel) { Text("选集", color = Color.White) }
                }
                IconButton(onClick = { controlState.isFullscreen = !fullscreen }) {
                    // Both the icon and its description flip with the fullscreen state captured
                    // above.
                    Icon(
                        if (fullscreen) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen,
                        contentDescription = if (fullscreen) "退出全屏" else "全屏",
                    )
                }
            },
        )
    }
}

/** 选择播放线路: the lines carrying [info]'s episode; [current] is marked with [currentLabel]. */
@Composable
fun PlayerSelectSourceDialog(
    info: AnimeEpInfo,
    current: String?,
    currentLabel: String,
    onDismiss: () -> Unit = {},
    onSelect: (AnimeEpSource) -> Unit,
) {
    // Tapping outside calls onDismiss, which by default does nothing. Selecting a line does not
    // close the dialog; the caller has to stop showing it.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colorScheme.surface)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("选择播放线路", fontWeight = FontWeight.Bold, fontSize = 18.sp, color = MaterialTheme.colorScheme.onSurface)
            Text("播放: " + info.epName, fontSize = 16.sp, color = MaterialTheme.colorScheme.secondary)
            // Draws one button per entry in info.source. The chosen line is handed back with the
            // episode name and an empty third field.
            info.source.forEach { line ->
                TextButton(onClick = { onSelect(AnimeEpSource(line, info.epName, "")) }) {
                    // The current line is found by string equality, so a null current marks no
                    // line.
                    Text(if (line == current) "$line（$currentLabel）" else line)
                }
            }
        }
    }
}
