/*
 * Stores the arguments of one PageTopBarKt.StatusChip_t6yy7ic call (a text, a modifier and two
 * colors) and repeats it with the Composer passed to invoke, always using the values fixed at
 * construction.
 */
package moe.jalnono.app.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatusChipCall implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final long containerColor;
    public final long contentColor;
    public final byte changedFlags;
    public final byte defaultFlags;

    public StatusChipCall(String text, Modifier modifier, long containerColor, long contentColor, int changedFlags, int defaultFlags) {
        this.text = text;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        // Both flag sets are narrowed to a byte, keeping only their low eight bits.
        this.changedFlags = (byte) changedFlags;
        this.defaultFlags = (byte) defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The byte is widened to int before bit 0 is set, so a stored 0x80 becomes -128 | 1 = -127
        // before it reaches Updater.updateChangedFlags.
        int updateChangedFlags = Updater.updateChangedFlags(this.changedFlags | 1);
        PageTopBarKt.StatusChip_t6yy7ic(this.text, this.modifier, this.containerColor, this.contentColor, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
