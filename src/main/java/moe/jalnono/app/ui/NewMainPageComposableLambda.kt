/*
 * Packs many small composable bodies into one two-argument function object: the constructor stores
 * a receiver, an int and an argument, and invoke casts p1 to the composer and, by classId, either
 * draws the navigation rail items or hands the stored values to one library or screen composable.
 * For classId 0, p2 is the changed bitmask. The rail builds remembered click callbacks from
 * NewMainPageIndexClickLambda and NewMainPageIndexOffsetClickLambda. It builds icon and label
 * content from NewMainPageIconLambda and NewMainPageIndexedContentLambda. The other cases ignore
 * p2, except case 4, and use intArgument either as an item index or as the changed flags passed
 * on. Every branch returns Unit.
 */
package moe.jalnono.app.ui

import androidx.compose.animation.core.TransitionInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider
import androidx.compose.foundation.text.AnnotatedStringResolveInlineContentKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.`SearchBarKt$DisableSoftKeyboard$1$1`
import androidx.compose.material3.WideNavigationRailKt
import androidx.compose.material3.WideNavigationRailStateImpl
import androidx.compose.material3.WideNavigationRailValue
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.PlatformTextInputModifierNodeKt
import androidx.compose.ui.text.AnnotatedString
import androidx.media3.exoplayer.ExoPlayerImpl

import com.ixtenia.shared.bean.BangumiInfoBean
import com.ixtenia.shared.bean.BookInfoGroupBean
import com.ixtenia.shared.bean.MangaInfoGroupBean

import moe.jalnono.app.nav.AnimeListPageNav
import moe.jalnono.app.ui.book.BookGlassItems
import moe.jalnono.app.ui.manga.MangaGlassItems
import moe.jalnono.app.ui.manga.MangaListPage
import moe.jalnono.app.ui.video.GlassItemsContent
import moe.jalnono.app.ui.video.silisili.AnimeListPage
import moe.jalnono.app.widget.videoplayer.EmitProgressTo

/**
 * Composable content lambda shared by several screens; [classId] selects which content is emitted.
 */
