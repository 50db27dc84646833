/*
 * Draws the small slot contents of the login page, chosen by classId and driven by the captured
 * active flag: a password visibility icon, a segmented button selection icon or a display-only
 * checkbox. Every branch casts its two arguments to the composer and change flags, and skips its
 * group when shouldExecute reports nothing to redraw.
 */
package moe.jalnono.app.ui.account

import androidx.compose.material3.CardKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.`TabKt$$ExternalSyntheticOutline0`
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.DensityKt
import kotlin.math.MathKt

/** Composable slot lambdas of the login page; [classId] selects which one runs. */
class LoginPageIconLambda(val classId: Byte, val active: Boolean) : (Any?, Any?) -> Any {
    /**
     * Returns Unit in every branch. These slots take no scope, so only the low two flag bits
     * decide whether to skip.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any {
        return when (classId) {
            0.toByte() -> {
                val composer = p1 as GapComposer
                val dirty = p2 as Int
                if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
                    // Password visibility toggle icon; the "Filled.Visibility" vector is built once and cached
                    val visibility = if (active) {
                        MathKt.getVisibilityOff()
                    } else {
                        var icon = DensityKt._visibility
                        // Built only while the shared cache is null, then reused by every later
                        // composition.
                        if (icon == null) {
                            val builder = ImageVector.Builder("Filled.Visibility", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val color = SolidColor(Color.Black)
                            // Starts the outer eye outline at (12, 4.5). The two later subpaths
                            // trace circles of radius 5 and 3 around (12, 12), for example from
                            // (12, 17) to (7, 12).
                            val path = `TabKt$$ExternalSyntheticOutline0`.m(12.0f, 4.5f)
                            path.curveTo(7.0f, 4.5f, 2.73f, 7.61f, 1.0f, 12.0f)
                            path.curveToRelative(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f)
                            path.reflectiveCurveToRelative(9.27f, -3.11f, 11.0f, -7.5f)
                            path.curveToRelative(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f)
                            path.close()
                            path.moveTo(12.0f, 17.0f)
                            path.curveToRelative(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
                            path.reflectiveCurveToRelative(2.24f, -5.0f, 5.0f, -5.0f)
                            path.reflectiveCurveToRelative(5.0f, 2.24f, 5.0f, 5.0f)
                            path.reflectiveCurveToRelative(-2.24f, 5.0f, -5.0f, 5.0f)
                            path.close()
                            path.moveTo(12.0f, 9.0f)
                            path.curveToRelative(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                            path.reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f)
                            path.reflectiveCurveToRelative(3.0f, -1.34f, 3.0f, -3.0f)
                            path.reflectiveCurveToRelative(-1.34f, -3.0f, -3.0f, -3.0f)
                            path.close()
                            // All three subpaths are added as one black-filled path.
                            ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.namesAndValues, color)
                            icon = builder.build()
                            DensityKt._visibility = icon
                        }
                        icon
                    }
                    // The content description names the action the icon stands for, so it always
                    // matches the icon chosen above.
                    IconKt.Icon_ww6aTOc_2(visibility, if (active) "隐藏密码" else "显示密码", null, 0L, composer, 0x0, 0xC)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            1.toByte() -> {
                val composer = p1 as GapComposer
                val dirty = p2 as Int
                if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
                    // Shows the segmented button's selection icon according to active.
                    SegmentedButtonDefaults.Icon(active, null, composer, 0xC00)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                val composer = p1 as GapComposer
                val dirty = p2 as Int
                if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
                    // A null change handler leaves the checkbox display-only, so its checked state
                    // comes only from active.
                    CardKt.Checkbox(active, null, null, false, null, composer, 0x30)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
