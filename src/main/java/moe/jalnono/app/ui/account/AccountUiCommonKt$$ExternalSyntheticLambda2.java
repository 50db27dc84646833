/*
 * Function3 that serves three Compose roles chosen by $r8$classId. Case 0 draws a row's content as
 * either a 20 dp progress spinner or 16 sp text. Case 1 builds a drawWithCache modifier whose
 * drawing lambda is remembered. Any other value is a measure block that lays out one child. The
 * boolean f$0 is read by all three, while f$1 holds a String, a Function0 or a State depending on
 * the case.
 */
package moe.jalnono.app.ui.account;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda9;
import androidx.compose.foundation.text.selection.TextSelectionColors;
import androidx.compose.foundation.text.selection.TextSelectionColorsKt;
import androidx.compose.material3.MaterialTheme$Values;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.SurfaceKt$$ExternalSyntheticLambda4;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.collections.EmptyMap;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class AccountUiCommonKt$$ExternalSyntheticLambda2 implements Function3 {
    public final byte $r8$classId;
    public final Object f$1;
    public final boolean f$0;

    /**
     * Builds only the case-0 form: the text to show, and whether the spinner replaces it.
     */
    public AccountUiCommonKt$$ExternalSyntheticLambda2(String str, boolean z) {
        this.$r8$classId = 0;
        this.f$0 = z;
        this.f$1 = str;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean z = this.f$0;
        switch (this.$r8$classId) {
            case 0: {
                String text = (String) this.f$1;
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // With flags 16, intValue & 17 is 16, so z1 is false and i is 0, which lets
                // shouldExecute allow a skip; with 17 or 0, z1 is true and execution is requested.
                boolean z1 = (intValue & 17) != 16;
                int i = intValue & 1;
                GapComposer gapComposer = (GapComposer) composer;
                if (gapComposer.shouldExecute(z1, i)) {
                    // Each branch opens a replace group with its own key, so switching between
                    // spinner and text replaces the group instead of reusing its slots; the single
                    // end(false) below closes whichever group was opened.
                    if (z) {
                        gapComposer.startReplaceGroup(93957222);
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(Modifier$Companion.$$INSTANCE, 20.0f), ((MaterialTheme$Values) gapComposer.consume(MaterialThemeKt._localMaterialTheme)).colorScheme.onPrimary, 2.0f, 0L, 0, 0.0f, gapComposer, 390, 56);
                    } else {
                        gapComposer.startReplaceGroup(94152708);
                        TextKt.Text_Nvy7gAk(text, null, 0L, TextUnitKt.getSp(16), null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer, 24576, 0, 262126);
                    }
                    gapComposer.end(false);
                } else {
                    // When shouldExecute declines, skipToGroupEnd keeps the content that was
                    // composed before.
                    gapComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 function0 = (Function0) this.f$1;
                Modifier modifier = (Modifier) obj;
                Composer composer = (Composer) obj2;
                ((Integer) obj3).intValue();
                GapComposer gapComposer = (GapComposer) composer;
                gapComposer.startReplaceGroup(-196777734);
                long handleColor = ((TextSelectionColors) gapComposer.consume(TextSelectionColorsKt.LocalTextSelectionColors)).handleColor;
                // every changed() call must run, so the non-short-circuit or is used
                boolean changed = gapComposer.changed(handleColor) | gapComposer.changed(function0) | gapComposer.changed(z);
                // The drawing lambda is rebuilt only when the handle color, the callback or the
                // flag changed, or on first use while the slot still holds
                // Composer$Companion.Empty; otherwise the cached instance is reused, so
                // drawWithCache gets the same lambda.
                Object rememberedValue = gapComposer.rememberedValue();
                if (changed || rememberedValue == Composer$Companion.Empty) {
                    rememberedValue = new AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda9(handleColor, function0, z);
                    gapComposer.updateRememberedValue(rememberedValue);
                }
                Modifier result = ClipKt.drawWithCache(modifier, (Function1) rememberedValue);
                gapComposer.end(false);
                return result;
            }
            default: {
                State state = (State) this.f$1;
                MeasureScope measureScope = (MeasureScope) obj;
                // The child is measured with the incoming constraints unchanged and the layout
                // takes exactly the child's size; placement is left to the stored lambda, which
                // gets the state, the flag and the placeable.
                Placeable placeable = ((Measurable) obj2).measure_BRTryo0(((Constraints) obj3).value);
                int width = placeable.width;
                int height = placeable.height;
                SurfaceKt$$ExternalSyntheticLambda4 placement = new SurfaceKt$$ExternalSyntheticLambda4(state, z, placeable);
                return measureScope.layout(width, height, EmptyMap.INSTANCE, placement);
            }
        }
    }

    public AccountUiCommonKt$$ExternalSyntheticLambda2(Object obj, boolean z, byte b) {
        this.$r8$classId = b;
        this.f$1 = obj;
        this.f$0 = z;
    }
}
