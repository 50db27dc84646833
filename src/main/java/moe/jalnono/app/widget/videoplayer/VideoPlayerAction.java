/*
 * A no-argument callback that applies one float to the view model's player. classId picks the
 * action: 0 sets playback speed and any other value sets volume.
 */
package moe.jalnono.app.widget.videoplayer;

import androidx.media3.exoplayer.ExoPlayerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoPlayerAction implements Function0 {

    private final byte classId;
    private final float value;
    private final VideoPlayerVM vm;

    public VideoPlayerAction(VideoPlayerVM vm, float value, byte classId) {
        this.classId = classId;
        this.vm = vm;
        this.value = value;
    }

    @Override
    public Object invoke() {
        Unit unit;
        switch (this.classId) {
            case 0:
                // Change playback speed only when it differs from the current one
                float new_speed = this.value;
                // curSpeed is the cached value this exact float comparison uses, so it is updated
                // together with the player.
                if (new_speed != this.vm.curSpeed) {
                    this.vm.curSpeed = new_speed;
                    this.vm.mediaPlayer.setPlaybackSpeed(new_speed);
                }
                unit = Unit.INSTANCE;

                return unit;
            // Any non-zero classId treats value as a volume.
            default:
                ExoPlayerImpl player = vm.mediaPlayer;
                player.setVolume(this.value);
                unit = Unit.INSTANCE;

                return unit;
        }
    }
}
