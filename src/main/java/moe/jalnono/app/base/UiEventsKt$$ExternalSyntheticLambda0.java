/*
 * A two-argument function object that re-invokes one of three composables with the values it
 * captured, chosen by a stored class id. Id 0 calls UiEvents with a BaseViewModel and a
 * one-argument callback. Id 1 calls Canvas with a Modifier and a draw callback. Any other id calls
 * ProvideTextStyle with a TextStyle and composable content. The composer comes from the first
 * invoke argument, while the changed flags always come from the stored byte.
 */
package moe.jalnono.app.base;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class UiEventsKt$$ExternalSyntheticLambda0 implements Function2 {
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Function f$1;
    public final /* synthetic */ byte f$2;

    public /* synthetic */ UiEventsKt$$ExternalSyntheticLambda0(Object captured, Function content, int changed, byte classId) {
        this.$r8$classId = classId;
        this.f$0 = captured;
        this.f$1 = content;
        // Narrowed to a byte, so only the low 8 bits of the passed flags are kept.
        this.f$2 = (byte) changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        byte classId = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        Function function = this.f$1;
        Object captured = this.f$0;
        byte changed = this.f$2;
        switch (classId) {
            case 0:
                // The lowest bit is set on the stored flags before Updater.updateChangedFlags
                // processes them for the call; the other two branches do the same.
                UiEventsKt.UiEvents((BaseViewModel) captured, (Function1) function, (Composer) composer, Updater.updateChangedFlags(changed | 1));
                return unit;
            case 1:
                CanvasKt.Canvas((Modifier) captured, (Function1) function, (Composer) composer, Updater.updateChangedFlags(changed | 1));
                return unit;
            default:
                TextKt.ProvideTextStyle((TextStyle) captured, (Function2) function, (Composer) composer, Updater.updateChangedFlags(changed | 1));
                return unit;
        }
    }
}
