/*
 * Replays an icon and colour into BookItemKt.MenuIconBubble_RPmYEkk whenever Compose invokes it
 * with a Composer.
 */
package moe.jalnono.app.ui.items;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MenuIconBubbleContent implements Function2 {
    public final ImageVector $icon;

    public final long $color;

    public final int $changed;

    public MenuIconBubbleContent(ImageVector icon, long color, int changed) {
        this.$icon = icon;
        this.$color = color;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The saved mask keeps its bits and gains the low force bit, so 0 becomes 1 and 4 becomes
        // 5, before updateChangedFlags.
        int changed = Updater.updateChangedFlags(this.$changed | 1);
        BookItemKt.MenuIconBubble_RPmYEkk(this.$icon, this.$color, composer, changed);
        return Unit.INSTANCE;
    }
}
