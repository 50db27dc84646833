/*
 * Keeps the content object, three long values and a SystemValueState, and passes them into
 * BookReadContentBottomBar_GyCwops whenever Compose invokes it with a Composer. Every call reuses
 * the captured values, so what is redrawn depends only on what was passed to the constructor.
 */
package moe.jalnono.app.ui.book.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt__SequencesJVMKt;

import moe.jalnono.app.utils.SystemValueState;

public final class ReadContentBottomBarContent implements Function2 {
    public final byte $id;
    public final Object $content;

    public final long $firstValue;

    public final long $secondValue;

    public final long $thirdValue;

    public final SystemValueState $state;

    public ReadContentBottomBarContent(Object content, long firstValue, long secondValue, long thirdValue, SystemValueState state, int i, byte id) {
        this.$id = id;
        this.$content = content;
        this.$firstValue = firstValue;
        this.$secondValue = secondValue;
        this.$thirdValue = thirdValue;
        this.$state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Either value of $id leads to the same call with the same arguments.
        switch (this.$id) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // The caller's Integer is cast and null-checked but not used. The mask sent on is
                // updateChangedFlags(1), which carries only the low force bit.
                int changed = Updater.updateChangedFlags(1);
                SequencesKt__SequencesJVMKt.BookReadContentBottomBar_GyCwops(this.$content, this.$firstValue, this.$secondValue, this.$thirdValue, this.$state, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed2 = Updater.updateChangedFlags(1);
                SequencesKt__SequencesJVMKt.BookReadContentBottomBar_GyCwops(this.$content, this.$firstValue, this.$secondValue, this.$thirdValue, this.$state, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
