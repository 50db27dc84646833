package moe.jalnono.app.widget.videoplayer

import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.ExoPlayer
import coil3.util.log

class VideoPlayerVM(
    val mediaPlayer: ExoPlayer
) : ViewModel() {
    var curUrl = ""
    var curSpeed = 1f

    /**
     * The player is released here and cannot be used afterwards.
     */
    override fun onCleared() {
        log("视频停止播放并清理 -> $curUrl")
        mediaPlayer.release()
    }
}
