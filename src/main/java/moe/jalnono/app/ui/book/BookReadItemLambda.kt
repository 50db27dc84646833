/*
 * Renders one row or cell of a Compose lazy list or grid, picking one of eight item layouts (tags
 * 0 to 6 plus a fallback) by a byte tag fixed at construction. The same three stored values mean
 * different things for each tag. Items is read by index as bookmarks, browsing history, filter
 * tags, filter children, theme colours or episode sources. OnSelect and scope carry whatever
 * callbacks, configuration, coroutine scope or string that layout needs. Each call receives the
 * item scope, the index, the composer and a changed-flag word, folds change checks for scope and
 * index into that word, then either emits the item inside a replace group or skips the group;
 * click handlers are cached in the composer's remembered slots and rebuilt only when their inputs
 * change.
 */
package moe.jalnono.app.ui.book

import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.foundation.lazy.layout.LazyLayoutAnimateItemElement
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset

import com.materialkolor.DynamicMaterialThemeKt
import com.ixtenia.shared.bean.video.FilterTagBean
import com.ixtenia.shared.bean.video.FilterTagItemBean

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4
import kotlin.random.RandomKt
import kotlin.text.HexFormatKt

import kotlinx.coroutines.CoroutineScope

import moe.jalnono.app.bean.AnimeEpSource
import moe.jalnono.app.bean.config.ThemeConfigData
import moe.jalnono.app.bean.sakura.SakuraFilterChildItem
import moe.jalnono.app.bean.sakura.SakuraFilterItem
import moe.jalnono.app.bean.silisili.SiliFilterChildItem
import moe.jalnono.app.bean.silisili.SiliFilterItem
import moe.jalnono.app.db.entity.BookMarks
import moe.jalnono.app.db.entity.BrowsingHistory
import moe.jalnono.app.ui.browsing.BrowsingHistoryPageKt
import moe.jalnono.app.ui.items.BookItemKt
import moe.jalnono.app.utils.theme.Theme
import moe.jalnono.app.utils.theme.ThemeColor

import org.slf4j.MDC

/**
 * Item content of several lazy lists and grids, chosen by [classId].
 */
