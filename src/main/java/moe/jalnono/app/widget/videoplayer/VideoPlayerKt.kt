/*
 * Composables that play a video through a Media3 ExoPlayer and draw the controls over it.
 * VideoPlayer passes a VideoPlayerState into VideoPlayerImpl. VideoPlayerImpl gets the player from
 * a VideoPlayerVM and hands it speed, volume, play state and URL after each composition. It also
 * forwards millisecond seeks from a SharedFlow, polls progress into a shared MutableState and
 * sizes PlayerSurface from the video's reported aspect ratio. VPController reads that same
 * progress state to set its time labels and a two-layer slider. A drag keeps a local fraction, and
 * releasing the slider calls state.seekTo. VideoTopBar and videoBottomBar only arrange the
 * caller's slots.
 */
package moe.jalnono.app.widget.videoplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.compose.PlayerSurface
import com.materialkolor.ktx.blend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext
import moe.jalnono.app.formatHourMinuteMills
import moe.jalnono.app.noRippleClickable

/**
 * Polls the player every 500 ms and writes a new Progress into state. The loop restarts when the
 * player instance changes and is cancelled when this leaves composition. Ticks are skipped while
 * the player is idle or the duration is unknown, because Player reports an unknown duration as a
 * negative value and coerceAtLeast turns it into 0. For example, position 30000 and duration
 * 120000 give fraction 0.25, with the buffered position in milliseconds.
 */
@Composable
fun EmitProgressTo(
    player: ExoPlayer,
    state: MutableState<Progress>
) {
    LaunchedEffect(player) {
        while (true) {
            val duration = player.duration.coerceAtLeast(0L)
            if (player.playbackState != Player.STATE_IDLE && duration > 0L) {
                val position = player.currentPosition
                state.value = Progress(position.toFloat() / duration, position, duration, player.bufferedPosition)
            }
            withContext(Dispatchers.IO) { delay(500) }
        }
    }
}

/** What the player page hears from the player: an error, the end of the stream, a proxy change. */
interface VideoPlayerStateListener {
    fun onError(message: String)
    fun onCompletion()
    fun onProxyUrlChanged(url: String)
}

/**
 * Stacks two linear bars. The buffer bar is drawn first at 35% alpha, and the playback bar goes on
 * top with a transparent track so the buffer shows through. The caller's modifier reaches only the
 * buffer bar, while the playback bar always fills the width. Both values are lambdas read when the
 * bars draw, and each is expected in 0..1.
 */
@Composable
fun ProgressIndicator(
    progress: () -> Float,
    bufferProgress: () -> Float,
    modifier: Modifier = Modifier.fillMaxWidth(),
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // 缓冲进度（主题色半透明）
        LinearProgressIndicator(
            progress = bufferProgress,
            modifier = modifier,
            color = ProgressIndicatorDefaults.linearColor.copy(alpha = 0.35f),
        )
        // 当前播放进度（轨道透明）
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier.fillMaxWidth(),
            trackColor = Color.Transparent
        )
    }
}

/**
 * Overlays two sliders of the same width. The lower one shows the buffered position in
 * milliseconds against a range of 0..duration, ignores input and has a transparent thumb. The
 * upper one uses the default 0..1 range, so position is a fraction. For example, with duration
 * 120000 and bufferPosition 60000, the lower track fills half, and position 0.5 puts the upper
 * thumb at the same point.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProgressSlider(
    position: Float,
    progress: Progress,
    modifier: Modifier = Modifier,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart,
    ) {
        // Blending primary with secondaryContainer makes the buffered span differ from the played
        // span, which is pure primary.
        val bufferColor = MaterialTheme.colorScheme.primary.blend(MaterialTheme.colorScheme.secondaryContainer)
        val bufferColors = SliderDefaults.colors(
            thumbColor = Color.Transparent,
            activeTrackColor = bufferColor,
        )
        val progressColors = SliderDefaults.colors(
            activeTrackColor = MaterialTheme.colorScheme.primary,
            inactiveTrackColor = Color.Transparent,
        )

        // 缓冲进度（底层）
        Slider(
            value = progress.bufferPosition.toFloat(),
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            colors = bufferColors,
            valueRange = 0f..progress.duration.toFloat(),
        )

        // 播放进度（可交互）
        val interactionSource = remember { MutableInteractionSource() }
        Slider(
            value = position,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            onValueChangeFinished = onValueChangeFinished,
            colors = progressColors,
            interactionSource = interactionSource,
        )
    }
}

/**
 * Both listeners are attached only while the lifecycle is at least STARTED, and both are removed
 * on stop or when this leaves composition. A new stateListener instance re-runs the effect. Size
 * events with a zero width or height are dropped. A 1920x1080 frame reports 1920/1080 ≈ 1.78.
 */
