/*
 * Stores the arguments of one PageTopBarKt.CustomStateLayout_T042LqI call so the same call can be
 * repeated with whatever Composer is passed to invoke. The constructor only copies its values into
 * final fields, so every repeat uses the state, modifier, color, content and onRetry captured at
 * construction.
 */
package moe.jalnono.app.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CustomStateLayoutCall implements Function2 {
    public final PageLoadingState state;
    public final Modifier modifier;
    public final long color;
    public final Function3 content;
    public final Function1 onRetry;
    public final int changedFlags;
    public final byte defaultFlags;

    public CustomStateLayoutCall(PageLoadingState pageLoadingState, Modifier modifier, long color, Function3 content, Function1 onRetry, int changedFlags, int defaultFlags) {
        this.state = pageLoadingState;
        this.modifier = modifier;
        this.color = color;
        this.content = content;
        this.onRetry = onRetry;
        this.changedFlags = changedFlags;
        // The cast keeps only the low eight bits of defaultFlags; 0x1FF, for example, is stored as
        // 0xFF, which reads back as -1.
        this.defaultFlags = (byte) defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is forced on before the flags go through Updater.updateChangedFlags. The Integer
        // argument of invoke is unboxed but not otherwise used.
        int updateChangedFlags = Updater.updateChangedFlags(this.changedFlags | 1);
        PageTopBarKt.CustomStateLayout_T042LqI(this.state, this.modifier, this.color, this.content, this.onRetry, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
