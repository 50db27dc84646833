/*
 * Function2 that takes a Composer and an Integer and renders one of three composables with the
 * stored Modifier and content lambda. $r8$classId picks which: 0 calls AuthGradientBackground, 1
 * calls SimpleLayout, and any other value calls InfoActionGroup. Every branch returns Unit.
 */
package moe.jalnono.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.DensityKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import moe.jalnono.app.ui.sharedInfoLayout.InfoSectionsKt;

public final class AccountUiCommonKt$$ExternalSyntheticLambda0 implements Function2 {
    public final byte $r8$classId;
    public final Modifier f$0;
    public final ComposableLambdaImpl f$1;

    public AccountUiCommonKt$$ExternalSyntheticLambda0(Modifier modifier, ComposableLambdaImpl composableLambdaImpl, int i, byte b) {
        this.$r8$classId = b;
        this.f$0 = modifier;
        this.f$1 = composableLambdaImpl;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        ComposableLambdaImpl composableLambdaImpl = this.f$1;
        Modifier modifier = this.f$0;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.$r8$classId) {
            case 0:
                // All three branches pass updateChangedFlags(49), a constant, so the callee gets
                // the same change flags whatever state the caller was recomposing in.
                LoginPageKt.AuthGradientBackground(modifier, composableLambdaImpl, composer, Updater.updateChangedFlags(49));
                return unit;
            case 1:
                DensityKt.SimpleLayout(modifier, composableLambdaImpl, composer, Updater.updateChangedFlags(49));
                return unit;
            default:
                InfoSectionsKt.InfoActionGroup(modifier, composableLambdaImpl, composer, Updater.updateChangedFlags(49));
                return unit;
        }
    }
}