@Composable
fun SetupVideoStateListener(
    player: ExoPlayer,
    stateListener: Player.Listener,
    onVideoSizeChanged: (Float) -> Unit
) {
    LifecycleStartEffect(stateListener) {
        val sizeListener = object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                if (videoSize.width > 0 && videoSize.height > 0) {
                    onVideoSizeChanged(videoSize.width.toFloat() / videoSize.height.toFloat())
                }
            }
        }
        player.addListener(stateListener)
        player.addListener(sizeListener)
        onStopOrDispose {
            player.removeListener(stateListener)
            player.removeListener(sizeListener)
        }
    }
}

/**
 * Shows the overlay controls. Playback progress comes from state.progress, and drag and seek flags
 * are kept locally. The lambda parameters are passed straight into VideoTopBar slots whose names
 * differ from these parameter names, so a change to a slot means following that mapping.
 */
@Composable
fun VPController(
    state: VideoPlayerState,
    derivedState: PlayerControlState,
    showControlBar: Boolean,
    modifier: Modifier,
    contentPadding: PaddingValues,
    onTogglePlayPause: () -> Unit,
    onToggleResize: () -> Unit,
    onToggleFullscreen: () -> Unit,
    transparentTopBar: @Composable RowScope.() -> Unit,
    transTopBar: @Composable () -> Unit,
    blurredTopBar: @Composable RowScope.() -> Unit,
    topDrawerSheet: @Composable RowScope.() -> Unit,
    bottomDrawerSheet: @Composable RowScope.() -> Unit,
    drawerContentBottomBar: @Composable () -> Unit
) {
    // remember keeps the first MutableState it gets, so every later read in this composable
    // observes that one instance.
    val progress = remember { state.progress }
    var currentSpeed by remember { mutableStateOf(state.speed) }
    var currentTimeLabel by remember { mutableStateOf("00:00:00") }
    var seekTimeLabel by remember { mutableStateOf("00:00:00") }
    var totalTimeLabel by remember { mutableStateOf("00:00:00") }
    var seekFinished by remember { mutableStateOf(false) }
    var isDragging by remember { mutableStateOf(false) }
    var showMenuPopup by remember { mutableStateOf(false) }
    var showBottomBar by remember { mutableStateOf(false) }
    var draggingProgress by remember { mutableFloatStateOf(0f) }
    var gestureProgress by remember { mutableFloatStateOf(0f) }
    var showFavoritesDialog by remember { mutableStateOf(false) }
    var menuOffset by remember { mutableStateOf(Offset(0f, 0f)) }
    var showCommentBox by remember { mutableStateOf(false) }
    var hintTitle by remember { mutableStateOf<String?>(null) }
    var hintText by remember { mutableStateOf<String?>(null) }

    LifecycleResumeEffect(Unit) {
        onPauseOrDispose { }
    }

    // Two-step seek: releasing the slider sets seekFinished, this effect re-runs and seeks to the
    // dragged fraction, then the flag is cleared so the next release fires again. A change to
    // isDragging alone re-runs the effect without seeking.
    LaunchedEffect(isDragging, seekFinished) {
        if (seekFinished) {
            state.seekTo(draggingProgress)
            seekFinished = false
        }
    }

    LaunchedEffect(state.isResumed) {
    }

    LaunchedEffect(
        derivedState.isFullscreen,
        derivedState.isVisible,
        derivedState.lockUiState,
        state.isResumed,
        derivedState.holdVisible,
        isDragging,
        showBottomBar,
        menuOffset,
        showMenuPopup,
    ) {
    }

    // Runs once for each new Progress value. The slider follows playback only while the user is
    // not dragging, so the thumb stays under the finger during a drag. The time labels update in
    // every case.
    LaunchedEffect(progress.value) {
        val value = progress.value
        if (!isDragging && value.duration > 0L) draggingProgress = value.fraction
        currentTimeLabel = value.position.formatHourMinuteMills()
        totalTimeLabel = value.duration.formatHourMinuteMills()
    }

    // 顶部 + 底部 btn 应用
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .padding(contentPadding),
        ) {
            // When not visible, none of the top bar, slider or labels is composed.
            if (derivedState.isVisible) {
                VideoTopBar(
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentPadding = transparentTopBar,
                    showTwoRow = showControlBar,
                    drawerContent = transTopBar,
                    firstRowContent = blurredTopBar,
                    secondRowContent = topDrawerSheet,
                    firstRowActions = bottomDrawerSheet,
                )
                Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                    videoBottomBar {
                        // The slider's thumb follows draggingProgress rather than the live
                        // progress, so dragging and playback updates share a single value.
                        ProgressSlider(
                            position = draggingProgress,
                            progress = progress.value,
                            modifier = Modifier.fillMaxWidth(),
                            onValueChange = {
                                isDragging = true
                                draggingProgress = it
                            },
                            onValueChangeFinished = {
                                isDragging = false
                                seekFinished = true
                            },
                        )
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(text = "$currentTimeLabel / $totalTimeLabel")
                            Spacer(Modifier.weight(1f))
                            drawerContentBottomBar()
                        }
                    }
                }
            }
        }
    }
}

