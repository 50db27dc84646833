/*
 * Holds every argument of VideoPlayerKt.VideoPlayerImpl so that Compose can call that composable
 * again with the same inputs. invoke receives the Composer and a changed-flags int. It calls
 * VideoPlayerImpl with the stored arguments and returns Unit.
 */
package moe.jalnono.app.widget.videoplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.SharedFlow;

import moe.jalnono.app.ui.video.VideoPlayerPageKt$VideoPlayerPage$stateListener$1$1;

public final class VideoPlayerImplContent implements Function2 {
    /**
     * A Compose MutableState passed through unchanged to VideoPlayerImpl.
     */
    private final MutableState flag;
    
    private final SharedFlow flow;
    
    private final float fraction;
    
    private final boolean isLocked;
    
    private final Modifier modifier;
    
    private final VideoPlayerPageKt$VideoPlayerPage$stateListener$1$1 onStateListener;
    
    private final float ratio;
    
    private final VideoUrl url;

    /**
     * The changed flags from the first call, reused on each later invocation.
     */
    private final int flags;
    
    public VideoPlayerImplContent(VideoUrl url, boolean isLocked, float fraction, float ratio, SharedFlow flow, MutableState flag, Modifier modifier, VideoPlayerPageKt$VideoPlayerPage$stateListener$1$1 o, int i) {
        this.url = url;
        this.isLocked = isLocked;
        this.fraction = fraction;
        this.ratio = ratio;
        this.flow = flow;
        this.flag = flag;
        this.modifier = modifier;
        this.onStateListener = o;
        this.flags = i;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        // The stored flags get their lowest bit set and go through Updater.updateChangedFlags
        // before being passed on.
        VideoPlayerKt.VideoPlayerImpl(this.url, this.isLocked, this.fraction, this.ratio, this.flow, this.flag, this.modifier, this.onStateListener, composer, Updater.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
