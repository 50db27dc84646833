/*
 * Stores the arguments of one PageTopBarKt.PageStateLayout call and repeats that call with the
 * Composer handed to invoke. All fields are final and set once by the constructor, so each repeat
 * passes exactly the captured flags, state, modifier and lambdas. Only the change flags are
 * adjusted, with bit 0 forced on before Updater.updateChangedFlags. The Integer passed as invoke's
 * second argument is unboxed but otherwise ignored.
 */
package moe.jalnono.app.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class PageStateLayoutCall implements Function2 {
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final PageLoadingState state;
    public final Modifier modifier;
    public final Function4 content;
    public final Function1 onRetry;
    public final Function2 slotContent;
    public final int changedFlags;
    public final short defaultFlags;

    public PageStateLayoutCall(boolean firstFlag, boolean secondFlag, boolean thirdFlag, PageLoadingState pageLoadingState, Modifier modifier, Function4 content, Function1 onRetry, Function2 slotContent, int changedFlags, int defaultFlags) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.state = pageLoadingState;
        this.modifier = modifier;
        this.content = content;
        this.onRetry = onRetry;
        this.slotContent = slotContent;
        this.changedFlags = changedFlags;
        // The cast keeps only the low 16 bits of defaultFlags; 0x18000, for example, is stored as
        // 0x8000.
        this.defaultFlags = (short) defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = Updater.updateChangedFlags(this.changedFlags | 1);
        // Widening the short back to int sign-extends it, so a stored 0x8000 arrives at
        // PageStateLayout as -32768.
        int i = this.defaultFlags;
        PageTopBarKt.PageStateLayout(this.firstFlag, this.secondFlag, this.thirdFlag, this.state, this.modifier, this.content, this.onRetry, this.slotContent, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
