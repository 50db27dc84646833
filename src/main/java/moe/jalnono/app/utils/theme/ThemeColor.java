/*
 * Immutable pairing of a display name with a packed Compose color value. Equality and hashing look
 * only at the color. Two entries with different names but the same color therefore compare equal
 * and collide in hash sets.
 */
package moe.jalnono.app.utils.theme;

import androidx.compose.ui.graphics.Color;

import kotlin.ULong;

public final class ThemeColor {
    public final String name;
    public final long color;

    public ThemeColor(long color, String name) {
        this.name = name;
        this.color = color;
    }

    @Override
    public final String toString() {
        // Color.toString_impl turns the packed long into readable color text instead of a raw
        // number.
        String colorKt = Color.toString_impl(this.color);
        return "ThemeColor(name=" + this.name + ", color=" + colorKt + ")";
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.color);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThemeColor)) {
            return false;
        }
        return ULong.equals_impl0(this.color, ((ThemeColor) obj).color);
    }
}
