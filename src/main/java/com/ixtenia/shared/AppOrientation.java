/*
 * Three plain constants, unspecified, portrait and landscape, with no behaviour attached.
 */
package com.ixtenia.shared;

public enum AppOrientation {
    UNSPECIFIED, PORTRAIT, LANDSCAPE,
}
