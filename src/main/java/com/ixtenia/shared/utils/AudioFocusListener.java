/*
 * Routes Android audio focus changes to one of two targets, chosen by the classId given at
 * construction. Id 0 treats the target as a SystemEventNotifier and forwards the change to its
 * audioFocusChangelistener as an AudioFocusType. Any other id treats the target as a media3
 * AudioFocusManager: it updates the manager's focus state and posts a message to the
 * ExoPlayerImplInternal handler. The target is cast on every callback, so it must match the id or
 * a ClassCastException follows. SystemEventNotifier builds the id 0 variant.
 */
package com.ixtenia.shared.utils;

import android.media.AudioManager;

import androidx.compose.material3.TabKt$$ExternalSyntheticOutline0;
import androidx.media3.common.audio.AudioFocusManager;
import androidx.media3.common.util.SystemHandlerWrapper;
import androidx.media3.common.util.SystemHandlerWrapper$SystemMessage;
import androidx.media3.exoplayer.ExoPlayerImplInternal;

import moe.jalnono.app.ui.video.VideoPlayerPageKt$$ExternalSyntheticLambda48;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Selects the branch in onAudioFocusChange: 0 means notifier, and every other value means
     * AudioFocusManager.
     */
    public final byte classId;
    public final Object target;

    public AudioFocusListener(Object target, byte classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        Object obj = this.target;
        switch (this.classId) {
            case 0: {
                VideoPlayerPageKt$$ExternalSyntheticLambda48 listener;
                // -3 is a transient loss where ducking is allowed, reported as CanDuck; when no
                // listener is set, each case does nothing.
                if (focusChange == -3) {
                    listener = ((SystemEventNotifier) obj).audioFocusChangelistener;
                    if (listener != null) {
                        listener.invoke(AudioFocusType.CanDuck);
                    }
                } else if (focusChange == -2 || focusChange == -1) {
                    listener = ((SystemEventNotifier) obj).audioFocusChangelistener;
                    if (listener != null) {
                        listener.invoke(AudioFocusType.Loss);
                    }
                } else if (focusChange == 1) {
                    listener = ((SystemEventNotifier) obj).audioFocusChangelistener;
                    if (listener != null) {
                        listener.invoke(AudioFocusType.Gain);
                    }
                }
                break;
            }
            default: {
                AudioFocusManager audioFocusManager = (AudioFocusManager) obj;
                // -3 only sets state 4 and sends no player message; -2 first posts message 33 with
                // arg1 0 and then sets state 3.
                if (focusChange == -3 || focusChange == -2) {
                    if (focusChange != -2) {
                        audioFocusManager.setAudioFocusState(4);
                    } else {
                        // playerControl may be null, in which case only the state changes.
                        ExoPlayerImplInternal exoPlayerImplInternal = audioFocusManager.playerControl;
                        if (exoPlayerImplInternal != null) {
                            SystemHandlerWrapper handler = exoPlayerImplInternal.handler;
                            SystemHandlerWrapper$SystemMessage message = SystemHandlerWrapper.obtainSystemMessage();
                            message.message = handler.handler.obtainMessage(33, 0, 0);
                            message.sendToTarget();
                        }
                        audioFocusManager.setAudioFocusState(3);
                    }
                } else if (focusChange == -1) {
                    ExoPlayerImplInternal exoPlayerImplInternal2 = audioFocusManager.playerControl;
                    if (exoPlayerImplInternal2 != null) {
                        SystemHandlerWrapper handler = exoPlayerImplInternal2.handler;
                        SystemHandlerWrapper$SystemMessage message = SystemHandlerWrapper.obtainSystemMessage();
                        message.message = handler.handler.obtainMessage(33, -1, 0);
                        message.sendToTarget();
                    }
                    audioFocusManager.abandonAudioFocusIfHeld();
                    audioFocusManager.setAudioFocusState(1);
                } else if (focusChange != 1) {
                    // Unrecognised values go to a helper with this text and the AudioFocusManager
                    // tag; the state and the player are left untouched.
                    TabKt$$ExternalSyntheticOutline0.m(focusChange, "Unknown focus change type: ", "AudioFocusManager");
                } else {
                    // On gain the state is set to 2 before message 33 goes out with arg1 1, the
                    // reverse of the order used for transient loss.
                    audioFocusManager.setAudioFocusState(2);
                    ExoPlayerImplInternal exoPlayerImplInternal3 = audioFocusManager.playerControl;
                    if (exoPlayerImplInternal3 != null) {
                        SystemHandlerWrapper handler = exoPlayerImplInternal3.handler;
                        SystemHandlerWrapper$SystemMessage message = SystemHandlerWrapper.obtainSystemMessage();
                        message.message = handler.handler.obtainMessage(33, 1, 0);
                        message.sendToTarget();
                    }
                }
                break;
            }
        }
    }
}
