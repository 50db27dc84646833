package moe.jalnono.app.bean.config;

import androidx.compose.ui.graphics.Color;

import kotlin.ULong;

public final class ThemeConfigData {

    public final long curThemeColor;

    public final int curThemeStyle;

    public final int appThemeMode;


    /**
     * Argument order is style, mode, color, unlike the field order; swapping the two ints still
     * compiles but mixes them up.
     */
    public ThemeConfigData(int themeStyle, int themeMode, long curThemeColor) {

        this.curThemeColor = curThemeColor;
        this.curThemeStyle = themeStyle;
        this.appThemeMode = themeMode;

    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ThemeConfigData)) return false;
        ThemeConfigData config = (ThemeConfigData) other;
        // The color is a packed long compared bit for bit, which matches Long.hashCode below.
        if (!ULong.equals_impl0(this.curThemeColor, config.curThemeColor)) return false;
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

    @Override
    public String toString() {
        return "ThemeConfigData(curThemeColor=" + Color.toString_impl(curThemeColor) +
                ", curThemeStyle=" + curThemeStyle +
                ", appThemeMode=" + appThemeMode + ")";
    }
}
