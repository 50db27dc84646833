/*
 * Works out the reader's content area from the constraints of a BoxWithConstraints scope and
 * stores it on a ReaderPagerState. Compose calls invoke with the scope, the composer and the
 * changed flags. The flags decide whether the body runs or the group is skipped. When the body
 * runs, the padding on each side is subtracted from the maximum width and height.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import moe.jalnono.app.widget.reader.state.ReaderPagerState

/**
 * classId picks a branch in invoke, and both branches run the same steps.
 */
class BookReadPageExternalSyntheticLambda87(val state: ReaderPagerState, val classId: Byte) :
    Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        val boxWithConstraints = obj as BoxWithConstraintsScopeImpl
        val composer = obj2 as Composer
        var intValue = obj3 as Int
        // The constraints are read once, before branching. Their maxWidth and maxHeight are in
        // pixels, which is why the padding is rounded to pixels below.
        val constraints = boxWithConstraints.constraints
        when (classId) {
            0.toByte() -> {
                // Bits 4/2 of the changed flags record whether the scope changed since the last composition.
                if ((intValue and 6) == 0) {
                    intValue = intValue or if ((composer as GapComposer).changed(boxWithConstraints)) 4 else 2
                }
                val gapComposer = composer as GapComposer
                // Masked with 19 (16+2+1), the flags equal 18 only when the value-2 bit (scope
                // reported unchanged) and the value-16 bit are set and the value-1 bit is clear.
                // Only then is shouldExecute given false.
                if (gapComposer.shouldExecute((intValue and 19) != 18, intValue and 1)) {
                    val density: Density = gapComposer.consume(LocalDensity)
                    // Padding counts twice per axis. With maxWidth 1080 and horizontalPadding
                    // rounding to 16 px, the content width is 1080 - 32 = 1048. The subtraction is
                    // not clamped.
                    this.state.setContentSize(
                        IntSize(
                            constraints.maxWidth - density.roundToPx(this.state.horizontalPadding) * 2,
                            constraints.maxHeight - density.roundToPx(this.state.verticalPadding) * 2
                        )
                    )
                } else {
                    // When the body is skipped, setContentSize is not called, so the state keeps
                    // the size it last received.
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                if ((intValue and 6) == 0) {
                    intValue = intValue or if ((composer as GapComposer).changed(boxWithConstraints)) 4 else 2
                }
                val gapComposer2 = composer as GapComposer
                if (gapComposer2.shouldExecute((intValue and 19) != 18, intValue and 1)) {
                    val density2: Density = gapComposer2.consume(LocalDensity)
                    this.state.setContentSize(
                        IntSize(
                            constraints.maxWidth - density2.roundToPx(this.state.horizontalPadding) * 2,
                            constraints.maxHeight - density2.roundToPx(this.state.verticalPadding) * 2
                        )
                    )
                } else {
                    gapComposer2.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
