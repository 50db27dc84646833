/*
 * Wraps one ExoPlayer in a ViewModel, passing speed, volume, play-when-ready and media url changes
 * on to it. It remembers the last url and speed so that repeated calls with the same value leave
 * the player alone. release stops playback and forgets the url so the next setUrl loads again,
 * while the player itself is released when the ViewModel is cleared.
 */
package moe.jalnono.app.widget.videoplayer

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer
import com.ixtenia.shared.utils.logD

class VideoPlayerVM(
    val mediaPlayer: ExoPlayer
) : ViewModel() {
    var curUrl = ""
    var curSpeed = 1f

    constructor(context: Context) : this(ExoPlayer.Builder(context).build())

    fun setSpeed(speed: Float) {
        // The player is only called when the speed differs from the last value set here, which
        // starts at 1.
        if (speed != curSpeed) mediaPlayer.setPlaybackSpeed(speed).also { curSpeed = speed }
    }

    fun setVolume(volume: Float) {
        mediaPlayer.volume = volume
    }

    fun setResumed(resumed: Boolean) {
        mediaPlayer.playWhenReady = resumed
    }

    /** A new url starts at the state's position: HLS when it ends in .m3u8, else progressive. */
    fun setUrl(url: VideoUrl, state: MutableState<Progress>) {
        // A blank url, or the one already loaded, returns without touching the player.
        if (url.url.isBlank() || url.url == curUrl) return
        curUrl = url.url
        val item = MediaItem.Builder().setUri(url.url)
            .apply { if (url.url.substringBefore('?').endsWith(".m3u8")) setMimeType(MimeTypes.APPLICATION_M3U8) }
        // Playback starts at the position held in the progress state, in milliseconds.
        mediaPlayer.setMediaItem(item.build(), state.value.position)
        mediaPlayer.prepare()
    }

    /** Stops the stream; the player itself is released in onCleared. */
    fun release() {
        mediaPlayer.stop()
        // Clearing the url lets a later setUrl with the same address load it again after the stop.
        curUrl = ""
    }

    override fun onCleared() {
        logD("视频停止播放并清理 -> $curUrl")
        mediaPlayer.release()
    }
}
