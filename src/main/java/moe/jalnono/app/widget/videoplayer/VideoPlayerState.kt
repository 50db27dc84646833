/*
 * Holds player state as Compose snapshot states (speed, volume, resumed flag, progress) and sends
 * seek requests as millisecond values on the seek flow to whatever collects it. play, pause,
 * release and the play keys only flip isResumed. Seeking never writes progress, so position
 * changes only when progress is updated from outside. Both seekTo overloads first try a
 * non-suspending emit and fall back to a suspending emit on a new coroutine when the buffer is
 * full.
 */
package moe.jalnono.app.widget.videoplayer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.ixtenia.shared.utils.logD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class VideoPlayerState(
    speed: Float,
    isResumed: Boolean,
    progressDef: Progress
) {
    /**
     * The one extra buffer slot lets tryEmit succeed while a collector is still busy with the
     * previous seek.
     */
    val seek = MutableSharedFlow<Long>(extraBufferCapacity = 1)
    var speed by mutableStateOf(speed)
    var volume by mutableStateOf(1f)
    var isResumed by mutableStateOf(isResumed)

    private val _progress = androidx.compose.runtime.mutableStateOf(progressDef)
    val progress = _progress

    /**
     * Progress is built with the given position and every other argument zero.
     */
    constructor(position: Long, speed: Float, volume: Float, playWhenReady: Boolean) :
        this(speed, playWhenReady, Progress(0f, position, 0L, 0L)) {
        this.volume = volume
    }

    val position get() = _progress.value.position
    val playWhenReady get() = isResumed
    val isPlaying get() = isResumed
    fun play() { isResumed = true }
    fun pause() { isResumed = false }
    fun release() { isResumed = false }

    /** Space or enter toggles play, left and right seek by ten seconds while [directionKey] (启用方向键) is on. */
    fun handleKeyEvent(event: KeyEvent, directionKey: Boolean = true): Boolean {
        // Only key-down events act, so a press and its release toggle playback once, and key-up
        // reports unhandled.
        if (event.type != KeyEventType.KeyDown) return false
        when (event.key) {
            Key.Spacebar, Key.Enter, Key.MediaPlayPause -> isResumed = !isResumed
            // At position 4000 ms a left press seeks to 0 rather than to -6000.
            Key.DirectionLeft -> if (directionKey) seekTo((position - 10_000L).coerceAtLeast(0L)) else return false
            Key.DirectionRight -> if (directionKey) seekTo(position + 10_000L) else return false
            else -> return false
        }
        return true
    }

    fun seekTo(progressF: Float) {
        val duration = _progress.value.duration
        if (duration > 0) {
            // A duration of 120000 ms with a fraction of 0.5 gives 60000 ms.
            val newProgress = (duration * progressF).toLong()
            if (!seek.tryEmit(newProgress)) {
                logD("通知新进度失败, 重试")
                CoroutineScope(Dispatchers.Default).launch {
                    seek.emit(newProgress)
                }
            }
        }
    }

    /**
     * The millisecond value is sent as given, with no duration check or clamping.
     */
    fun seekTo(newProgress: Long) {
        if (!seek.tryEmit(newProgress)) {
            logD("通知新进度失败, 重试")
            CoroutineScope(Dispatchers.Default).launch {
                seek.emit(newProgress)
            }
        }
    }
}
