/*
 * Function2 that calls one of two composables again with the captured arguments:
 * LoginPageKt.AuthSubmitButton when $r8$classId is 0, InfoSectionsKt.InfoChip for any other value.
 * Both pass the stored flags with bit 0 set through updateChangedFlags. The two constructors store
 * the same seven values but take them in different parameter orders, and each fixes $r8$classId.
 * So the constructor a call site uses decides both the branch and which argument lands in which
 * field.
 */
package moe.jalnono.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import moe.jalnono.app.ui.sharedInfoLayout.InfoSectionsKt;

public final class AccountUiCommonKt$$ExternalSyntheticLambda3 implements Function2 {
    public final byte $r8$classId;
    public final String f$0;
    public final Function0 f$4;
    public final Modifier f$2;
    public final boolean f$1;
    public final boolean f$3;
    public final short f$5;
    public final byte f$6;

    public AccountUiCommonKt$$ExternalSyntheticLambda3(String str, Function0 function0, Modifier modifier, boolean z, boolean z2, int i, int i2) {
        this.$r8$classId = 1;
        this.f$0 = str;
        this.f$4 = function0;
        this.f$2 = modifier;
        this.f$1 = z;
        this.f$3 = z2;
        // Only the low 16 bits of i and the low 8 bits of i2 are kept; for example, i = 65537 is
        // stored as 1.
        this.f$5 = (short) i;
        this.f$6 = (byte) i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        short s = this.f$5;
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                LoginPageKt.AuthSubmitButton(Updater.updateChangedFlags(s | 1), this.f$6, composer, this.f$2, this.f$0, this.f$4, this.f$1, this.f$3);
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                InfoSectionsKt.InfoChip(Updater.updateChangedFlags(s | 1), this.f$6, composer2, this.f$2, this.f$0, this.f$4, this.f$1, this.f$3);
                return unit;
        }
    }

    public AccountUiCommonKt$$ExternalSyntheticLambda3(String str, boolean z, Modifier modifier, boolean z2, Function0 function0, int i, int i2) {
        this.$r8$classId = 0;
        this.f$0 = str;
        this.f$1 = z;
        this.f$2 = modifier;
        this.f$3 = z2;
        this.f$4 = function0;
        this.f$5 = (short) i;
        this.f$6 = (byte) i2;
    }
}
