/*
 * Re-runs the collection name sheet composable with the three strings and two callbacks captured
 * at construction, using the composer that Compose passes to invoke.
 */
package moe.jalnono.app.ui.main.watching;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CustomCollectionSheetLambda implements Function2 {
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final Function0 onDismiss;
    public final Function1 onConfirm;
    /**
     * Stored as a short, so only the low 16 bits of the constructor's int reach the call.
     */
    public final short changedFlags;

    public CustomCollectionSheetLambda(String str, String str2, String str3, Function0 function0, Function1 function1, int i) {
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.onDismiss = function0;
        this.onConfirm = function1;
        this.changedFlags = (short) i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        Composer composer = (Composer) obj;
        ((Integer) changedArg).getClass();
        // OR-ing in 1 sets the force bit before updateChangedFlags, so the sheet runs its body
        // instead of skipping.
        FavoritePageKt.CollectionNameSheet(this.firstText, this.secondText, this.thirdText, this.onDismiss, this.onConfirm, composer, Updater.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
