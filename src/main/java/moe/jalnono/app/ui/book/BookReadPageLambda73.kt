/*
 * Packs three unrelated one-argument callbacks into one class, chosen by kind, with six untyped
 * captured slots whose meaning depends on the branch. Kind 0 fills a lazy list with one item per
 * colour from the night or light list of readPageColorUtils. Kind 1 draws a rounded rectangle with
 * a hole cut out; the path is rebuilt only when the inset changes and is cached in shared refs.
 * Every other kind places each measured child inside a box.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.layout.BoxMeasurePolicy
import androidx.compose.foundation.layout.placeInBox
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.style.`StyleOuterNode$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.math.MathKt
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.ui.book.utils.ReadPageColorUtils
import okhttp3.Request

@Suppress("UNCHECKED_CAST")
class BookReadPageLambda73 : (Any?) -> Any {
    /**
     * Selects the branch in invoke; the typed constructor always sets it to 0.
     */
    val kind: Byte
    /**
     * The slots are cast back to branch-specific types only in invoke. If a slot holds the wrong
     * type for the given kind, the call fails with ClassCastException when invoked, not when the
     * object is built.
     */
    val captured0: Any?
    val captured1: Any?
    val captured5: Any?
    val captured2: Any?
    val captured3: Any?
    val captured4: Any?

    constructor(
        value0: Any?,
        value1: Any?,
        value5: Any?,
        value2: Serializable?,
        value3: Any?,
        value4: Any?,
        kind: Byte,
    ) {
        this.kind = kind
        this.captured0 = value0
        this.captured1 = value1
        this.captured5 = value5
        this.captured2 = value2
        this.captured3 = value3
        this.captured4 = value4
    }

    /**
     * Builds a kind 0 instance. It puts coroutineScope in captured2 and mutableState2 in
     * captured5, matching the casts in the kind 0 branch.
     */
    constructor(
        readPageColorUtils: ReadPageColorUtils,
        mutableState: MutableState<*>,
        coroutineScope: CoroutineScope,
        modifier: Modifier,
        modifier2: Modifier,
        mutableState2: MutableState<*>,
    ) {
        this.kind = 0
        this.captured0 = readPageColorUtils
        this.captured1 = mutableState
        this.captured2 = coroutineScope
        this.captured3 = modifier
        this.captured4 = modifier2
        this.captured5 = mutableState2
    }

    override fun invoke(arg: Any?): Any {
        when (kind.toInt()) {
            0 -> {
                val readPageColorUtils = captured0 as ReadPageColorUtils
                val mutableState = captured1 as MutableState<*>
                val coroutineScope = captured2 as CoroutineScope
                val modifier = captured3 as Modifier
                val modifier2 = captured4 as Modifier
                val mutableState2 = captured5 as MutableState<*>
                val content = arg as LazyListIntervalContent
                // mutableState must hold a Boolean. true selects the night colour list and false
                // the light one.
                val colorList = if (mutableState.value as Boolean) {
                    readPageColorUtils.pageNightColorList
                } else {
                    readPageColorUtils.pageLightColorList
                }
                // The item count is the size of the chosen list, so flipping mutableState can
                // change both the colours and the count. The key argument is null, so items are
                // keyed by position.
                content.items(
                    colorList.size,
                    null,
                    `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$3`(colorList, 4),
                    ComposableLambdaImpl(
                        802480018,
                        true,
                        `BookReadPageKt$ChaptersLayout$lambda$3$2$0$$inlined$items$default$4`(
                            colorList, coroutineScope, readPageColorUtils, modifier, modifier2, mutableState2, mutableState
                        )
                    )
                )
            }
            1 -> {
                val builder = captured0 as Request.Builder
                val roundRect = captured1 as RoundRect
                val lastInset = captured5 as Ref.FloatRef
                val pathRef = captured2 as Ref.ObjectRef<Any?>
                val androidPath = captured3 as AndroidPath
                val brush = captured4 as Brush
                val drawScope = arg as DrawScope
                // The inset is read from the `f$0` field of builder.method. A negative value is
                // clamped to 0 so the inner rectangle is never larger than the outer one.
                var inset = (builder.method as `StyleOuterNode$$ExternalSyntheticLambda0`).`f$0`
                if (inset < 0.0f) {
                    inset = 0.0f
                }
                // an inset of more than half the smaller side leaves no inner area to cut out
                val tooLarge = 2.0f * inset > min(abs(roundRect.width), abs(roundRect.height))
                // lastInset and pathRef persist between draws, so the path is rebuilt only when
                // the inset changes. roundRect is fixed for the instance, so the inset is the only
                // input that can differ from one draw to the next.
                if (lastInset.element != inset) {
                    // reset clears the previous shape before the outer rectangle is added again.
                    // Without it the new outline would be added on top of the old one.
                    androidPath.reset()
                    androidPath.addRoundRect(roundRect)
                    if (!tooLarge) {
                        val innerPath = Path()
                        innerPath.addRoundRect(
                            RoundRect(
                                roundRect.left + inset,
                                roundRect.top + inset,
                                roundRect.right - inset,
                                roundRect.bottom - inset,
                                MathKt.shrink_Kibmq7A(roundRect.topLeftCornerRadius, inset),
                                MathKt.shrink_Kibmq7A(roundRect.topRightCornerRadius, inset),
                                MathKt.shrink_Kibmq7A(roundRect.bottomRightCornerRadius, inset),
                                MathKt.shrink_Kibmq7A(roundRect.bottomLeftCornerRadius, inset)
                            )
                        )
                        // Subtracting the inner path from the outer one, in place, leaves only the
                        // band between the two outlines.
                        androidPath.op(androidPath, innerPath, PathOperation.Difference)
                    }
                    // pathRef is set even when tooLarge is true; the draw below then fills the
                    // whole rounded rectangle.
                    pathRef.element = androidPath
                    lastInset.element = inset
                }
                // The draw runs on every call, whether the path was just rebuilt or reused from
                // the cache.
                drawScope.drawPath(pathRef.element as AndroidPath, brush)
            }
            else -> {
                val placeables = captured0 as Array<Placeable>
                val measurables = captured1 as List<*>
                val measureScope = captured5 as MeasureScope
                val boxWidth = captured2 as Ref.IntRef
                val boxHeight = captured3 as Ref.IntRef
                val boxMeasurePolicy = captured4 as BoxMeasurePolicy
                val layout = arg as Placeable.PlacementScope
                // placeables and measurables are paired by index, so the measurables list must be
                // at least as long as the placeables array.
                var measurableIndex = 0
                for (placeable in placeables) {
                    // Each child is positioned within the box size held in boxWidth and boxHeight,
                    // using the policy's alignment and the layout direction of measureScope.
                    layout.placeInBox(
                        placeable,
                        measurables[measurableIndex] as Measurable,
                        measureScope.layoutDirection,
                        boxWidth.element,
                        boxHeight.element,
                        boxMeasurePolicy.alignment
                    )
                    measurableIndex++
                }
            }
        }
        return Unit
    }
}
