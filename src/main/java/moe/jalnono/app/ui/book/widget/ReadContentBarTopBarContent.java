/*
 * Holds the arguments of the reading screen's top bar and, each time Compose invokes it with a
 * Composer and an Integer, passes them into BookReadContentTopBar_FHprtrg. The title, state, state
 * map, colour and three click callbacks are fixed at construction, so every invoke redraws the bar
 * from the same captured values. It returns Unit once the call has been made.
 */
package moe.jalnono.app.ui.book.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt__SequencesJVMKt;

public final class ReadContentBarTopBarContent implements Function2 {
    public final byte $id;
    public final Object $state;
    public final Function1 $onBack;
    public final Function1 $onMenuClick;
    public final Function1 $onTitleClick;
    public final String $title;

    public final SnapshotStateMap $stateMap;
    public final long $colorValue;

    public ReadContentBarTopBarContent(String title, Object state, SnapshotStateMap stateMap, Function1 onBack, long colorValue, Function1 onTitleClick, Function1 onMenuClick, int i, byte id) {
        this.$id = id;
        this.$title = title;
        this.$state = state;
        this.$stateMap = stateMap;
        this.$onBack = onBack;
        this.$colorValue = colorValue;
        this.$onTitleClick = onTitleClick;
        this.$onMenuClick = onMenuClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both branches make the identical call, so the value of $id has no effect on what is
        // drawn.
        switch (this.$id) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // The incoming Integer is only cast and null-checked. The callee instead gets
                // updateChangedFlags(1), a mask with just the low bit that Compose uses to force a
                // restarted call to run.
                int changed = Updater.updateChangedFlags(1);
                SequencesKt__SequencesJVMKt.BookReadContentTopBar_FHprtrg(this.$title, this.$state, this.$stateMap, this.$onBack, this.$colorValue, this.$onTitleClick, this.$onMenuClick, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed2 = Updater.updateChangedFlags(1);
                SequencesKt__SequencesJVMKt.BookReadContentTopBar_FHprtrg(this.$title, this.$state, this.$stateMap, this.$onBack, this.$colorValue, this.$onTitleClick, this.$onMenuClick, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
