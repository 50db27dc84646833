/*
 * Function2 that calls LoginPageKt.LocalDataChoiceCard_EVJuX4I again with the captured icon, two
 * strings, flag, callback, two long values and Function2, plus the Composer it is handed as its
 * first argument.
 */
package moe.jalnono.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LocalDataChoiceSheetKt$$ExternalSyntheticLambda4 implements Function2 {
    public final ImageVector f$0;
    public final String f$1;
    public final String f$2;
    public final boolean f$3;
    public final Function0 f$4;
    public final long f$5;
    public final long f$6;
    public final Function2 f$7;
    public final short f$9;

    public LocalDataChoiceSheetKt$$ExternalSyntheticLambda4(ImageVector imageVector, String str, String str2, boolean z, Function0 function0, long j, long j2, Function2 function2, int i, int i2) {
        this.f$0 = imageVector;
        this.f$1 = str;
        this.f$2 = str2;
        this.f$3 = z;
        this.f$4 = function0;
        this.f$5 = j;
        this.f$6 = j2;
        this.f$7 = function2;
        // The second int is narrowed to short, so only its low 16 bits reach the card as its last
        // argument.
        this.f$9 = (short) i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags come from the constant 433 rather than from the caller, so every call gives
        // the card the same change flags.
        int updateChangedFlags = Updater.updateChangedFlags(433);
        LoginPageKt.LocalDataChoiceCard_EVJuX4I(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, composer, updateChangedFlags, this.f$9);
        return Unit.INSTANCE;
    }
}
