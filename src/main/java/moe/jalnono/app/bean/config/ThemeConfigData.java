/*
 * Holds the app's theme choice: a color packed into a long, a style number and a theme mode
 * number. It has value-based equals and hashCode, and a toString that prints the color as hex.
 */
package moe.jalnono.app.bean.config;

import androidx.compose.ui.graphics.Color;

import kotlin.ULong;

import moe.jalnono.app.utils.theme.Theme;

public final class ThemeConfigData {

    public final long curThemeColor;

    public final int curThemeStyle;

    public final int appThemeMode;


    /**
     * Parameters come in the order style, mode, then color, which differs from the field order, so
     * callers must pass the long color last.
     */
    public ThemeConfigData(int themeStyle, int themeMode, long curThemeColor) {

        this.curThemeColor = curThemeColor;
        this.curThemeStyle = themeStyle;
        this.appThemeMode = themeMode;

    }

    /**
     * Theme.defaultThemeConfig: style 0, mode 0 (follow the system), the first sample color.
     */
    public ThemeConfigData() {
        // Only the color is taken from Theme's default config; style and mode are fixed at 0 here.
        this(0, 0, Theme.INSTANCE.getDefaultThemeConfig().curThemeColor);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ThemeConfigData)) return false;
        ThemeConfigData config = (ThemeConfigData) other;
        if (this.curThemeColor != config.curThemeColor) return false;
        if (this.curThemeStyle != config.curThemeStyle) return false;
        return this.appThemeMode == config.appThemeMode;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(curThemeColor);
        result = 31 * result + curThemeStyle;
        result = 31 * result + appThemeMode;
        return result;
    }

    /**
     * For example, a color of 0xFF00FF0000000000L shifts to 0xFF00FF00 and prints as #FF00FF00,
     * always padded to eight hex digits.
     */
    @Override
    public String toString() {
        // The sRGB ARGB bits, which a packed Color keeps in its upper 32 bits.
        return "ThemeConfigData(curThemeColor=" + String.format("#%08X", curThemeColor >>> 32) +
                ", curThemeStyle=" + curThemeStyle +
                ", appThemeMode=" + appThemeMode + ")";
    }
}
