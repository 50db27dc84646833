/*
 * Platform constants with two groupings: Windows, Linux and MacOS count as desktop, JS and Web
 * count as web, and the rest are neither.
 */
package com.ixtenia.shared.utils;

public enum OS {
    Android,
    Linux,
    Windows,
    MacOS,
    Ios,
    JS,
    Web,
    Unknown;

    public final boolean isDesktop() {
        return this == Windows || this == Linux || this == MacOS;
    }

    public final boolean isWeb() {
        return this == JS || this == Web;
    }
}
