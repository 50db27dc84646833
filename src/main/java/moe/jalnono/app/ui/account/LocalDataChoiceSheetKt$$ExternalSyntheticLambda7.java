/*
 * Function0 that, when invoked, calls LoginPageKt.LogoutChoiceSheet$closeThen with the stored
 * coroutine scope, mutable state, sheet state and callback, then returns Unit. $r8$classId selects
 * among three branches, and each makes that same call with the same four arguments, so instances
 * differ only in the values they captured.
 */
package moe.jalnono.app.ui.account;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class LocalDataChoiceSheetKt$$ExternalSyntheticLambda7 implements Function0 {
    public final byte $r8$classId;
    public final Function0 f$0;
    public final CoroutineScope f$1;
    public final MutableState f$2;
    public final SheetState f$3;

    /**
     * The four values are stored as given; the byte only selects the branch in invoke and does not
     * change which arguments are passed on.
     */
    public LocalDataChoiceSheetKt$$ExternalSyntheticLambda7(Function0 function0, CoroutineScope coroutineScope, MutableState mutableState, SheetState sheetState, byte b) {
        this.$r8$classId = b;
        this.f$0 = function0;
        this.f$1 = coroutineScope;
        this.f$2 = mutableState;
        this.f$3 = sheetState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SheetState sheetState = this.f$3;
        MutableState mutableState = this.f$2;
        CoroutineScope coroutineScope = this.f$1;
        Function0 function0 = this.f$0;
        switch (this.$r8$classId) {
            case 0:
                LoginPageKt.LogoutChoiceSheet$closeThen(coroutineScope, mutableState, sheetState, function0);
                return unit;
            case 1:
                LoginPageKt.LogoutChoiceSheet$closeThen(coroutineScope, mutableState, sheetState, function0);
                return unit;
            default:
                LoginPageKt.LogoutChoiceSheet$closeThen(coroutineScope, mutableState, sheetState, function0);
                return unit;
        }
    }
}
