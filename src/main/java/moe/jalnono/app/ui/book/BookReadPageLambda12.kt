/*
 * Packs many composable calls behind one (Any?, Any?) -> Any function. The main constructor takes
 * five untyped slots, an int and a kind byte, and stores a callback that casts the slots back to
 * typed values and calls one composable. The convenience constructors only move their arguments
 * into the slot order that their kind expects. invoke treats its two arguments as the Composer and
 * the changed flags, so each slot must hold the type its branch casts to, or the cast throws when
 * the callback runs.
 */
package moe.jalnono.app.ui.book

import android.content.Context
import android.view.View
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionInstance
import androidx.compose.animation.core.UpdateInitialAndTargetValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MotionScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.material3.Typography
import androidx.compose.material3.internal.BasicTooltipBox
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.PopupPositionProvider
import coil3.network.LazyColumn
import moe.jalnono.app.db.dao.FavoriteEntry
import moe.jalnono.app.ui.items.FavoriteColumnItem

// Several composable callbacks share this class; the kind picks the call made on invoke.
@Suppress("DEPRECATION", "UNCHECKED_CAST")
class BookReadPageLambda12 : (Any?, Any?) -> Any {

    /**
     * Maps to kind 0: expandedBooks goes to the fifth slot and index becomes intValue.
     */
    constructor(
        scrollState: LazyListState,
        chapterGroupedBySeries: List<*>,
        itemContent: Function2<*, *, *>,
        title: String,
        index: Int,
        expandedBooks: MutableState<*>,
    ) : this(scrollState, chapterGroupedBySeries, itemContent, title, expandedBooks, index, 0)

    /**
     * No-op default; every constructor path replaces it before invoke can run.
     */
    private var callback: (Composer, Int) -> Unit = { _, _ -> }

