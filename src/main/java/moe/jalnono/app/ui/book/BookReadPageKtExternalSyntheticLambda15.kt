/*
 * Bundles several Compose callbacks into one Function1: classId picks the body, and number plus
 * four untyped slots carry the values each body captured. Each secondary constructor fixes a
 * classId and the order its values go into the slots. The matching branch of invoke casts them
 * back in that same order. The bodies register chapter rows in a lazy list, place column, row and
 * header-plus-list children, measure the room around a component inside the visible window frame,
 * run a focus search over beyond-bounds content, open an episode's player, and turn reader pages
 * by tap position. All fields are vals, so every change goes into the MutableState, Ref or reader
 * state objects passed in.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.material3.`AppBarKt$$ExternalSyntheticLambda9`
import androidx.compose.material3.WNRHeaderPadding
import androidx.compose.material3.WindowBoundsCalculator
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.searchChildren_4C6V_qg_2
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.BeyondBoundsLayout
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

import coil3.decode.`DecodeUtils$$ExternalSyntheticBUOutline0`

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

import moe.jalnono.app.bean.AnimeEpSource
import moe.jalnono.app.nav.VideoPlayerPageRoute
import moe.jalnono.app.widget.reader.BookReaderBoxState
import moe.jalnono.app.widget.reader.types.ScrollDirection

// Several lambda bodies share this class; classId selects which one invoke runs.
class BookReadPageKtExternalSyntheticLambda15(
    @JvmField val classId: Byte,
    @JvmField val number: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
) : Function1<Any?, Any?> {
    /**
     * Builds the episode-click body (classId 6): number holds the id, first the navigation
     * callback, second the cover, third the name and fourth the state that branch 6 clears.
     */
    constructor(state: MutableState<*>, function: Function1<*, *>, animeName: String?, cover: String?, id: Int) : this(6, id, function, cover, animeName, state)

    /**
     * Builds the tap body (classId 7, which invoke reaches through its else branch): number is the
     * y threshold below which taps count, and the slots hold the GUI rect, reader state, page-turn
     * callback and view size.
     */
    constructor(threshold: Int, rect: Rect, state: BookReaderBoxState, function: Function1<*, *>, viewSize: MutableState<*>) : this(7, threshold, rect, state, function, viewSize)

    /**
     * Builds the row placement body (classId 3): number is the layout height used to bottom-align
     * the two bottom lists.
     */
    constructor(rowItems: ArrayList<*>, firstBottomItems: ArrayList<*>, secondBottomItems: ArrayList<*>, itemWidth: Ref.IntRef, height: Int) : this(3, height, rowItems, firstBottomItems, secondBottomItems, itemWidth)

    /**
     * Builds the header-and-list placement body (classId 4): number is the total height the list
     * is arranged in.
     */
    constructor(header: Ref.ObjectRef<*>, items: ArrayList<*>, vertical: Arrangement.Vertical, height: Int, spacing: State<*>) : this(4, height, items, header, vertical, spacing)

    /**
     * Builds the window-frame measurement body (classId 2): number is the padding kept off both
     * the top and bottom of the visible frame.
     */
    constructor(calculator: WindowBoundsCalculator, padding: Int, coordinates: MutableState<*>, widthState: ParcelableSnapshotMutableIntState, heightState: ParcelableSnapshotMutableIntState) : this(2, padding, calculator, widthState, heightState, coordinates)

    /**
     * Builds the column placement body (classId 1): number is the column width that each child is
     * aligned within.
     */
    constructor(placeables: Array<Placeable>, policy: ColumnMeasurePolicy, width: Int, scope: MeasureScope, positions: IntArray) : this(1, width, placeables, policy, scope, positions)

    /**
     * The argument's type depends on the branch: a lazy list content, a placement scope, layout
     * coordinates, a beyond-bounds scope, an episode or a tap offset.
     */
    override fun invoke(argument: Any?): Any? {
        // Each branch casts the slots to the exact types its constructor stored. A classId paired
        // with values of other types ends in a ClassCastException.
        when (classId.toInt()) {
            0 -> {
                val chapterList = first as List<*>
                val onNEXT = second as Function2<*, *, *>
                val language = third as String
                val progress = fourth as MutableState<*>
                val chapterIndex = number
                argument as LazyListIntervalContent
                // Registers one item per chapter with no keys, so items are keyed by position. The
                // item content gets the list, callback, language, current chapter index and
                // progress state.
                argument.items(
                    count = chapterList.size,
                    key = null,
                    contentType = BookInfoContentItemsDefault3(chapterList, 8.toByte()),
                    itemContent = ComposableLambdaImpl(2039820996, true, ChaptersLayoutItemsIndexedDefault3(chapterList, onNEXT, language, chapterIndex, progress))
                )
                return Unit
            }

            1 -> {
                val placeables = first as Array<Placeable>
                val columnMeasurePolicy = second as ColumnMeasurePolicy
                val measureScope = third as MeasureScope
                val positions = fourth as IntArray
                val scope = argument as Placeable.PlacementScope
                // placeables and positions are walked in step, so positions must have at least
                // placeables.size entries; positions supplies each child's y and alignment
                // supplies its x.
                val count = placeables.size
                var index = 0
                var positionIndex = 0

                while (index < count) {
                    val item: Placeable = placeables[index]
                    val nextPositionIndex = positionIndex + 1
                    val rowColumnParentData = item.parentData as? RowColumnParentData
                    val layoutDirection = measureScope.layoutDirection
                    val crossAxisAlignment = rowColumnParentData?.crossAxisAlignment
                    // A child's own cross-axis alignment wins over the column's horizontal
                    // alignment. With Alignment.CenterHorizontally, a 40px child in a 100px column
                    // gets x = (100 - 40) / 2 = 30.
                    val align = if (crossAxisAlignment != null) {
                        crossAxisAlignment.align(number, item.width, layoutDirection)
                    } else {
                        columnMeasurePolicy.horizontalAlignment.align(
                            item.width,
                            number,
                            layoutDirection
                        )
                    }
                    with(scope) {
                        item.place(
                            align,
                            positions[positionIndex],
                            0.0f
                        )
                    }
                    index++
                    positionIndex = nextPositionIndex
                }
                return Unit
            }

            2 -> {
                val calculator = first as WindowBoundsCalculator
                val coordinatesState = fourth as MutableState<LayoutCoordinates?>
                val widthState = second as ParcelableSnapshotMutableIntState
                val heightState = third as ParcelableSnapshotMutableIntState
                val coords = argument as LayoutCoordinates

                // The coordinates are stored first, so the bounds read back a few lines later are
                // the ones just delivered.
                coordinatesState.value = coords
                widthState.intValue = coords.size.width

                // getWindowVisibleDisplayFrame gives the window area not covered by system bars or
                // the keyboard; its top and bottom are the usable vertical range.
                val rect = android.graphics.Rect()
                calculator.view.getWindowVisibleDisplayFrame(rect)
                val headH = rect.top
                val footH = rect.bottom
                val bounds = coordinatesState.value
                // Detached coordinates fall back to Rect.Zero, whose bottom of 0 lies above any
                // positive frame top and so counts as outside.
                val bounds2 = if (bounds != null && bounds.isAttached) {
                    Rect(bounds.localToWindow(Offset.Zero), bounds.size.toSize())
                } else {
                    Rect.Zero
                }

                // Example: frame top 50, bottom 1000, padding 16 gives h1 = 66 and h2 = 984.
                val h1 = headH + number
                val h2 = footH - number
                // The bounds lie outside the visible window frame
                val outside = bounds2.top > footH || bounds2.bottom < headH
                // Off-frame bounds get the whole padded range (984 - 66 = 918). Otherwise the
                // larger gap wins: bounds 300..400 give max(300 - 66, 984 - 400) = 584.
                val topPx = if (outside) {
                    h2 - h1
                } else {
                    Math.max(bounds2.top - h1, h2 - bounds2.bottom).roundToInt()
                }

                // Negative room, when the padding eats the whole gap, is clamped to 0.
                heightState.intValue = Math.max(topPx, 0)
                return Unit
            }

            3 -> {
                val rowItems = first as ArrayList<Placeable>
                val firstBottomItems = second as ArrayList<Placeable>
                val secondBottomItems = third as ArrayList<Placeable>
                val itemWidth = fourth as Ref.IntRef
                val scope = argument as Placeable.PlacementScope

                // Row items sit side by side at x = itemWidth * index, e.g. width 120, index 2
                // gives x 240; all rows start at y 0.
                with(scope) {
                    val rowCount = rowItems.size
                    for (index in 0 until rowCount) {
                        rowItems[index].placeRelative(
                            itemWidth.element * index,
                            0
                        )
                    }

                    val firstCount = firstBottomItems.size
                    for (index in 0 until firstCount) {
                        val item = firstBottomItems[index]
                        // Bottom-aligns each item against number: height 300 and item height 40
                        // give y 260. Both bottom lists use x 0, so their items share the same
                        // spot.
                        item.placeRelative(0, number - item.height)
                    }

                    val secondCount = secondBottomItems.size
                    for (index in 0 until secondCount) {
                        val item = secondBottomItems[index]
                        item.placeRelative(0, number - item.height)
                    }
                }

                return Unit
            }

            4 -> {
                val list = first as List<Placeable>?
                val header = second as Ref.ObjectRef<*>
                val vertical = third as Arrangement.Vertical
                val spacing = fourth as State<*>
                val scope = argument as Placeable.PlacementScope

                with(scope) {
                    // available starts as the full height; topHeight becomes the header's height
                    // plus WNRHeaderPadding, or 0 when there is no header or it has zero height.
                    var available = number
                    var topHeight: Int
                    val item = header.element as Placeable?
                    if (item != null && item.height > 0) {
                        item.placeRelative(0, 0)
                        val height = (header.element as Placeable).height
                        topHeight = WNRHeaderPadding.roundToPx() + height
                    } else {
                        topHeight = 0
                    }

                    if (list != null) {
                        // For non-centered arrangements the header's space is taken from what the
                        // list may use, and the list is later shifted below the header.
                        if (vertical != Arrangement.Center) {
                            available -= topHeight
                        }
                        // Example: item heights 50 and 50 with 8px spacing give [58, 50];
                        // Arrangement.Top then yields positions [0, 58].
                        val heights = IntArray(list.size)
                        for (idx in 0 until list.size) {
                            heights[idx] = list[idx].height
                            // Every item but the last also takes the spacing below it
                            if (idx < list.size - 1) {
                                heights[idx] = (spacing.value as Dp).roundToPx() + heights[idx]
                            }
                        }
                        val positions = IntArray(list.size)
                        with(vertical) { arrange(available, heights, positions) }
                        // Centered lists are arranged over the whole height and not shifted:
                        // 1000px with heights [58, 50] centers them at [446, 504], whatever the
                        // header covers.
                        if (vertical == Arrangement.Center) {
                            topHeight = 0
                        }
                        for (idx in 0 until list.size) {
                            list[idx].placeRelative(0, positions[idx] + topHeight)
                        }
                    }
                }
                return Unit
            }

            5 -> {
                val node = first as FocusTargetNode
                val target = second as FocusTargetNode
                val rect = third as Rect
                val onFound = fourth as `AppBarKt$$ExternalSyntheticLambda9`
                val beyondBoundsScope = argument as BeyondBoundsLayout.BeyondBoundsScope

                // When this node is no longer the owner's active focus target, true is returned
                // and the search stops here.
                if (node != target.requireOwner().focusOwner.activeFocusTargetNode) {
                    return true
                }

                // number, onFound, target and rect are handed unchanged to the child search; its
                // boolean says whether a child took focus.
                val found = searchChildren_4C6V_qg_2(number, onFound, target, rect)
                // With nothing found but more content still able to be laid out, null is returned
                // in place of false, so the result tells "not yet" apart from "not found".
                return if (found || !beyondBoundsScope.hasMoreContent) {
                    found
                } else {
                    null
                }
            }

            6 -> {
                val isNeedRecom = fourth as MutableState<Any?>
                val onNavVideoController = first as Function1<Any?, Any?>
                val animeName = third as String?
                val cover = second as String?
                val ep = argument as AnimeEpSource?
                isNeedRecom.value = null
                if (ep != null) {
                    // The route is built from the stored id, name and cover plus the chosen
                    // episode's name and url.
                    onNavVideoController.invoke(
                        VideoPlayerPageRoute(
                            number,
                            animeName,
                            ep.epName,
                            cover,
                            ep.url
                        )
                    )
                }
                return Unit
            }

            else -> {
                val rect = first as Rect
                val state = second as BookReaderBoxState
                val function = third as Function1<Any?, Any?>
                val viewSize = fourth as State<*>
                val offset = argument as Offset

                // Taps at or above the threshold height are ignored; below it, a tap inside rect
                // always shows the GUI.
                if (offset.y > number) {
                    if (rect.contains(offset)) {
                        state.showGUI = true
                    } else if (state.clickKey && !state.showGUI) {
                        val prev = ScrollDirection.Prev
                        val next = ScrollDirection.Next
                        // Ordinals 0, 1 and 3 split by width, e.g. a 1080px view turns x 600 to
                        // next (600 >= 540). Ordinal 2 splits by height, so y 900 in a 2000px view
                        // goes back. Both paths end by returning Unit.
                        when (state.readerDirection.ordinal) {
                            0, 1, 3 -> {
                                // Horizontal: the right half turns to the next page
                                if (offset.x >= (viewSize.value as IntSize).width / 2) {
                                    function.invoke(next)
                                } else {
                                    function.invoke(prev)
                                }
                            }

                            2 -> {
                                // Vertical: the lower half turns to the next page
                                if (offset.y >= (viewSize.value as IntSize).height / 2) {
                                    function.invoke(next)
                                } else {
                                    function.invoke(prev)
                                }
                                return Unit
                            }

                            else -> {
                                `DecodeUtils$$ExternalSyntheticBUOutline0`.m()
                                return null
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
