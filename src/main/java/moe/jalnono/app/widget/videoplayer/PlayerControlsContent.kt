/*
 * Draws a video player's control bar as a composable that callers run directly as a (Composer,
 * Int) function, since the class implements Function2 and forwards invoke to its stored lambda.
 * The lambda reads shared state the caller passes in: the position and duration labels, the
 * progress value, the slider's Progress info, and the dragging and seeking flags. In fullscreen it
 * stacks a slider row above a row of buttons; otherwise play, both labels, the slider and the
 * fullscreen button share one row. Slider callbacks write back into the same state objects, so the
 * labels and slider show the new values when they are next composed.
 */
package moe.jalnono.app.widget.videoplayer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Fullscreen
import androidx.compose.material.icons.rounded.FullscreenExit
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material.icons.rounded.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.util.formatHourMinuteMills
import kotlin.math.roundToLong

/**
 * Every constructor argument is held for the object's lifetime; state arguments are read through
 * their value properties during composition and written from the slider callbacks. The width value
 * is used as dp for both time label boxes.
 */
internal class PlayerControlsContent(
    private val controlState: PlayerControlState,
    private val width: Float,
    private val videoState: VideoPlayerState,
    private val positionText: MutableState<String>,
    private val progress: ParcelableSnapshotMutableFloatState,
    private val progressInfo: State<Progress>,
    private val isDragging: MutableState<Boolean>,
    private val isSeeking: MutableState<Boolean>,
    private val durationText: MutableState<String>,
    private val onPrevious: () -> Unit,
    private val onNext: () -> Unit,
    private val onClose: () -> Unit
) : Function2<Composer, Int, Unit> {
    /**
     * The layout is picked from controlState.isFullscreen each time this lambda runs, so both
     * branches must be kept in step when the slider or buttons change.
     */
    private val content: @Composable () -> Unit = {
        if (this@PlayerControlsContent.controlState.isFullscreen) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 32.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label sits in a box of fixed width, so a change in the length of the text
                // does not move the slider. Because the slider has weight 1, it fills whatever row
                // width the two label boxes and the padding leave.
                Box(
                    modifier = Modifier
                        .width(this@PlayerControlsContent.width.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        this@PlayerControlsContent.positionText.value,
                        fontSize = 13.sp
                    )
                }
                // The slider is given the current progress and Progress info; the first callback
                // receives a new value, and the second takes none and performs the seek.
                ProgressSlider(
                    this@PlayerControlsContent.progress.floatValue,
                    this@PlayerControlsContent.progressInfo.value,
                    Modifier
                        .weight(1.0f)
                        .padding(horizontal = 8.dp, vertical = 0.dp),
                    { value ->
                        this@PlayerControlsContent.isDragging
                            .value = true
                        // Both flags are raised on each value change. isSeeking stays true until
                        // the second callback clears it, and this callback sets isDragging to true
                        // again on every change.
                        this@PlayerControlsContent.isSeeking
                            .value = true
                        this@PlayerControlsContent.progress
                            .floatValue = value
                        // The position label is computed from the new progress times the duration,
                        // rounded to Long; for example, progress 0.25 with a duration of 200000
                        // gives 50000.
                        this@PlayerControlsContent.positionText
                            .value = formatHourMinuteMills(
                                (this@PlayerControlsContent.progress
                                .floatValue * this@PlayerControlsContent.progressInfo
                                .value.duration)
                                    .roundToLong()
                            )
                    },
                    {
                        // The seek receives progress.floatValue, the last value stored by the
                        // first callback, rather than a value passed to this callback. isSeeking
                        // is cleared only after the seek call returns.
                        this@PlayerControlsContent.videoState
                            .seekTo((
                                    this@PlayerControlsContent
                                        .progress.floatValue
                                    ))
                        this@PlayerControlsContent.isSeeking
                            .value = false
                    }
                )
                Box(
                    modifier = Modifier
                        .width(this@PlayerControlsContent.width.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        this@PlayerControlsContent.durationText.value,
                        fontSize = 13.sp
                    )
                }
            }
            // This second row appears only in fullscreen and holds the play, previous, next and
            // fullscreen buttons beneath the slider row.
            Row(
                modifier = Modifier
                    .padding(horizontal = 32.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = {
                        this@PlayerControlsContent.videoState
                            .togglePlay()
                    }
                ) {
                    // The icon is chosen from videoState.isPlaying as it is read during
                    // composition, so it shows Pause while playing and PlayArrow otherwise.
                    Icon(
                        if (this@PlayerControlsContent.videoState.isPlaying) Icons.Rounded.Pause
                        else Icons.Rounded.PlayArrow,
                        contentDescription = null
                    )
                }
                IconButton(
                    onClick = { this@PlayerControlsContent.onPrevious() }
                ) {
                    Icon(Icons.Rounded.SkipPrevious, contentDescription = null)
                }
                // The weighted spacer takes up the free width, pushing the next and fullscreen
                // buttons to the end of the row and leaving play and previous at the start.
                Spacer(modifier = Modifier.weight(1.0f))
                TextButton(
                    onClick = { this@PlayerControlsContent.onNext() }
                ) {
                    Icon(Icons.Rounded.SkipNext, contentDescription = null)
                }
                IconButton(
                    onClick = { this@PlayerControlsContent.onClose() }
                ) {
                    // This branch runs only when isFullscreen is true, so the condition here
                    // always picks FullscreenExit; the click calls onClose.
                    Icon(
                        if (this@PlayerControlsContent.controlState.isFullscreen) Icons.Rounded.FullscreenExit
                        else Icons.Rounded.Fullscreen,
                        contentDescription = null
                    )
                }
            }
        } else {
            // This single row is used outside fullscreen and has no horizontal padding, unlike the
            // two fullscreen rows.
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = {
                        this@PlayerControlsContent.videoState
                            .togglePlay()
                    }
                ) {
                    Icon(
                        if (this@PlayerControlsContent.videoState.isPlaying) Icons.Rounded.Pause
                        else Icons.Rounded.PlayArrow,
                        contentDescription = null
                    )
                }
                Box(
                    modifier = Modifier
                        .width(this@PlayerControlsContent.width.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        this@PlayerControlsContent.positionText.value,
                        fontSize = 13.sp
                    )
                }
                ProgressSlider(
                    this@PlayerControlsContent.progress.floatValue,
                    this@PlayerControlsContent.progressInfo.value,
                    Modifier
                        .weight(1.0f)
                        .padding(horizontal = 8.dp, vertical = 0.dp),
                    { value ->
                        this@PlayerControlsContent.isDragging
                            .value = true
                        this@PlayerControlsContent.isSeeking
                            .value = true
                        this@PlayerControlsContent.progress
                            .floatValue = value
                        // The position label uses the same derivation as the fullscreen row:
                        // progress times duration, rounded to Long.
                        this@PlayerControlsContent.positionText
                            .value = formatHourMinuteMills(
                                (this@PlayerControlsContent.progress
                                .floatValue * this@PlayerControlsContent.progressInfo
                                .value.duration)
                                    .roundToLong()
                            )
                    },
                    {
                        // The seek and the clearing of isSeeking follow the same order as the
                        // fullscreen row: seek to the stored progress, then lower the flag.
                        this@PlayerControlsContent.videoState
                            .seekTo((
                                    this@PlayerControlsContent
                                        .progress.floatValue
                                    ))
                        this@PlayerControlsContent.isSeeking
                            .value = false
                    }
                )
                // The duration label box uses the same fixed width as the position box, so the
                // slider stays centred between the two labels.
                Box(
                    modifier = Modifier
                        .width(this@PlayerControlsContent.width.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        this@PlayerControlsContent.durationText.value,
                        fontSize = 13.sp
                    )
                }
                IconButton(
                    onClick = { this@PlayerControlsContent.onClose() }
                ) {
                    // Inside the non-fullscreen branch isFullscreen is false, so this always shows
                    // the Fullscreen icon; the click calls onClose.
                    Icon(
                        if (this@PlayerControlsContent.controlState.isFullscreen) Icons.Rounded.FullscreenExit
                        else Icons.Rounded.Fullscreen,
                        contentDescription = null
                    )
                }
            }
        }
    }

    // A composable lambda is compiled to a function of (Composer, Int)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
        return
    }
}
