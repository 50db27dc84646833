/*
 * Turns ExoPlayer callbacks into video page state. Size changes are reported to a float callback
 * as a display aspect ratio. Playback-state changes drive the buffering flag, the resumed flag and
 * the keep-screen setting. When playback ends, the listener saves progress and moves on: it loads
 * the next episode, asks the user to pick a source, or shows a toast. Every handler except
 * onVideoSizeChanged first checks that the page-state holder is not null.
 */
package moe.jalnono.app.widget.videoplayer;

import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayerImpl;

import coil3.util.UtilsKt;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import moe.jalnono.app.bean.AnimeEpInfo;
import moe.jalnono.app.bean.AnimeEpSource;
import moe.jalnono.app.ui.video.VideoPlayerPageKt$VideoPlayerPage$stateListener$1$1;
import moe.jalnono.app.ui.video.vm.VideoPlayerVM;

public final class PlayerStateListener implements Player.Listener {
    private ExoPlayerImpl player;
    
    /**
     * Receives the display aspect ratio as a Float on each video size change.
     */
    private Function1 aspectRatio;
    
    /**
     * Holds the page's view model, video state, control state, dialog state and toast function;
     * may be null, in which case only logging and the ratio callback run.
     */
    private VideoPlayerPageKt$VideoPlayerPage$stateListener$1$1 onStateListener;
    
    public PlayerStateListener(ExoPlayerImpl impl, Function1 function, VideoPlayerPageKt$VideoPlayerPage$stateListener$1$1 o) {
        this.player = impl;
        this.aspectRatio = function;
        this.onStateListener = o;
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Log.d("VideoPlayer", "播放器状态 ====> onIsLoadingChanged: " + isLoading);

    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {

        // The aspect ratio is reported on every size change, including during preparation,
        // buffering or pause.
        {
            Function1 callback = this.aspectRatio;
            // Width is scaled by the pixel aspect ratio so that non-square pixels give the shown
            // shape, e.g. 1440×1080 with ratio 4/3 gives 1920/1080 ≈ 1.78.
            float width = videoSize.width * videoSize.pixelWidthHeightRatio;
            int height = videoSize.height;
            // A zero height falls back to 1.0 rather than passing Infinity or NaN to the callback.
            float ratio = height != 0 ? width / height : 1.0F;
            callback.invoke(ratio);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Log.d("VideoPlayer", "播放器状态 ====> onIsPlayingChanged: " + isPlaying);
        // Only the switch to playing is handled; pausing leaves the resumed flag and keep-screen
        // unchanged here.
        if (isPlaying && this.onStateListener != null) {
            UtilsKt.keepScreen(true);
            this.onStateListener.$videoState.setResumed(true);
        }

    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // The values 1 to 4 are Player.STATE_IDLE, STATE_BUFFERING, STATE_READY and STATE_ENDED.
        switch(playbackState) {
            case 1:
                Log.d("VideoPlayer", "播放器状态 ====> onPlaybackStateChanged: STATE_IDLE");
                break;
            case 2:
                Log.d("VideoPlayer", "播放器状态 ====> onPlaybackStateChanged: STATE_BUFFERING");
                if (this.onStateListener != null) {
                    // The buffering indicator is raised here and cleared again only when the
                    // player reaches READY.
                    this.onStateListener.$playerControlState.onBuffer$delegate.setValue(Boolean.TRUE);
                }
                break;
            case 3:
                Log.d("VideoPlayer", "播放器状态 ====> onPlaybackStateChanged: STATE_READY");
                if (this.onStateListener != null) {
                    this.onStateListener.$playerControlState.onBuffer$delegate.setValue(Boolean.FALSE);
                }
                break;
            case 4:
                Log.d("VideoPlayer", "播放器状态 ====> onPlaybackStateChanged: STATE_ENDED");
                if (this.onStateListener != null) {
                    VideoPlayerVM $vm = this.onStateListener.$vm;
                    VideoPlayerState $videoState = this.onStateListener.$videoState;
                    // The final position is stored before any next-episode lookup, so the finished
                    // episode keeps its progress.
                    $vm.savePlayerProgress((Progress) $videoState.progress.getValue());
                    $videoState.setResumed(false);
                    // The pair holds the next episode and a source for it; either may be null, and
                    // the branches below are tried in order: source, then episode, then nothing.
                    Pair nextPair = $vm.findNextEpItem();
                    AnimeEpInfo next = (AnimeEpInfo)nextPair.component1();
                    AnimeEpSource source = (AnimeEpSource)nextPair.component2();
                    if (source != null) {
                        $vm.savePlayerProgress((Progress) $videoState.progress.getValue());
                        $videoState.setResumed(false);
                        $vm.loadNewEp(source);
                    } else if (next != null) {
                        // There is a next episode but no source was chosen, so the source
                        // selection dialog is opened for it.
                        this.onStateListener.$showSelectSourceDialog$delegate.setValue(next);
                    } else {
                        // The toast text says there is no next episode.
                        this.onStateListener.$toast.invoke("没有下一集了");
                    }

                    // Keep-screen is released in all three branches, including right after a new
                    // episode starts loading.
                    UtilsKt.keepScreen(false);
                }
                break;
        }

    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.d("VideoPlayer", "播放器状态 ====> onPlayerError: " + error.getMessage());
        if (this.onStateListener != null) {
            error.getMessage();
            // Any player error marks the video as not resumed.
            this.onStateListener.$videoState.setResumed(false);
        }

    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Log.d("VideoPlayer", "播放器状态 ====> onPlayerErrorChanged: " + (error != null ? error.getMessage() : null));
        // This callback also fires with null when an error clears; that case only logs.
        if (error != null && this.onStateListener != null) {
            error.getMessage();
            this.onStateListener.$videoState.setResumed(false);
        }

    }
}