class BookReadItemLambda(private val items:List<*>,private val onSelect:Any?,private val scope:Any?,private val classId:Byte) :
    Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * Secondary constructor that takes scope before the callback; it swaps them when delegating,
     * so the primary's onSelect always receives the Function1 argument.
     */
    constructor(items: List<*>, scope: Any?, onSelect: Function1<*, *>?, classId: Byte) :
            this(items, onSelect as Any?, scope, classId)

    /**
     * Called by the lazy layout with the item scope, the item index, the current composer and the
     * caller's changed bits. Each branch casts these arguments and the stored fields, so a classId
     * that does not match the actual types ends in a ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Unit {
        // Branches differ only in the element type read from items, how onSelect and scope are
        // cast, and what is emitted; the change-check steps before the body are the same in every
        // branch.
        when (classId) {

            // Tag 1: a browsing-history cell in a lazy grid, where both onSelect and scope hold
            // callbacks taking a BrowsingHistory.
            1.toByte() -> {
                val itemScope = p1 as LazyGridItemScopeImpl
                // The index arrives boxed; reading it through Number accepts any numeric box.
                val index = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val changed = (p4 as Number).toInt()
                var dirty = changed


                // Bits 2 and 4 (mask 6) describe the item scope. When the caller left them at
                // zero, the composer compares the scope with the value it stored last time and
                // records 4 for changed or 2 for unchanged.
                if (((changed and 6) == 0)) {
                    val scopeFlag =
                        if (composer.changed(itemScope)) 4 else 2
                    dirty = dirty or scopeFlag
                }


                // The same check for the index in bits 16 and 32 (mask 48); for example, changed =
                // 0 with an unchanged index adds 16.
                if (((changed and 48) == 0)) {
                    val indexFlag = if (composer.changed(index)) 32 else 16
                    dirty = dirty or indexFlag
                }


                // The first argument is false only when dirty masked by 147 equals 146, that is
                // bits 2, 16 and 128 set and bit 1 clear. With changed = 0 and nothing changed,
                // dirty is 18, and 18 and 147 is 18, not 146, so the body still runs. When
                // shouldExecute returns false, the else branch jumps past the group emitted last
                // time.
                if (composer.shouldExecute(
                        ((dirty and 147) != 146),
                        (dirty and 1)
                    )
                ) {
                    // items[index] throws if the index is outside the list, and the cast requires
                    // every element for this tag to be a BrowsingHistory.
                    val item = items[index] as BrowsingHistory
                    // Every startReplaceGroup in this method is closed by end(false) before the
                    // branch returns; leaving one open would unbalance the composer's group stack.
                    composer.startReplaceGroup(-2138650800)


                    // onSelect is passed as the first callback and scope as the second.
                    BrowsingHistoryPageKt.BrowsingItem(           //历史item
                        onSelect as (BrowsingHistory) -> Unit,
                        scope as (BrowsingHistory) -> Unit,
                        item,
                        composer,
                        0
                    )
                    composer.end(false)
                } else {
                    // Keeps what was emitted last time for this item without running any of the
                    // body.
                    composer.skipToGroupEnd()
                }


            }

            // Tag 2: a filter tag in a lazy list; onSelect is the tag selection callback and scope
            // is the FilterTagBean that owns the tags.
            2.toByte() -> {
                val itemScope = p1 as LazyItemScopeImpl
                val index = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val changed = (p4 as Number).toInt()
                val select = onSelect as (FilterTagItemBean) -> Unit
                val tagBean = scope as FilterTagBean
                var dirty = changed


                if (((changed and 6) == 0)) {
                    val scopeFlag =
                        if (composer.changed(itemScope)) 4 else 2
                    dirty = dirty or scopeFlag
                }


                if (((changed and 48) == 0)) {
                    val indexFlag = if (composer.changed(index)) 32 else 16
                    dirty = dirty or indexFlag
                }


                if (composer.shouldExecute(
                        ((dirty and 147) != 146),
                        (dirty and 1)
                    )
                ) {
                    // Each element for this tag must be a FilterTagItemBean.
                    val data = items[index] as FilterTagItemBean
                    composer.startReplaceGroup(-2074905327)

                    // The click handler must be rebuilt if the owning bean, this item or the
                    // callback changed; changedInstance compares by identity, while changed
                    // compares by equality.
                    val invalid =
                        ((composer.changedInstance(tagBean)
                                or composer.changedInstance(data))
                                or composer.changed(select))
                    val remembered = composer.rememberedValue()
                    // Composer.Companion.Empty marks a slot with no remembered value, so the first
                    // composition always creates the handler. Storing it with
                    // updateRememberedValue lets later recompositions hand FilterTagsItem the same
                    // instance.
                    val callback = if (invalid || (remembered == Composer.Companion.Empty))
                        FilterTagItemLambda(   //标签 点击事件
                            tagBean,
                            data,
                            select,
                            3
                        )
                            .also(composer::updateRememberedValue)
                    else remembered
                    val tag = callback as Function1<FilterTagItemBean, Unit>

                    BookItemKt.FilterTagsItem(data, tag, composer, 0)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }


            }

            // Tag 3: the same pattern for Sakura filters, with scope holding the parent
            // SakuraFilterItem and each element a SakuraFilterChildItem.
            3.toByte() -> {
                val itemScope = p1 as LazyItemScopeImpl
                val index = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val changed = (p4 as Number).toInt()
                val select = onSelect as (SakuraFilterChildItem) -> Unit
                val filterItem = scope as SakuraFilterItem
                var dirty = changed


                if (((changed and 6) == 0)) {
                    val scopeFlag =
                        if (composer.changed(itemScope)) 4 else 2
                    dirty = dirty or scopeFlag
                }


                if (((changed and 48) == 0)) {
                    val indexFlag = if (composer.changed(index)) 32 else 16
                    dirty = dirty or indexFlag
                }


                if (composer.shouldExecute(
                        ((dirty and 147) != 146),
                        (dirty and 1)
                    )
                ) {
                    val data = items[index] as SakuraFilterChildItem
                    composer.startReplaceGroup(21587451)

                    val invalid =
                        ((composer.changedInstance(filterItem)
                                or composer.changedInstance(data))
                                or composer.changed(select))
                    val remembered = composer.rememberedValue()
                    // The cached handler binds the parent filter, this child and the callback, and
                    // is rebuilt under the same conditions as in tag 2.
                    val callback = if (invalid || (remembered == Composer.Companion.Empty))
                        SakuraFilterLambda(   //标签 点击事件
                            filterItem,
                            data,
                            select,
                            4
                        )
                            .also(composer::updateRememberedValue)
                    else remembered
                    val tag = callback as Function1<SakuraFilterChildItem, Unit>

                    // Drawn by the FilterTagsItem reached through HexFormatKt, not the one in
                    // BookItemKt.
                    HexFormatKt.FilterTagsItem(data, tag, composer, 0)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }


            }

            // Tag 4: as tag 3 but with a SiliFilterItem parent and SiliFilterChildItem elements,
            // drawn by RandomKt.FilterTagsItem.
            4.toByte() -> {
                val itemScope = p1 as LazyItemScopeImpl
                val index = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val changed = (p4 as Number).toInt()
                val select = onSelect as (SiliFilterChildItem) -> Unit
                val filterItem = scope as SiliFilterItem
                var dirty = changed


                if (((changed and 6) == 0)) {
                    val scopeFlag =
                        if (composer.changed(itemScope)) 4 else 2
                    dirty = dirty or scopeFlag
                }


                if (((changed and 48) == 0)) {
                    val indexFlag = if (composer.changed(index)) 32 else 16
                    dirty = dirty or indexFlag
                }


                if (composer.shouldExecute(
                        ((dirty and 147) != 146),
                        (dirty and 1)
                    )
                ) {
                    val data = items[index] as SiliFilterChildItem
                    composer.startReplaceGroup(1537998975)

                    val invalid =
                        ((composer.changedInstance(filterItem)
                                or composer.changedInstance(data))
                                or composer.changed(select))
                    val remembered = composer.rememberedValue()
                    val callback = if (invalid || (remembered == Composer.Companion.Empty))
                        SiliFilterLambda(   //标签 点击事件
                            filterItem,
                            data,
                            select,
                            5
                        )
                            .also(composer::updateRememberedValue)
                    else remembered
                    val tag = callback as Function1<SiliFilterChildItem, Unit>

                    RandomKt.FilterTagsItem(data, tag, composer, 0)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }


            }

            // Tag 5: here scope is the whole List of SiliFilterChildItem rather than a parent
            // item, and that list, not a bean, is part of the handler's cache key.
            5.toByte() -> {
                val itemScope = p1 as LazyItemScopeImpl
                val index = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val changed = (p4 as Number).toInt()
                val select = onSelect as (SiliFilterChildItem) -> Unit
                val childList = scope as List<SiliFilterChildItem>
                var dirty = changed


                if (((changed and 6) == 0)) {
                    val scopeFlag =
                        if (composer.changed(itemScope)) 4 else 2
                    dirty = dirty or scopeFlag
                }


                if (((changed and 48) == 0)) {
                    val indexFlag = if (composer.changed(index)) 32 else 16
                    dirty = dirty or indexFlag
                }


                if (composer.shouldExecute(
                        ((dirty and 147) != 146),
                        (dirty and 1)
                    )
                ) {
                    val data = items[index] as SiliFilterChildItem
                    composer.startReplaceGroup(558448106)

                    val invalid =
                        ((composer.changedInstance(childList)
                                or composer.changedInstance(data))
                                or composer.changed(select))
                    val remembered = composer.rememberedValue()
                    val callback = if (invalid || (remembered == Composer.Companion.Empty))
                        SiliChildListLambda(    //列表 点击事件
                            childList,
                            data,
                            select,
                            6
                        )
                            .also(composer::updateRememberedValue)
                    else remembered
                    val tag = callback as Function1<SiliFilterChildItem, Unit>

                    // Drawn by MDC.XifanFilterTagsItem instead of a FilterTagsItem.
                    MDC.XifanFilterTagsItem(data, tag, composer, 0)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }


            }

            // Tag 6: a theme colour item; onSelect holds the ThemeConfigData and scope a
            // CoroutineScope, and no click handler is cached here.
            6.toByte() -> {
                val itemScope = p1 as LazyItemScopeImpl
                val index = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val changed = (p4 as Number).toInt()
                val config = onSelect as ThemeConfigData
                var dirty = changed


                if (((changed and 6) == 0)) {
                    val scopeFlag =
                        if (composer.changed(itemScope)) 4 else 2
                    dirty = dirty or scopeFlag
                }


                if (((changed and 48) == 0)) {
                    val indexFlag = if (composer.changed(index)) 32 else 16
                    dirty = dirty or indexFlag
                }


                if (composer.shouldExecute(
                        ((dirty and 147) != 146),
                        (dirty and 1)
                    )
                ) {
                    // Elements for this tag must be ThemeColor; its color seeds the theme below.
                    val data = items[index] as ThemeColor
                    composer.startReplaceGroup(321861912)


                    // Wraps the content in DynamicMaterialTheme seeded with this item's colour,
                    // the app's dark-mode flag and the style chosen by config.curThemeStyle, so
                    // each item's content is drawn under a colour scheme derived from its own
                    // colour. ThemeColorContent receives the config, the colour and the coroutine
                    // scope.
                    DynamicMaterialThemeKt.DynamicMaterialTheme_bLGS3X0(
                        data.color,
                        Theme.getAppInDarkMode(),
                        false,
                        null, null, null, null, null, null,
                        Theme.getThemeStyle(config.curThemeStyle),
                        0.0,
                        null, null, null, null,
                        false,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            1582402869,
                            ThemeColorContent(config, data, scope as CoroutineScope),      //各种颜色
                            composer
                        ),
                        composer,
                        0,
                        12582912,
                        130556
                    )
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }


            }

            // Tag 0: a bookmark card; onSelect is the callback taking BookMarks and scope is a
            // CoroutineScope, and both are forwarded to BookmarkCardContent.
            0.toByte() -> {
                val item = p1 as LazyItemScopeImpl
                val index = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val changed = (p4 as Number).toInt()

                var dirty = changed

                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.changed(item)) 4 else 2)
                }

                if ((changed and 48) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }

                if (composer.shouldExecute(
                        (dirty and 147) != 146,
                        dirty and 1
                    )
                ) {
                    // Each element for this tag must be a BookMarks entry.
                    val itemBook = items[index] as BookMarks
                    composer.startReplaceGroup(68891171)
                    // Full width, with the item-animation element chained after it, so the card
                    // animates its appearance, placement and removal within the lazy list.
                    val modifier = Modifier.fillMaxWidth(1.0f)
                    // Default animateItem() specs: fade in, placement and fade out at stiffness 400
                    val fadeInSpec = spring<Float>(stiffness = 400.0f)
                    // A visibilityThreshold of one pixel on each axis lets the placement spring
                    // settle once the offset is within 1,1 of its target.
                    val placementSpec = spring(stiffness = 400.0f, visibilityThreshold = IntOffset(1, 1))
                    val fadeOutSpec = spring<Float>(stiffness = 400.0f)
                    CardKt.Card(
                        modifier.then(LazyLayoutAnimateItemElement(fadeInSpec, placementSpec, fadeOutSpec)),
                        null,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -930013439,
                            BookmarkCardContent(
                                onSelect as (BookMarks) -> Unit,
                                itemBook,
                                scope as CoroutineScope,
                                0
                            ),
                            composer
                        ),
                        composer,
                        196608,
                        30
                    )
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Any other tag: a chapter source card; onSelect is the selection callback, scope
                // is a String passed to the card content, and elements are AnimeEpSource.
                val itemScope = p1 as LazyItemScopeImpl
                val index = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val changed = (p4 as Number).toInt()
                // Cast without type arguments; the cached SelectSourceClick receives it together
                // with the source.
                val select = onSelect as Function1<*, *>
                var dirty = changed

                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
                }

                if ((changed and 48) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }

                if (composer.shouldExecute(
                        (dirty and 147) != 146,
                        dirty and 1
                    )
                ) {
                    val source = items[index] as AnimeEpSource
                    composer.startReplaceGroup(1707382501)
                    // A source whose url is empty or only whitespace, such as " ", yields a
                    // disabled card.
                    val enabled = !source.url.isBlank()
                    val elevation = CardKt.elevatedCardElevation_aqJV_2Y(30)
                    // Keyed only on the callback and the source, so a change in the scope string
                    // alone does not rebuild the click handler.
                    val invalid = composer.changed(select) or composer.changedInstance(source)
                    val remembered = composer.rememberedValue()
                    val onClick = if (invalid || (remembered == Composer.Companion.Empty))
                        SelectSourceClick(select, source, 0)
                            .also(composer::updateRememberedValue)
                    else remembered
                    // The cached handler is cast to Function0 because ElevatedCard takes a
                    // no-argument onClick; the content is wrapped by rememberComposableLambda, so
                    // the same lambda instance is kept across recompositions.
                    CardKt.ElevatedCard(
                        onClick as Function0<Unit>,
                        null,
                        enabled,
                        null,
                        null,
                        elevation,
                        Expect_jvmKt.rememberComposableLambda(
                            1338147514,
                            ChapterSourceContent(1, source, scope as String),
                            composer
                        ),
                        composer,
                        12582912,
                        90
                    )
                    composer.end(false)
                } else {
                    // Same skip path as the other branches when neither the scope nor the index
                    // requires recomposition.
                    composer.skipToGroupEnd()
                }
            }
        }
    }

}
