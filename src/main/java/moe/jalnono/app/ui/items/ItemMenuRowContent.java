/*
 * Replays one menu row's icon, label, colour and click handler into BookItemKt.ItemMenuRow_cf5BqRc
 * each time Compose invokes it with a Composer.
 */
package moe.jalnono.app.ui.items;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ItemMenuRowContent implements Function2 {
    public final ImageVector $icon;
    public final Function0 $onClick;
    public final String $label;

    public final long $color;

    public ItemMenuRowContent(ImageVector icon, String label, long color, Function0 onClick, int changed) {
        this.$icon = icon;
        this.$label = label;
        this.$color = color;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The Integer passed in is only null-checked. updateChangedFlags(1) supplies just the
        // force bit, so the row function runs instead of skipping.
        int changed = Updater.updateChangedFlags(1);
        BookItemKt.ItemMenuRow_cf5BqRc(this.$icon, this.$label, this.$color, this.$onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