    /**
     * Maps to kind 3 with content in the third slot and shapes and typography in the fourth and
     * fifth, which is the layout kind 3 casts back.
     */
    constructor(
        scheme: ColorScheme,
        motionScheme: MotionScheme,
        shapes: Shapes,
        typography: Typography,
        content: Function2<Composer, Int, Unit>,
        i: Int,
    ) : this(scheme, motionScheme, content, shapes, typography, i, 3)

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        intValue: Int,
        kind: Byte,
    ) {
        // Kinds 0 to 6 have their own branches; every other value falls through to
        // FavoriteColumnItem.
        when (kind.toInt()) {
            // Only kind 0 checks the incoming changed flags with shouldExecute; the other kinds
            // ignore them and pass their own flags.
            0 -> callback = { composer, changed ->
                val scrollState = first as LazyListState
                val chapterGroupedBySeries = second as List<*>
                val itemContent = third as Function2<*, *, *>
                val title = fourth as String
                val expandedBooks = fifth as MutableState<*>
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    val modifier = Modifier.fillMaxSize()
                    val arrangement = Arrangement.spacedBy(6.dp)
                    val padding = PaddingValues(16.dp)
                    // The cached list content is rebuilt when the list instance, item content,
                    // title or intValue changes. expandedBooks is not compared here.
                    val invalid = composer.changedInstance(chapterGroupedBySeries) or composer.changed(itemContent) or
                        composer.changed(title) or composer.changed(intValue)
                    var content = composer.rememberedValue()
                    // Composer.Empty marks a slot with nothing stored yet, as on the first
                    // composition.
                    if (invalid || content == Composer.Empty) {
                        // The new lambda captures the same values and is stored so that later
                        // passes reuse it until one of the compared inputs changes.
                        val lambda = BookReadPageLambda15(0, intValue, chapterGroupedBySeries, itemContent, title, expandedBooks)
                        composer.updateRememberedValue(lambda)
                        content = lambda
                    }
                    // The remembered lambda supplies the items of a full-size column with 16 dp
                    // padding and 6 dp spacing, scrolled by scrollState.
                    LazyColumn(
                        modifier,
                        scrollState,
                        padding,
                        arrangement,
                        null,
                        null,
                        false,
                        null,
                        content as Function1<LazyListScope, Unit>,
                        composer,
                        24966,
                        488,
                    )
                } else {
                    // Skipping keeps the previous column untouched when nothing it reads has
                    // changed.
                    composer.skipToGroupEnd()
                }
            }

            // Kinds 1 to 5 and the final branch pass intValue with its lowest bit set through
            // updateChangedFlags, as the changed argument of the wrapped call.
            1 -> callback = { composer, _ ->
                UpdateInitialAndTargetValues(
                    first as TransitionInstance,
                    second as Transition<*>.TransitionAnimationState<*, *>,
                    third,
                    fourth,
                    fifth as FiniteAnimationSpec<*>,
                    composer,
                    updateChangedFlags(intValue or 1),
                )
            }

            2 -> callback = { composer, _ ->
                FlowRow(
                    first as Modifier,
                    second as Arrangement.Horizontal,
                    third as Arrangement.Vertical,
                    fourth as FlowRowOverflow,
                    fifth as ComposableLambdaImpl,
                    composer,
                    updateChangedFlags(intValue or 1),
                )
            }

            // The third slot holds the content, which is passed last, after shapes and typography
            // from the fourth and fifth slots.
            3 -> callback = { composer, _ ->
                MaterialTheme(
                    first as ColorScheme,
                    second as MotionScheme,
                    fourth as Shapes,
                    fifth as Typography,
                    third as Function2<Composer, Int, Unit>,
                    composer,
                    updateChangedFlags(intValue or 1),
                )
            }

            4 -> callback = { composer, _ ->
                BasicTooltipBox(
                    first as PopupPositionProvider,
                    second as ComposableLambdaImpl,
                    third as TooltipStateImpl,
                    fourth as Modifier,
                    fifth as ComposableLambdaImpl,
                    composer,
                    updateChangedFlags(intValue or 1),
                )
            }

            5 -> callback = { composer, _ ->
                AndroidView(
                    first as Function1<Context, View>,
                    second as Modifier,
                    third as Function1<View, Unit>,
                    fourth as Function1<View, Unit>,
                    fifth as Function1<View, Unit>,
                    composer,
                    updateChangedFlags(intValue or 1),
                )
            }

            // intValue is the chapter count here, so it is passed as data and the flags are built
            // from 1 alone.
            6 -> callback = { composer, _ ->
                BookReadPage(
                    fourth as String,
                    first as String,
                    second as String,
                    intValue,
                    third as Function1<Any?, Unit>,
                    fifth as Function1<Any?, Unit>,
                    composer,
                    updateChangedFlags(1),
                )
            }

            else -> callback = { composer, _ ->
                FavoriteColumnItem(
                    first as LazyGridItemScopeImpl,
                    second as FavoriteEntry,
                    third as Function0<Unit>,
                    fourth as Function0<Unit>,
                    fifth as Function1<Any?, Unit>,
                    composer,
                    updateChangedFlags(intValue or 1),
                )
            }
        }
    }

    /**
     * Maps to kind 6 by putting series first, chapter second, onDownload third, title fourth,
     * onBookmark fifth and totalChapters in intValue. With title "T", series "S" and chapter "C",
     * the slots hold S, C, onDownload, T, onBookmark, and kind 6 calls BookReadPage with T, S, C
     * again.
     */
    constructor(
        title: String,
        series: String,
        chapter: String,
        totalChapters: Int,
        onDownload: Function1<Any?, Unit>,
        onBookmark: Function1<Any?, Unit>,
        changed: Int,
    ) : this(series, chapter, onDownload, title, onBookmark, totalChapters, 6)

    /**
     * Casting the arguments fixes the calling order: Composer first, Int flags second. The result
     * is always Unit.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any {
        callback(arg1 as Composer, arg2 as Int)
        return Unit
    }
}
