/*
 * Composable lambda object that holds a boolean and a Function0, then passes them to one of three
 * composables picked by classId when it is invoked with a composer. Case 0 calls
 * PlatformBackHandler. Case 1 draws an IconButton whose content is a remembered
 * LoginPageContentLambda. Every other id calls InfoSortToggle. The two constructors differ only in
 * whether classId is fixed to 1 or supplied by the caller.
 */
package moe.jalnono.app.utils;

import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.HexFormatKt;

import moe.jalnono.app.ui.account.LoginPageContentLambda;
import moe.jalnono.app.ui.sharedInfoLayout.InfoSectionsKt;

public final class BackHandlerLambda implements Function2 {
    // Selects which of the shared lambda bodies invoke() runs.
    public final byte classId;
    public final Function0 callback;
    public final boolean flag;

    public BackHandlerLambda(Function0 function0, boolean flag) {
        this.classId = 1;
        this.callback = function0;
        this.flag = flag;
    }

    /**
     * The int argument is ignored and only the byte picks the body, so 0 selects the back handler
     * and any byte other than 0 or 1 (including negative bytes) selects the sort toggle.
     */
    public BackHandlerLambda(boolean flag, Function0 function0, int i, byte b) {
        this.classId = b;
        this.flag = flag;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        final boolean flag = this.flag;
        final Function0 function0 = this.callback;
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                // The fixed flag value 1 sets the lowest changed bit; this branch never reads
                // changedArg.
                int updateChangedFlags = Updater.updateChangedFlags(1);
                HexFormatKt.PlatformBackHandler(flag, function0, composer, updateChangedFlags);
                return unit;
            case 1:
                GapComposer composer2 = (GapComposer) composerArg;
                int intValue2 = ((Number) changedArg).intValue();
                // With changed = 2 (or 6) the low two bits equal 2 and shouldRun is false; with 1
                // or 3 it is true, and shouldExecute then decides between drawing and skipping.
                final boolean shouldRun = (intValue2 & 3) != 2;
                int changedBit = intValue2 & 1;
                if (composer2.shouldExecute(shouldRun, changedBit)) {
                    // The icon content gets the same flag, so the flag shapes what is drawn, while
                    // a click runs the stored callback.
                    ComposableLambdaImpl content = Expect_jvmKt.rememberComposableLambda(-565835032,
                            new LoginPageContentLambda((byte) 0, flag), composer2);
                    CardKt.IconButton(function0, null, false, null, null, content, composer2, 1572864, 62);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            // Any classId other than 0 or 1, including negative bytes, lands here.
            default:
                Composer composer3 = (Composer) composerArg;
                int updateChangedFlags2 = Updater.updateChangedFlags(49);
                InfoSectionsKt.InfoSortToggle(flag, function0, composer3, updateChangedFlags2);
                return unit;
        }
    }
}
