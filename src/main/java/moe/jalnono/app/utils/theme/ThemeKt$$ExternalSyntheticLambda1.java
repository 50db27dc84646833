/*
 * Bundles five two-argument callbacks that each capture one object in f$1 and one boolean in f$0,
 * with $r8$classId selecting the body in invoke. Three constructors fix the branch, 2 for a
 * TextFieldSelectionManager, 3 for SliderColors and 1 for a Modifier, while the fourth takes it as
 * an argument together with a Function2. invoke turns the boolean into 0 or 1 and forwards the
 * capture to one composable, except branch 3, which draws on the DrawScope and Offset it receives.
 */
package moe.jalnono.app.utils.theme;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.internal.ShapeUtilKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt__SequencesJVMKt;

// Lambda bodies capturing one object and one flag, selected by $r8$classId.
public final class ThemeKt$$ExternalSyntheticLambda1 implements Function2 {
    /**
     * Values 0 to 3 have their own case; any other value, reachable only through the last
     * constructor, runs the PredictiveBackHandler branch.
     */
    public final byte $r8$classId;
    public final Object f$1;
    /**
     * The captured boolean; the Modifier constructor derives it from defaults, the others store it
     * directly.
     */
    public final boolean f$0;

    /**
     * flags is accepted but not kept.
     */
    public ThemeKt$$ExternalSyntheticLambda1(TextFieldSelectionManager manager, boolean show, int flags) {
        $r8$classId = 2;
        f$1 = manager;
        f$0 = show;
    }

    public ThemeKt$$ExternalSyntheticLambda1(SliderColors colors, boolean enabled) {
        $r8$classId = 3;
        f$1 = colors;
        f$0 = enabled;
    }

    /**
     * defaults is reduced to a boolean, so any nonzero value such as 4 stores true and 0 stores
     * false; flags is not kept.
     */
    public ThemeKt$$ExternalSyntheticLambda1(Modifier modifier, int flags, int defaults) {
        $r8$classId = 1;
        f$1 = modifier;
        f$0 = defaults != 0;
    }

    public ThemeKt$$ExternalSyntheticLambda1(boolean flag, Function2 function, int flags, byte classId) {
        $r8$classId = classId;
        f$0 = flag;
        f$1 = function;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        Object captured = f$1;
        // Kept as 0 or 1 because branch 1 hands it on as an int while the other branches turn it
        // back into a boolean with flag != 0.
        int flag = f$0 ? 1 : 0;
        switch ($r8$classId) {
            case 0:
                {
                    ComposableLambdaImpl content = (ComposableLambdaImpl) captured;
                    // Branch 0 casts the capture to ComposableLambdaImpl, so the fourth
                    // constructor must be given one when it passes 0; p2 is ignored.
                    SequencesKt__SequencesJVMKt.AppTheme(flag != 0, content, (Composer) p1, Updater.updateChangedFlags(49));
                    return unit;
                }
            case 1:
                {
                    Modifier modifier = (Modifier) captured;
                    // The stored flag returns as 0 or 1 in DefaultCursorHandle's last parameter,
                    // the same position that supplied defaults to the constructor.
                    AndroidCursorHandle_androidKt.DefaultCursorHandle(modifier, (Composer) p1, Updater.updateChangedFlags(1),
                            flag);
                    return unit;
                }
            case 2:
                {
                    TextFieldSelectionManager manager = (TextFieldSelectionManager) captured;
                    // p2 is ignored; the manager and the boolean go to SelectionToolbarAndHandles
                    // with flags derived from 1.
                    BasicTextKt.SelectionToolbarAndHandles(manager, flag != 0, (Composer) p1, Updater.updateChangedFlags(1));
                    return unit;
                }
            case 3:
                {
                    SliderColors colors = (SliderColors) captured;
                    DrawScope scope = (DrawScope) p1;
                    Offset offset = (Offset) p2;
                    // The captured boolean is the first argument of the track color lookup and
                    // true the second; here p1 and p2 are a DrawScope and an Offset rather than a
                    // composer and flags.
                    long trackColor = colors.trackColor_WaAFU9c$material3(flag != 0, true);
                    // If the indicator size converts to 8 px at the current density, the circle
                    // below has a 4 px radius centred on the given offset.
                    float stopSize = SliderDefaults.TrackStopIndicatorSize;
                    // Stop indicator: a circle with half the indicator size as radius.
                    DrawScope.drawCircle_VaOC9Bg$default(scope, trackColor, scope.toPx_0680j_4(stopSize) / 2.0F,
                            offset.packedValue, 120);
                    return unit;
                }
            default:
                {
                    Function2 function = (Function2) captured;
                    // The default branch casts the capture to Function2 and passes the boolean
                    // back unchanged with flags derived from 1.
                    ShapeUtilKt.PredictiveBackHandler(flag != 0, function, (Composer) p1, Updater.updateChangedFlags(1));
                    return unit;
                }
        }
    }
}