/**
 * The URL string is wrapped once per distinct value, so recompositions with the same string pass
 * the same VideoUrl instance.
 */
@Composable
fun VideoPlayer(
    url: String,
    state: VideoPlayerState,
    modifier: Modifier = Modifier,
    stateListener: Player.Listener
) = VideoPlayerImpl(
    url = remember(url) { VideoUrl(url) },
    isPlaying = state.isResumed,
    volume = state.volume,
    playbackSpeed = state.speed,
    onSeekTo = state.seek,
    state = state.progress,
    modifier = modifier,
    stateListener = stateListener
)

@Composable
fun VideoPlayerImpl(
    url: VideoUrl,
    isPlaying: Boolean,
    volume: Float,
    playbackSpeed: Float,
    onSeekTo: SharedFlow<Long>,
    state: MutableState<Progress>,
    modifier: Modifier,
    stateListener: Player.Listener,
) {
    // Starts at 16:9 until the first valid size event. rememberSaveable keeps the last ratio
    // across configuration changes.
    var videoAspectRatio by rememberSaveable { mutableFloatStateOf(16f / 9f) }

    val context = LocalContext.current
    // Throws IllegalStateException when no owner is in scope, because the view model below needs
    // one to be scoped to.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The factory runs only when the owner has no VideoPlayerVM yet, so the same player is reused
    // across recompositions.
    val viewModel = viewModel(
        modelClass = VideoPlayerVM::class,
        viewModelStoreOwner = viewModelStoreOwner,
        factory = viewModelFactory {
            initializer { VideoPlayerVM(context) }
        }
    )
    val player = viewModel.mediaPlayer

    EmitProgressTo(player, state)
    SetupVideoStateListener(player, stateListener) { aspect -> videoAspectRatio = aspect }

    LaunchedEffect(onSeekTo) {
        // The flow carries milliseconds. Collection restarts only when a different flow instance is passed.
        onSeekTo.collect { position ->
            viewModel.mediaPlayer.seekTo(position)
        }
    }

    // Each SideEffect runs after every successful composition, so the view model gets the current
    // values again each time, even when they are unchanged.
    SideEffect {
        viewModel.setSpeed(playbackSpeed)
    }
    SideEffect {
        viewModel.setVolume(volume)
    }
    SideEffect {
        viewModel.setResumed(isPlaying)
    }
    SideEffect {
        viewModel.setUrl(url, state)
    }

    val view = LocalView.current
    // When isPlaying changes, onDispose clears the flag before the new value is set. Leaving
    // composition always ends with keepScreenOn set to false.
    DisposableEffect(isPlaying) {
        view.keepScreenOn = isPlaying
        onDispose { view.keepScreenOn = false }
    }
    // Keyed on Unit, so the player is released only when this composable leaves composition, not
    // when its inputs change.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.release()
        }
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // With matchHeightConstraintsFirst, the surface takes the available height first. In a
        // 1000x500 box at 16:9 that gives about 889x500, centred by the Box.
        PlayerSurface(
            player = player,
            modifier = Modifier.aspectRatio(
                ratio = videoAspectRatio,
                matchHeightConstraintsFirst = true
            ),
        )
    }
}

/**
 * Lays out the top overlay. An extra upper row appears only when showTwoRow is set. In that row,
 * drawerContent takes all the width left after secondRowContent and a 12 dp gap. The main row
 * always shows contentPadding, then firstRowContent, then a weighted spacer that pushes
 * firstRowActions to the end.
 */
@Composable
fun VideoTopBar(
    modifier: Modifier,
    contentPadding: @Composable RowScope.() -> Unit,
    showTwoRow: Boolean,
    drawerContent: @Composable () -> Unit,
    firstRowContent: @Composable RowScope.() -> Unit,
    secondRowContent: @Composable RowScope.() -> Unit,
    firstRowActions: @Composable RowScope.() -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (showTwoRow) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 32.dp,
                        vertical = 8.dp
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    drawerContent()
                }
                Spacer(Modifier.width(12.dp))
                secondRowContent()
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            contentPadding()

            firstRowContent()

            Spacer(
                Modifier
                    .padding(start = 12.dp)
                    .weight(1.0f)
            )

            firstRowActions()
        }
    }
}

/**
 * Wraps the caller's content in a full-width column over a vertical gradient from 10% black at the
 * top to 80% black at the bottom, so the white text and icons stay readable over bright frames.
 */
@Composable
fun videoBottomBar(contentPadding: @Composable () -> Unit) {
    val opaqueBlack = Color.Black
    val gradient = arrayOf(
        0.0f to Color(opaqueBlack.copy(alpha = 0.1f).value),
        1.0f to Color(opaqueBlack.copy(alpha = 0.8f).value),
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(*gradient))
            .noRippleClickable(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        contentPadding()
    }
}
