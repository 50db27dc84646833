/*
 * Three shared instances are created once in the static initializer, tagged with mode bytes 1, 2
 * and 0. The constructor narrows its int to a byte, so values outside -128..127 wrap; for example,
 * 256 is stored as 0.
 */
package moe.jalnono.app.utils.theme;

public final class ThemeMode$LightMode {
    public static final ThemeMode$LightMode INSTANCE;
    public static final ThemeMode$LightMode INSTANCE_MODE_2;
    public static final ThemeMode$LightMode INSTANCE_MODE_0;
    public final byte mode;

    public ThemeMode$LightMode(int mode) {
        this.mode = (byte) mode;
    }

    static {
        ThemeMode$LightMode lightMode = new ThemeMode$LightMode(1);
        INSTANCE = lightMode;
        ThemeMode$LightMode lightMode2 = new ThemeMode$LightMode(2);
        INSTANCE_MODE_2 = lightMode2;
        ThemeMode$LightMode lightMode3 = new ThemeMode$LightMode(0);
        INSTANCE_MODE_0 = lightMode3;
    }
}
