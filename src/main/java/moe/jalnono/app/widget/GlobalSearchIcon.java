/*
 * Composable lambda object that draws one icon in a stored tint, with classId choosing the icon.
 * Id 0 draws the getShare icon with a content description. Every other id draws the
 * getArrowBackIosNew icon at 16 dp without one. Both branches read the changed flags, then either
 * draw or skip to the group end, and return Unit.
 */
package moe.jalnono.app.widget;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;

import coil3.network.ConnectivityCheckerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.slf4j.helpers.Util;

public final class GlobalSearchIcon implements Function2 {
    // Selects which of the shared lambda bodies invoke() runs.
    public final byte classId;
    public final long tint;

    /**
     * The tint is a packed color long that is passed unchanged to the icon.
     */
    public GlobalSearchIcon(long tint, byte b) {
        this.classId = b;
        this.tint = tint;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        long tint = this.tint;
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // The first argument is false only when the low two bits equal 2 (changed = 2 or
                // 6, for example); with 1 or 3 it is true, and shouldExecute's answer decides
                // whether to draw or skip.
                if (((GapComposer) composer).shouldExecute((changed & 3) != 2, changed & 1)) {
                    IconKt.Icon_ww6aTOc_2(Util.getShare(), "\u5206\u4eab", null, tint, (GapComposer) composer, 48, 4);
                    break;
                } else {
                    ((GapComposer) composer).skipToGroupEnd();
                    break;
                }
            default:
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                if (((GapComposer) composer2).shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    // The size modifier fixes the arrow at 16 by 16 dp, while the share icon gets
                    // no modifier.
                    Modifier modifier = SizeKt.size_3ABfNKs(Modifier$Companion.$$INSTANCE, 16.0F);
                    IconKt.Icon_ww6aTOc_2(ConnectivityCheckerKt.getArrowBackIosNew(), null, modifier, tint, (GapComposer) composer2, 432, 0);
                    break;
                } else {
                    ((GapComposer) composer2).skipToGroupEnd();
                    break;
                }
        }
        return unit;
    }
}
