/*
 * Packs several unrelated no-argument callbacks behind one class. classId 0 builds a ShareBean for
 * the video, 1 measures the space around an anchor inside the visible window, 2 and 3 format
 * parser error messages, and 4, 5 and the default case record a page index on a view model and
 * launch a pager coroutine. Callers use the public constructors, which place their arguments into
 * the generic first, second and third slots in the order each branch casts them back. The return
 * value is the built object or message, or Unit for branches that only cause side effects.
 */
package moe.jalnono.app.ui.video

import android.graphics.Rect
import android.view.View

import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.material3.WindowBoundsCalculator
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSizeKt

import com.ixtenia.shared.bean.ShareBean

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

import kotlinx.coroutines.AwaitKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.internal.format.parser.NumberConsumer
import kotlinx.datetime.internal.format.parser.NumberConsumptionError
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation
import kotlinx.datetime.internal.format.parser.StringSetParserOperation

import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.ui.main.category.vm.VideoCategoryVM
import moe.jalnono.app.ui.main.street.VideoPageKtVideoPageLauncher
import moe.jalnono.app.ui.main.street.vm.VideoStreetVM
import moe.jalnono.app.ui.video.vm.VideoInfoVM
import moe.jalnono.app.vm.AppVM

/**
 * Shared no-argument callback; [classId] selects the behaviour and how the captured values are read.
 */
public class VideoInfoPageKtExternalSyntheticLambda18 private constructor(
    @JvmField val classId: Byte,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val index: Int,
    @JvmField val third: Any?
) : Function0<Any?> {

    /**
     * Fixes classId to 1 and stores bottomPadding in second and anchorState in third, swapping
     * their parameter order to match branch 1.
     */
    public constructor(
        window: WindowBoundsCalculator?,
        index: Int,
        anchorState: MutableState<*>?,
        bottomPadding: ParcelableSnapshotMutableIntState?
    ) : this(1, window, bottomPadding, index, anchorState)

    public constructor(
        first: Any?,
        sequence: CharSequence?,
        index: Int,
        third: Any?,
        classId: Byte
    ) : this(classId, first, sequence, index, third)

    /**
     * Fixes classId to 2, with the operation in first and the input string in second.
     */
    public constructor(
        input: String?,
        operation: NumberSpanParserOperation<*>?,
        index: Int,
        error: NumberConsumptionError?
    ) : this(2, operation, input, index, error)

    /**
     * Shared by branches 4, 5 and the default. The model must be the view model type that the
     * chosen classId casts to.
     */
    public constructor(
        model: BaseViewModel?,
        index: Int,
        scope: CoroutineScope?,
        pagerState: DefaultPagerState?,
        classId: Byte
    ) : this(classId, model, scope, index, pagerState)

    public override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                val vostVM: VideoInfoVM = first as VideoInfoVM
                val s: String = second as String
                val str: String = (third as MutableState<*>).value as String
                // A missing info record or image yields an empty image string, but the state in
                // third must hold a non-null String for its cast to pass.
                val grounds: String = vostVM.infoData?.img ?: ""
                return ShareBean(1, index, s, str, grounds)
            }
            1 -> {
                val windowBoundsCalculator: WindowBoundsCalculator = first as WindowBoundsCalculator
                val state: MutableState<*> = third as MutableState<*>
                val bottomPadding: ParcelableSnapshotMutableIntState = second as ParcelableSnapshotMutableIntState
                val view1: View = windowBoundsCalculator.view
                val rect = Rect()
                view1.getWindowVisibleDisplayFrame(rect)
                val windowTop: Int = rect.top
                val windowBottom: Int = rect.bottom
                val layoutCoordinates: LayoutCoordinates? = state.value as LayoutCoordinates?
                val anchorBounds: androidx.compose.ui.geometry.Rect =
                    if (layoutCoordinates != null && layoutCoordinates.isAttached) {
                        IntSizeKt.Rect_tz77jQw(
                            layoutCoordinates.localToWindow_MK_Hz9U(0L),
                            IntSizeKt.toSize_ozmzZPI(layoutCoordinates.getSize_YbymL2g())
                        )
                    } else {
                        androidx.compose.ui.geometry.Rect.Zero
                    }
                // index acts as a margin trimmed from both window edges. For example, with a frame
                // from 0 to 2000 and index 48, minTop is 48 and maxBottom is 1952.
                val minTop: Int = windowTop + index
                val maxBottom: Int = windowBottom - index
                val top: Float = anchorBounds.top
                // Space above or below the anchor, whichever is larger; the whole window when the anchor is off-screen
                val available: Int = if (!(top > windowBottom) && !(anchorBounds.bottom < windowTop)) {
                    // With those bounds, an anchor spanning 500 to 600 gives max(452, 1352), which
                    // is 1352. An anchor whose top is at 2100 lies below the frame, so it takes
                    // the else branch and gives 1904.
                    Math.max(top - minTop, maxBottom - anchorBounds.bottom).roundToInt()
                } else {
                    maxBottom - minTop
                }
                // Negative space, which occurs when index is more than half the frame height, is
                // clamped to zero before it is written to the shared padding state.
                bottomPadding.intValue = Math.max(available, 0)
                return Unit
            }
            2 -> {
                val input: String? = second as String?
                val numberSpanParserOperation: NumberSpanParserOperation<*> = first as NumberSpanParserOperation<*>
                val error: NumberConsumptionError = third as NumberConsumptionError
                // index selects the consumer that failed, so it must be a valid position in
                // consumers.
                return "Can not interpret the string '$input' as ${(numberSpanParserOperation.consumers[index] as NumberConsumer<*>).whatThisExpects}: ${error.errorMessage()}"
            }
            3 -> {
                val operation: StringSetParserOperation<*> = first as StringSetParserOperation<*>
                val item: CharSequence = second as CharSequence
                val totalLength: Ref.IntRef = third as Ref.IntRef
                // Quotes the characters from index up to totalLength.element, so index must not
                // exceed that end.
                return "Expected ${operation.whatThisExpects} but got ${item.subSequence(index, totalLength.element).toString()}"
            }
            4 -> {
                val appVM: AppVM = first as AppVM
                val scope2: CoroutineScope? = second as CoroutineScope?
                val pagerState2: DefaultPagerState? = third as DefaultPagerState?
                appVM.watchingAndFavoritePageIndex = index
                AwaitKt.`launch$default`(
                    scope2, null, null,
                    VideoPageKtVideoPageLauncher(pagerState2, index, null, 2.toByte()), 3
                )
                return Unit
            }
            5 -> {
                val videoCategoryVM: VideoCategoryVM = first as VideoCategoryVM
                val scope3: CoroutineScope? = second as CoroutineScope?
                val pagerState3: DefaultPagerState? = third as DefaultPagerState?
                videoCategoryVM.pageIndex = index
                AwaitKt.`launch$default`(
                    scope3, null, null,
                    VideoPageKtVideoPageLauncher(pagerState3, index, null, 3.toByte()), 3
                )
                return Unit
            }
            else -> {
                // Any classId other than 0 to 5 lands here and treats first as a VideoStreetVM,
                // using variant byte 0.
                val videoStreetVM: VideoStreetVM = first as VideoStreetVM
                val scope4: CoroutineScope? = second as CoroutineScope?
                val pagerState4: DefaultPagerState? = third as DefaultPagerState?
                videoStreetVM.pageIndex = index
                AwaitKt.`launch$default`(
                    scope4, null, null,
                    VideoPageKtVideoPageLauncher(pagerState4, index, null, 0.toByte()), 3
                )
                return Unit
            }
        }
    }
}
