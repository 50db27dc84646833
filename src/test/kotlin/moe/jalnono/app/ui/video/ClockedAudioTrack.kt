package moe.jalnono.app.ui.video

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * Test shadow: a device's audio clock. Robolectric's AudioTrack counts every frame written as played
 * at once, so a clip "played" as fast as it was decoded and ended (moving on to the next episode)
 * before a test could pause it. Here the play head moves on with the device clock while playing.
 */
@Implements(AudioTrack::class)
class ClockedAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var playedMs = 0L
    private var since = -1L

    private fun stopClock() {
        if (since >= 0) playedMs += SystemClock.uptimeMillis() - since
        since = -1L
    }

    @Implementation override fun play() {
        super.play()
        if (since < 0) since = SystemClock.uptimeMillis()
    }

    @Implementation protected fun native_pause() = stopClock()

    @Implementation protected fun native_stop() = stopClock()

    @Implementation override fun flush() {
        super.flush()
        playedMs = 0L
        if (since >= 0) since = SystemClock.uptimeMillis()
    }

    @Implementation override fun getPlaybackHeadPosition(): Int {
        val ms = playedMs + if (since >= 0) SystemClock.uptimeMillis() - since else 0L
        return minOf(super.getPlaybackHeadPosition().toLong(), ms * track.sampleRate / 1000).toInt()
    }
}
