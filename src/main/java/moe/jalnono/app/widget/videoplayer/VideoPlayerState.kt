package moe.jalnono.app.widget.videoplayer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.tracing.Trace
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
     * One buffered slot lets tryEmit hand off a seek without suspending while a collector is busy.
     */
    val seek = MutableSharedFlow<Long>(extraBufferCapacity = 1)
    var speed by mutableStateOf(speed)
    var volume by mutableStateOf(1f)
    var isResumed by mutableStateOf(isResumed)

    private val _progress = androidx.compose.runtime.mutableStateOf(progressDef)
    val progress = _progress

    fun seekTo(progressF: Float) {
        val duration = _progress.value.duration
        if (duration > 0) {
            // For example, 0.25 of duration 120_000 gives 30_000.
            val newProgress = (duration * progressF).toLong()
            // When the buffer is full, a coroutine suspends until there is room, so the seek is
            // not dropped.
            if (!seek.tryEmit(newProgress)) {
                Trace.logD("通知新进度失败, 重试")
                CoroutineScope(Dispatchers.Default).launch {
                    seek.emit(newProgress)
                }
            }
        }
    }

    fun seekTo(newProgress: Long) {
        if (!seek.tryEmit(newProgress)) {
            Trace.logD("通知新进度失败, 重试")
            CoroutineScope(Dispatchers.Default).launch {
                seek.emit(newProgress)
            }
        }
    }
}
