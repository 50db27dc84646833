/*
 * Detaches a PlayerStateListener from an ExoPlayerImpl when a Compose lifecycle start/stop effect
 * stops or leaves composition.
 */
package moe.jalnono.app.widget.videoplayer;

import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult;
import androidx.media3.exoplayer.ExoPlayerImpl;

public final class ListenerRemoveEffect implements LifecycleStopOrDisposeEffectResult {
    private ExoPlayerImpl player;

    private PlayerStateListener listener;

    public ListenerRemoveEffect(LifecycleStartStopEffectScope scope, ExoPlayerImpl impl, PlayerStateListener listener) {
        this.player = impl;
        this.listener = listener;
    }

    @Override
    public void runStopOrDisposeEffect() {
        // Removing the listener here stops the player from calling back into page state after the
        // effect has ended.
        this.player.removeListener(listener);
    }
}
