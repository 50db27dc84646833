/*
 * Builds a lookup array once, at class load, that turns a status ordinal into a small case number:
 * ordinal 1 gives 1, ordinal 0 gives 2 and ordinal 2 gives 3.
 */
package moe.jalnono.app.widget;

import moe.jalnono.app.favorite.FavoriteStatus;
import moe.jalnono.app.favorite.FavoriteStore;

// Maps FavoriteStatus ordinals to the switch cases used by the favorite status button.
public abstract class FavoriteStatusSwitchMap {
    public static final int[] STATUS_MAPPING;

    static {
        // The array is as long as the status count, and ordinals not set below stay 0. Each
        // assignment is wrapped so that a NoSuchFieldError leaves that entry at 0 instead of
        // failing class loading.
        int[] mapping = new int[FavoriteStatus.values().length];
        try {
            FavoriteStore store = FavoriteStatus.Companion;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FavoriteStore store = FavoriteStatus.Companion;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FavoriteStore store = FavoriteStatus.Companion;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        STATUS_MAPPING = mapping;
    }
}
