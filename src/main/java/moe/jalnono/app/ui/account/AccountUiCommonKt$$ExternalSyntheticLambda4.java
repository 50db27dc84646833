/*
 * Function2 that calls LoginPageKt.AuthBrandHeader_rAjV9yQ again with a stored String and float
 * and the Composer from its first argument. It sets bit 0 of the first stored byte before passing
 * it through updateChangedFlags, and passes the second byte unchanged.
 */
package moe.jalnono.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AccountUiCommonKt$$ExternalSyntheticLambda4 implements Function2 {
    public final String f$0;
    public final float f$1;
    public final byte f$2;
    public final byte f$3;

    public AccountUiCommonKt$$ExternalSyntheticLambda4(String str, float f, int i, int i2) {
        this.f$0 = str;
        this.f$1 = f;
        // Both ints are narrowed to byte, so only their low 8 bits are kept.
        this.f$2 = (byte) i;
        this.f$3 = (byte) i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = Updater.updateChangedFlags(this.f$2 | 1);
        LoginPageKt.AuthBrandHeader_rAjV9yQ(this.f$0, this.f$1, composer, updateChangedFlags, this.f$3);
        return Unit.INSTANCE;
    }
}
