/*
 * Serves three roles picked by id. Id 0 draws the "open website" row with a vector icon that is
 * built on first use and stored in a static field. Id 1 is a layout measure block that raises the
 * child's minimum height to the Dp returned by navIcons. Any other id draws a TextButton whose
 * click lambda is remembered per navIcons. The single navIcons field is therefore a click action
 * in two branches and a Dp supplier in the third.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.material3.`BadgeKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffsetKt
import androidx.compose.ui.unit.constrainHeight
import moe.jalnono.app.DialogExtLambda1
import moe.jalnono.app.ui.main.street.textButtonContent
import okhttp3.Headers

/**
 * Shared lambda: id 0 draws the "open website" item, id 1 measures content with
 * a minimum height taken from the supplied Dp, any other id draws a text button.
 */
@Suppress("UNCHECKED_CAST")
class AboutPageLambda1(function0: Function0<*>, b: Byte) : Function3<Any?, Any?, Any?, Any?> {
    val id: Byte = b
    /**
     * Id 0 passes this on as the row's no-argument action, id 1 calls it and casts the result to
     * Dp, and other ids wrap it in a remembered DialogExtLambda1.
     */
    val navIcons: Function0<*> = function0

    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        when (id.toInt()) {
            0 -> {
                val composer = p1 as Composer
                val iIntValue = p2 as Int
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute((iIntValue and 17) != 16, iIntValue and 1)) {
                    // The icon is built once and cached.
                    var imageVector = IntOffsetKt._openInBrowser
                    // The cache is the static IntOffsetKt._openInBrowser. Null means no call has
                    // built it yet, and after the first build every later id-0 call reuses the
                    // same ImageVector.
                    if (imageVector == null) {
                        val builder = ImageVector.Builder("Filled.OpenInBrowser", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val solidColor = SolidColor(Color.Black)
                        val builderMoveTo = Headers.Builder(1.toByte())
                        // The icon uses a 24 by 24 viewport. The first subpath traces a
                        // round-cornered frame from (3,4) to (21,20), with an inner edge from
                        // (5,8) to (19,18). It leaves a bottom opening between x = 9 and x = 15:
                        // from (5,20), a horizontal step of 4 reaches (9,20), and a vertical step
                        // of -2 climbs to (9,18).
                        builderMoveTo.moveTo(19.0f, 4.0f)
                        builderMoveTo.lineTo(5.0f, 4.0f)
                        builderMoveTo.curveToRelative(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        builderMoveTo.verticalLineToRelative(12.0f)
                        builderMoveTo.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                        builderMoveTo.horizontalLineToRelative(4.0f)
                        builderMoveTo.verticalLineToRelative(-2.0f)
                        builderMoveTo.lineTo(5.0f, 18.0f)
                        builderMoveTo.lineTo(5.0f, 8.0f)
                        builderMoveTo.horizontalLineToRelative(14.0f)
                        builderMoveTo.verticalLineToRelative(10.0f)
                        builderMoveTo.horizontalLineToRelative(-4.0f)
                        builderMoveTo.verticalLineToRelative(2.0f)
                        builderMoveTo.horizontalLineToRelative(4.0f)
                        builderMoveTo.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        builderMoveTo.lineTo(21.0f, 6.0f)
                        builderMoveTo.curveToRelative(0.0f, -1.1f, -0.89f, -2.0f, -2.0f, -2.0f)
                        builderMoveTo.close()
                        // The second subpath is an arrow. From the tip at (12,10) it goes to
                        // (8,14), across to (11,14), down the shaft to (11,20), over to (13,20),
                        // back up to (13,14), out to (16,14) and back to the tip, so the shaft
                        // sits in the frame's bottom opening.
                        builderMoveTo.moveTo(12.0f, 10.0f)
                        builderMoveTo.lineToRelative(-4.0f, 4.0f)
                        builderMoveTo.horizontalLineToRelative(3.0f)
                        builderMoveTo.verticalLineToRelative(6.0f)
                        builderMoveTo.horizontalLineToRelative(2.0f)
                        builderMoveTo.verticalLineToRelative(-6.0f)
                        builderMoveTo.horizontalLineToRelative(3.0f)
                        builderMoveTo.lineToRelative(-4.0f, -4.0f)
                        builderMoveTo.close()
                        // The commands recorded in builderMoveTo are read back through
                        // namesAndValues and added as one path filled with solid black.
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, builderMoveTo.namesAndValues, solidColor)
                        imageVector = builder.build()
                        IntOffsetKt._openInBrowser = imageVector
                    }
                    AboutItem(imageVector, "打开官网", true, openSiteContent, navIcons as Function0<Unit>, gapComposer, 3504, 0)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val measureScope = p0 as MeasureScope
                val measurable = p1 as Measurable
                val constraints = p2 as Constraints
                val dp = navIcons.invoke() as Dp
                // The minimum height comes from the Dp that navIcons returns. With 48.dp at
                // density 2, roundToPx gives 96, and constrainHeight clamps it into the incoming
                // range, so a maxHeight of 80 yields 80. Dp.Unspecified yields 0, which
                // constrainHeight raises to the existing minHeight, leaving the constraints
                // unchanged.
                val iConstrainHeight = constraints.constrainHeight(if (dp != Dp.Unspecified) measureScope.roundToPx(dp) else 0)
                // Only minHeight is replaced, so the width limits and maxHeight reach the child
                // unchanged.
                val placeable = measurable.measure(constraints.copy(minHeight = iConstrainHeight))
                // The layout takes the child's measured size exactly, and placement is left to the
                // lambda built from that placeable.
                return measureScope.layout(
                    placeable.width,
                    placeable.height,
                    emptyMap(),
                    `BadgeKt$$ExternalSyntheticLambda2`(placeable, 17.toByte()) as Placeable.PlacementScope.() -> Unit
                )
            }
            else -> {
                val composer2 = p1 as Composer
                val iIntValue3 = p2 as Int
                val gapComposer2 = composer2 as GapComposer
                if (gapComposer2.shouldExecute((iIntValue3 and 17) != 16, iIntValue3 and 1)) {
                    val function0 = navIcons
                    val zChanged = gapComposer2.changed(function0)
                    var objRememberedValue = gapComposer2.rememberedValue()
                    // The click lambda is rebuilt only when navIcons differs from the value
                    // recorded last time or nothing is stored yet (Composer.Empty). Otherwise the
                    // remembered instance is reused, so TextButton sees a stable callback.
                    if (zChanged || objRememberedValue === Composer.Empty) {
                        objRememberedValue = DialogExtLambda1(function0, 20.toByte())
                        gapComposer2.updateRememberedValue(objRememberedValue)
                    }
                    CardKt.TextButton(objRememberedValue as Function0<Unit>, null, false, null, null, null, textButtonContent, gapComposer2, 805306368, 510)
                } else {
                    gapComposer2.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
