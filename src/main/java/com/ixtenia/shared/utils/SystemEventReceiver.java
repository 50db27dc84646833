/*
 * A broadcast receiver whose behaviour is chosen by classId, with owner cast to the matching type
 * on each broadcast. Id 0 calls a SystemEventNotifier's headphoneDisconnectedListener when the
 * action is AUDIO_BECOMING_NOISY. Id 1 hands the context to a task on a NetworkTypeObserver's
 * background executor, so onReceive returns without doing that work itself. Any other id rebuilds
 * AudioCapabilities for a listener object and passes the result to it.
 */
package com.ixtenia.shared.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;

import androidx.activity.ComponentActivity$$ExternalSyntheticLambda10;
import androidx.compose.material3.TextFieldDefaults$decorator$2;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.audio.AudioCapabilities;

import java.util.List;

import moe.jalnono.app.ui.video.VideoPlayerPageKt$$ExternalSyntheticLambda49;

public final class SystemEventReceiver extends BroadcastReceiver {
    public final byte classId;
    public final Object owner;

    public SystemEventReceiver(Object owner, byte classId) {
        super();
        this.classId = classId;
        this.owner = owner;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(final Context context, final Intent intent) {
        Object obj = this.owner;
        switch (this.classId) {
            case 0: {
                // A null intent gives a null action, which fails the equals check, so nothing is
                // invoked.
                final String action = intent != null ? intent.getAction() : null;
                if ("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
                    VideoPlayerPageKt$$ExternalSyntheticLambda49 listener = ((SystemEventNotifier) obj).headphoneDisconnectedListener;
                    if (listener != null) {
                        listener.invoke();
                    }
                }
                break;
            }
            case 1:
                ((NetworkTypeObserver) obj).backgroundExecutor.execute(new ComponentActivity$$ExternalSyntheticLambda10(this, context, (byte) 7));
                break;
            default: {
                TextFieldDefaults$decorator$2 capabilitiesListener = (TextFieldDefaults$decorator$2) obj;
                // The sticky broadcast delivered at registration is skipped. Only later broadcasts
                // recompute capabilities, from the intent plus the listener's stored audio
                // attributes, device info and spatializer channel masks.
                if (!this.isInitialStickyBroadcast()) {
                    List spatializerChannelMasks = capabilitiesListener.getSpatializerChannelMasks();
                    capabilitiesListener.onNewAudioCapabilities(AudioCapabilities.getCapabilitiesInternal(context, intent, (AudioAttributes) capabilitiesListener.$container, (AudioDeviceInfo) capabilitiesListener.$colors, spatializerChannelMasks));
                }
                break;
            }
        }
    }
}