class NewMainPageComposableLambda(
    val receiver: Any?,
    val intArgument: Int,
    val argument: Any?,
    val classId: Byte,
) : (Any?, Any?) -> Any? {

    /**
     * Used for GlassItemsContent: the bean becomes the receiver, intArgument stays the item
     * parameter, and classId is fixed to 15. flags is ignored.
     */
    constructor(intArgument: Int, bean: BangumiInfoBean, list: List<*>, flags: Int) :
            this(bean, intArgument, list, 15)

    /**
     * Drops flags and keeps the other values in the primary constructor's order.
     */
    constructor(receiver: Any?, intArgument: Int, argument: Any?, flags: Int, classId: Byte) :
            this(receiver, intArgument, argument, classId)

    /**
     * Same as the primary constructor, except that intArgument and argument swap places in the
     * parameter list.
     */
    constructor(receiver: Any?, argument: Any?, intArgument: Int, classId: Byte) :
            this(receiver, intArgument, argument, classId)

    /**
     * The casts are unchecked. A classId paired with the wrong receiver or argument type fails
     * with ClassCastException inside invoke, not when the object is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        // In classId 0 this is the selected rail position, counting the main items first and the
        // extra items after them.
        val i = intArgument
        when (classId.toInt()) {
            0 -> {
                val railState = receiver as WideNavigationRailStateImpl
                val onSelect = argument as (Int) -> Any?
                val gapComposer = p1 as GapComposer
                val changed = p2 as Int
                // shouldExecute chooses between emitting and skipping. A changed value whose low
                // two bits are 2 reports no parameter change, so the rail body may be skipped.
                if (gapComposer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Uses the target value, so items switch to the expanded form as soon as the
                    // rail starts moving toward Expanded.
                    val expanded = railState.targetValue == WideNavigationRailValue.Expanded
                    // The first loop runs inside this replace group with a fixed key, and the
                    // group is closed right after the loop.
                    gapComposer.startReplaceGroup(843395513)
                    mainRailNavIcons.forEachIndexed { index, icon ->
                        val modifier = OffsetKt.`padding_VpY3zN4$default`(Modifier.Companion, 0.0f, 4.0f, 1)
                        // For main items, the rail position and the list index are the same
                        // number.
                        val selected = i == index
                        // The callback is rebuilt only when onSelect or index differs from the
                        // last composition, or when nothing is stored yet. Otherwise the same
                        // instance is reused, so the item receives a stable onClick.
                        val callbackChanged = gapComposer.changed(onSelect) or gapComposer.changed(index)
                        var onClick = gapComposer.rememberedValue()
                        if (callbackChanged || onClick === Composer.Companion.Empty) {
                            onClick = NewMainPageIndexClickLambda(0, index, onSelect)
                            gapComposer.updateRememberedValue(onClick)
                        }
                        WideNavigationRailKt.WideNavigationRailItem_U_vOP4k(
                            selected, onClick as () -> Unit,
                            Expect_jvmKt.rememberComposableLambda(1810068375, NewMainPageIconLambda(icon, 0), gapComposer),
                            Expect_jvmKt.rememberComposableLambda(-321596712, NewMainPageIndexedContentLambda(index, 0), gapComposer),
                            expanded, modifier, false, 0, null, null, gapComposer, 200064
                        )
                    }
                    // Closes the replace group opened above; the extra items below are emitted
                    // outside it.
                    gapComposer.end(false)
                    mainExtRailNavIcons.forEachIndexed { index, icon ->
                        // Extra items are numbered after the main rail items.
                        val size = mainRailNavTitles.size
                        val modifier = OffsetKt.`padding_VpY3zN4$default`(Modifier.Companion, 0.0f, 4.0f, 1)
                        // Example: with four main titles, extra item 1 is selected when
                        // intArgument is 5.
                        val selected = i == index + size
                        // Reads the same target value as the main loop, once for each extra item.
                        val extExpanded = railState.targetValue == WideNavigationRailValue.Expanded
                        // size joins the comparison keys because the click callback is built from
                        // it along with onSelect and index.
                        val callbackChanged = gapComposer.changed(onSelect) or gapComposer.changed(index) or gapComposer.changed(size)
                        var onClick = gapComposer.rememberedValue()
                        if (callbackChanged || onClick === Composer.Companion.Empty) {
                            onClick = NewMainPageIndexOffsetClickLambda(onSelect, index, size, 0)
                            gapComposer.updateRememberedValue(onClick)
                        }
                        WideNavigationRailKt.WideNavigationRailItem_U_vOP4k(
                            selected, onClick as () -> Unit,
                            Expect_jvmKt.rememberComposableLambda(-888404160, NewMainPageIconLambda(icon, 1), gapComposer),
                            Expect_jvmKt.rememberComposableLambda(-719152575, NewMainPageIndexedContentLambda(index, 1), gapComposer),
                            extExpanded, modifier, false, 0, null, null, gapComposer, 200064
                        )
                    }
                } else {
                    // Skipping jumps past the rail's recorded content, so the composer's slot
                    // positions stay aligned.
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
            // intArgument is passed on as the changed mask, with bit 0 set first; the cases that
            // follow use the same pattern.
            1 -> {
                (receiver as TransitionInstance<Any?>).`animateTo$animation_core`(argument, p1 as Composer, Updater.updateChangedFlags(i or 1))
                return unit
            }
            // For the lazy item providers, intArgument is the item index and the changed flags are
            // the constant 1.
            2 -> {
                (receiver as LazyListItemProviderImpl).Item(i, argument, p1 as Composer, Updater.updateChangedFlags(1))
                return unit
            }
            3 -> {
                (receiver as LazyGridItemProviderImpl).Item(i, argument, p1 as Composer, Updater.updateChangedFlags(1))
                return unit
            }
            // Unlike the other forwarding cases, this one reads p2 and may skip. The item itself
            // is called with changed flags 0.
            4 -> {
                val provider = receiver as LazyLayoutItemProvider
                val gapComposer = p1 as GapComposer
                val changed = p2 as Int
                if (gapComposer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    provider.Item(i, argument, gapComposer, 0)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
            5 -> {
                (receiver as PagerLazyLayoutItemProvider).Item(i, argument, p1 as Composer, Updater.updateChangedFlags(1))
                return unit
            }
            6 -> {
                AnnotatedStringResolveInlineContentKt.InlineChildren(receiver as AnnotatedString, argument as List<Nothing>, p1 as Composer, Updater.updateChangedFlags(i or 1))
                return unit
            }
            7 -> {
                CardKt.IndicatorRipple(receiver as InteractionSource, argument as Shape, p1 as Composer, Updater.updateChangedFlags(i or 1))
                return unit
            }
            // Provides a single value around the content lambda stored in argument; case 9 does
            // the same for an array of values.
            8 -> {
                Updater.CompositionLocalProvider(receiver as ProvidedValue<*>, argument as Function2<Any?, Any?, Unit>, p1 as Composer, Updater.updateChangedFlags(i or 1))
                return unit
            }
            9 -> {
                Updater.CompositionLocalProvider(receiver as Array<ProvidedValue<*>>, argument as Function2<Any?, Any?, Unit>, p1 as Composer, Updater.updateChangedFlags(i or 1))
                return unit
            }
            // Here bit 0 is added after updateChangedFlags rather than before it. argument is
            // passed as the content lambda's first parameter.
            10 -> {
                (receiver as ComposableLambdaImpl).invoke(argument, p1 as Composer, Updater.updateChangedFlags(i) or 1)
                return unit
            }
            11 -> {
                PlatformTextInputModifierNodeKt.InterceptPlatformTextInput(receiver as `SearchBarKt$DisableSoftKeyboard$1$1`, argument as ComposableLambdaImpl, p1 as Composer, Updater.updateChangedFlags(i or 1))
                return unit
            }
            // Book and manga glass items take the column scope as their receiver and a group bean
            // as their argument.
            12 -> {
                BookGlassItems(receiver as ColumnScopeInstance, argument as BookInfoGroupBean, p1 as Composer, Updater.updateChangedFlags(i or 1))
                return unit
            }
            13 -> {
                MangaGlassItems(receiver as ColumnScopeInstance, argument as MangaInfoGroupBean, p1 as Composer, Updater.updateChangedFlags(i or 1))
                return unit
            }
            14 -> {
                // intArgument is an ordinary parameter here, not the changed mask, which is fixed
                // to 1.
                MangaListPage(receiver as String, i, argument as (Any?) -> Unit, p1 as Composer, Updater.updateChangedFlags(1))
                return unit
            }
            15 -> {
                // Matches the first secondary constructor: intArgument comes first, then the bean
                // receiver and the list argument.
                GlassItemsContent(i, receiver as BangumiInfoBean, argument as List<Nothing>, p1 as Composer, Updater.updateChangedFlags(1))
                return unit
            }
            16 -> {
                AnimeListPage(receiver as AnimeListPageNav, argument as (Any?) -> Unit, p1 as Composer, Updater.updateChangedFlags(i or 1))
                return unit
            }
            else -> {
                // Every classId from 17 upward, and any negative one, lands here, so an unmatched
                // classId fails at these casts.
                EmitProgressTo(receiver as ExoPlayerImpl, argument as MutableState<Any?>, p1 as Composer, Updater.updateChangedFlags(i or 1))
                return unit
            }
        }
    }
}
