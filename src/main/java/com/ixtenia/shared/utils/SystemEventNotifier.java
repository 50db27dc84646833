/*
 * Holds listener slots for audio focus changes and AUDIO_BECOMING_NOISY broadcasts, and on
 * construction builds the broadcast receiver and requests audio focus. AudioFocusListener and
 * SystemEventReceiver are both built with id 0, so they cast back to this class and call the
 * public fields; a null field drops the event.
 */
package com.ixtenia.shared.utils;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import moe.ixtenia.meets.App;
import moe.jalnono.app.ui.video.VideoPlayerPageKt$$ExternalSyntheticLambda48;
import moe.jalnono.app.ui.video.VideoPlayerPageKt$$ExternalSyntheticLambda49;

public final class SystemEventNotifier {
    public final SystemEventReceiver receiver;
    public VideoPlayerPageKt$$ExternalSyntheticLambda48 audioFocusChangelistener;
    public VideoPlayerPageKt$$ExternalSyntheticLambda49 headphoneDisconnectedListener;

    public SystemEventNotifier() {
        this.receiver = new SystemEventReceiver(this, (byte) 0);
        this.registerAudioFocusChangeListener();
    }

    private final void registerAudioFocusChangeListener() {
        AudioFocusListener audioFocusListener = new AudioFocusListener(this, (byte) 0);
        // Focus is requested only on API 26 and later, with gain type 1. App._appContext must
        // already be set by the time of construction.
        if (Build.VERSION.SDK_INT >= 26) {
            AudioFocusRequest request = new AudioFocusRequest.Builder(1).setOnAudioFocusChangeListener(audioFocusListener).build();
            ((AudioManager) App._appContext.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(request);
        }
    }
}
