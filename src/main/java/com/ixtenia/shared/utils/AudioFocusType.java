/*
 * Three plain constants, Loss, CanDuck and Gain, that AudioFocusListener passes to the notifier's
 * focus listener.
 */
package com.ixtenia.shared.utils;

public enum AudioFocusType {
    Loss, CanDuck, Gain,
}
