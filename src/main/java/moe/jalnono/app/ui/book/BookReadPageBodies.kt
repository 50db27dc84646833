/*
 * Renders one of several Compose bodies, chosen by a byte tag. The bodies draw on six untyped
 * captured slots and on the three values Compose passes to a composable lambda: an optional extra
 * argument, the composer and the change flags. Each known caller has a secondary constructor that
 * places its typed arguments into the slots, so each branch of invoke can cast them back; kinds
 * without such a constructor rely on the primary one. Each branch checks the change flags first
 * and then either emits its UI or calls skipToGroupEnd. Remembered callbacks are rebuilt only when
 * an input they capture reports a change.
 */
package moe.jalnono.app.ui.book

import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.collection.MutableScatterSet
import androidx.collection.internal.Lock
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.CardKt
import androidx.compose.material3.ExitUntilCollapsedScrollBehavior
import androidx.compose.material3.ListItemKt
import androidx.compose.material3.`MenuKt$$ExternalSyntheticLambda3`
import androidx.compose.material3.SearchBarColors
import androidx.compose.material3.SearchBarKt
import androidx.compose.material3.`SearchBarKt$$ExternalSyntheticLambda26`
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SheetState
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavEntryDecorator
import com.ixtenia.shared.utils.OS
import kotlin.io.CloseableKt
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.DialogExtKt
import moe.jalnono.app.ui.AppNavContentKtDecoratedContent
import moe.jalnono.app.ui.NewMainPageKtContent
import moe.jalnono.app.ui.book.utils.BookReaderDirection
import moe.jalnono.app.ui.manga.vm.MangaTopicInfoVM
import moe.jalnono.app.ui.manga.vm.MangaTopicInfoVMAction
import moe.jalnono.app.ui.search.SearchPageKt
import moe.jalnono.app.ui.search.SearchSheetKtAction
import moe.jalnono.app.ui.search.vm.SearchVM
import moe.jalnono.app.ui.setting.AboutPageKt
import moe.jalnono.app.ui.setting.AppSettingPageKtContent
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.PageTopBarKt
import moe.jalnono.app.widget.videoplayer.PlayerControlState
import moe.jalnono.app.widget.videoplayer.VideoPlayerKt

/**
 * Composable bodies shared by several screens; [kind] selects which body [invoke] runs.
 */
class BookReadPageBodies(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val sixth: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The primary parameter order is first, second, third, sixth, fourth, fifth, so the fourth
     * positional argument lands in sixth. Here scope, state, vm, searchBarState, keyboard and
     * history become first, second, third, sixth, fourth and fifth, which matches the casts in
     * branch 4.
     */
    constructor(state: TextFieldState, searchBarState: SearchBarState, history: MutableState<*>, keyboard: SoftwareKeyboardController, scope: CoroutineScope, vm: SearchVM) : this(scope, state, vm, searchBarState, keyboard, history, 4)
    /**
     * Uses the same slot mapping to feed branch 5: scope goes to first, behavior to second,
     * itemClickState to third, settingLabelState to sixth, and the two menu states to fourth and
     * fifth.
     */
    constructor(behavior: ExitUntilCollapsedScrollBehavior, itemClickState: MutableState<*>, settingLabelState: MutableState<*>, scope: CoroutineScope, menuFirstState: MutableState<*>, menuSecondState: MutableState<*>) : this(scope, behavior, itemClickState, settingLabelState, menuFirstState, menuSecondState, 5)
    /**
     * Feeds branch 3: list goes to first, vm to second, onItemClick to third, loadingState to
     * sixth, firstState to fourth and secondState to fifth. The delegation order differs from the
     * signature, so onItemClick and loadingState swap places.
     */
    constructor(list: SnapshotStateList<*>, vm: MangaTopicInfoVM, loadingState: MutableState<*>, onItemClick: (Any?) -> Unit, firstState: MutableState<*>, secondState: MutableState<*>) : this(list, vm, onItemClick, loadingState, firstState, secondState, 3)
    /**
     * Feeds branch 0. onToggle is passed fourth in the delegation, so it ends up in sixth, while
     * sheetState and onDismiss go to fourth and fifth. Changing the primary parameter order would
     * silently misroute every secondary constructor and break the casts at run time.
     */
    constructor(scope: CoroutineScope, direction: BookReaderDirection, onDirectionChange: (BookReaderDirection) -> Unit, sheetState: SheetState, onDismiss: () -> Unit, onToggle: ((Boolean) -> Unit)) : this(scope, direction, onDirectionChange, onToggle, sheetState, onDismiss, 0)

    /**
     * Only branches 1, 3 and 5 read p1. p2 must be a GapComposer and p3 an Int of change flags, or
     * the casts throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Branches 0 and 5 share this layout node factory to create their column nodes directly.
        val nodeFactory = LayoutNode.Constructor
        val modifier: Modifier = Modifier.Companion
        // This sentinel is compared by identity against rememberedValue. A slot holding it has
        // never been written, which is how each branch detects its first composition and creates
        // its callback.
        val emptySlot = Composer.Companion.Empty
        // Any kind outside 0 to 5, including negative bytes, falls through to the video top bar
        // branch.
        when (kind.toInt()) {
            // Reading-direction sheet: a title followed by one list item per direction.
            0 -> {
                val scope = first as CoroutineScope
                val direction = second as BookReaderDirection
                val onDirectionChange = third as Function1<*, *>
                val sheetState = fourth as SheetState
                val onDismiss = fifth as Function0<*>
                val onToggle = sixth as Function1<*, *>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // The first argument is false only when the masked bits equal exactly 16. For
                // example, changed = 16 gives 16 and the body may be skipped, while changed = 17
                // gives 17 and forces execution. When shouldExecute returns false, the whole group
                // is skipped through skipToGroupEnd.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val outerModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
                    val top = OffsetKt.Top
                    val start = Alignment.Companion.Start
                    val outerPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
                    val outerKeyHash = composer.compositeKeyHashCode.hashCode()
                    val outerLocals = composer.currentCompositionLocalScope()
                    val outerMaterialized = AbsoluteAlignment.materializeModifier(composer, outerModifier)
                    // Starts the outer full-width column node. On first composition (inserting) a
                    // new LayoutNode is created from the factory; otherwise the existing node is
                    // reused. The Updater calls that follow push the measure policy, composition
                    // locals, key hash and modifier onto it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    Updater.set_impl(composer, outerPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    Updater.set_impl(composer, outerLocals, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Updater.set_impl(composer, outerKeyHash, setKeyHash)
                    // reconcile_impl sits between setting the key hash and setting the modifier,
                    // the same order the settings column in branch 5 uses.
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Updater.set_impl(composer, outerMaterialized, setModifier)
                    // The title row is bold 18 sp text with 16 dp horizontal padding, followed by
                    // a 12 dp spacer before the scrolling list.
                    TextKt.Text_Nvy7gAk(
                        "\u9605\u8bfb\u65b9\u5411",
                        OffsetKt.`padding_VpY3zN4$default`(modifier, 16.0f, 0.0f, 2), 0L, TextUnitKt.getSp(18), FontWeight.Bold, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 1597494, 0, 262060,
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(modifier, 12.0f))
                    // The options sit in a second, nested column that fills the width and scrolls
                    // vertically with a remembered scroll state, so the option list can scroll
                    // inside the outer column.
                    val innerModifier = ImageKt.`scroll$default`(
                        SizeKt.fillMaxWidth(modifier, 1.0f),
                        ImageKt.rememberScrollState(composer), true,
                    )
                    val innerPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
                    val innerKeyHash = composer.compositeKeyHashCode.hashCode()
                    val innerLocals = composer.currentCompositionLocalScope()
                    val innerMaterialized = AbsoluteAlignment.materializeModifier(composer, innerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, innerPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, innerLocals, setLocals)
                    `IntIntPair$$ExternalSyntheticOutline0`.m(innerKeyHash, composer, setKeyHash, composer)
                    Updater.set_impl(composer, innerMaterialized, setModifier)
                    // Dividers frame every option in the order divider, option, divider, option,
                    // divider, option, divider: four dividers for three options.
                    CardKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
                    // Kotlin's Boolean or does not short-circuit, so every changed call runs and
                    // consumes its slot on each recomposition; switching to || could skip calls
                    // and misalign later slot reads. Direction is compared by ordinal, so only a
                    // different enum constant triggers a rebuild.
                    val firstChanged = composer.changedInstance(scope) or composer.changed(direction.ordinal) or
                        composer.changed(onDirectionChange) or composer.changed(sheetState) or composer.changed(onDismiss)
                    // Remembered values are read by position, so the three click callbacks occupy
                    // three consecutive slots in this fixed order. Reordering the options changes
                    // which slot each one reads.
                    var firstClick = composer.rememberedValue()
                    if (firstChanged || firstClick === emptySlot) {
                        // The first option's click action, tagged 0, captures the same scope,
                        // direction, callback, sheet state and dismiss lambda as the second
                        // option; the two differ only by their tag byte.
                        firstClick = BookReadPageKtClickAction(scope, direction, onDirectionChange, sheetState, onDismiss, 0.toByte())
                        composer.updateRememberedValue(firstClick)
                    }
                    // Each option becomes clickable with its remembered action.
                    val firstItemModifier = ImageKt.`clickable_oSLSa3U$default`(modifier, false, null, firstClick as Function0<*>, 15)
                    ListItemKt.ListItem_HXNGIdc(
                        BookInfoPageKt.readDirectionFirstHeadline, firstItemModifier, null,
                        BookInfoPageKt.readDirectionFirstLeading, null, null, composer, 24582, 492,
                    )
                    CardKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
                    val secondChanged = composer.changedInstance(scope) or composer.changed(direction.ordinal) or
                        composer.changed(onDirectionChange) or composer.changed(sheetState) or composer.changed(onDismiss)
                    var secondClick = composer.rememberedValue()
                    if (secondChanged || secondClick === emptySlot) {
                        // The second option's click action, tagged 1.
                        secondClick = BookReadPageKtClickAction(scope, direction, onDirectionChange, sheetState, onDismiss, 1.toByte())
                        composer.updateRememberedValue(secondClick)
                    }
                    val secondItemModifier = ImageKt.`clickable_oSLSa3U$default`(modifier, false, null, secondClick as Function0<*>, 15)
                    ListItemKt.ListItem_HXNGIdc(
                        BookInfoPageKt.readDirectionSecondHeadline, secondItemModifier, null,
                        BookInfoPageKt.readDirectionSecondLeading, null, null, composer, 24582, 492,
                    )
                    CardKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
                    // The third option also depends on onToggle, so its key set has six inputs
                    // instead of five.
                    val thirdChanged = composer.changedInstance(scope) or composer.changed(direction.ordinal) or
                        composer.changed(onDirectionChange) or composer.changed(onToggle) or composer.changed(sheetState) or
                        composer.changed(onDismiss)
                    var thirdClick = composer.rememberedValue()
                    if (thirdChanged || thirdClick === emptySlot) {
                        // Unlike the first two options, the third is built with
                        // BookReadPageKtToggleAction and receives onToggle in addition to the
                        // shared inputs.
                        thirdClick = BookReadPageKtToggleAction(scope, direction, onDirectionChange, onToggle, sheetState, onDismiss, 0.toByte())
                        composer.updateRememberedValue(thirdClick)
                    }
                    val thirdItemModifier = ImageKt.`clickable_oSLSa3U$default`(modifier, false, null, thirdClick as Function0<*>, 15)
                    ListItemKt.ListItem_HXNGIdc(
                        BookInfoPageKt.readDirectionThirdHeadline, thirdItemModifier, null,
                        BookInfoPageKt.readDirectionThirdLeading, null, null, composer, 24582, 492,
                    )
                    CardKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
                    // The two end(true) calls close the inner scrolling column and then the outer
                    // column, matching the two startReusableNode calls in reverse order.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Docked search bar layout around the input field.
            1 -> {
                val searchBarState = first as SearchBarState
                val barModifier = second as Modifier
                val shape = third as Shape
                val colors = sixth as SearchBarColors
                val layoutContent = fourth as ComposableLambdaImpl
                val fieldContent = fifth as ComposableLambdaImpl
                val focusRequester = p1 as FocusRequester
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // When the low flag bits are 0, the caller gave no information about
                // focusRequester, so the composer is asked: 4 marks it changed and 2 marks it
                // unchanged.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(focusRequester)) 4 else 2)
                }
                // Worked values: with incoming changed = 16 and an unchanged focusRequester, the
                // flags become 18, and 18 masked by 0x13 is 18, so the body can be skipped. With a
                // changed focusRequester the flags become 20, which masks to 16, and the layout
                // recomposes.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The field lambda is remembered under a fixed key and captures focusRequester
                    // and fieldContent. The other arguments come straight from the slots.
                    SearchBarKt.DockedSearchBarLayout_gLs90yA(
                        searchBarState,
                        Expect_jvmKt.rememberComposableLambda(
                            -1496620198,
                            `SearchBarKt$$ExternalSyntheticLambda26`(focusRequester, fieldContent, 1.toByte()), composer,
                        ),
                        barModifier, shape, colors, layoutContent, composer, 221232,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Navigation entry wrapped by its distinct decorators, outermost first.
            2 -> {
                // Both key sets and entryState are tracked only as inputs of the disposable
                // effect's callback; the effect itself is keyed on the second slot.
                val previousKeys = first as Set<*>
                val currentKeys = third as Set<*>
                val entryState = sixth as MutableState<*>
                val decorators = fourth as List<*>
                var entry = fifth as NavEntry<*>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // Uses the same skip test as branch 0: a masked value of 16 allows skipping, and
                // anything else runs the body.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val keysChanged = composer.changedInstance(previousKeys)
                    val effectKey = second
                    // changedInstance is used for the sets and the effect key, and changed for
                    // entryState. All four are combined with non-short-circuit or, so each slot is
                    // visited every time.
                    val effectChanged = keysChanged or composer.changedInstance(effectKey) or
                        composer.changedInstance(currentKeys) or composer.changed(entryState)
                    var effect = composer.rememberedValue()
                    if (effectChanged || effect === emptySlot) {
                        val created = BookInfoPageKtEffectAction(previousKeys, effectKey, currentKeys, entryState, 7.toByte())
                        composer.updateRememberedValue(created)
                        effect = created
                    }
                    // The DisposableEffect restarts only when effectKey changes. A new callback
                    // built above because of other changed inputs is passed in, but does not by
                    // itself restart the effect.
                    Updater.DisposableEffect(effectKey, effect as Function1<*, *>, composer)
                    composer.startReplaceGroup(358947325)
                    val distinctDecorators: List<*>
                    // Duplicates are removed while keeping the order of first occurrence. For
                    // RandomAccess lists a scatter set records the items already seen and only
                    // newly added ones are copied, so [A, B, A, C] becomes [A, B, C].
                    if (decorators is RandomAccess) {
                        val seen = MutableScatterSet<Any?>(decorators.size)
                        val unique = ArrayList<Any?>(decorators.size)
                        distinctDecorators = unique
                        val size = decorators.size
                        for (i in 0 until size) {
                            val item = decorators[i]
                            if (seen.add(item)) {
                                unique.add(item)
                            }
                        }
                    } else {
                        // Other lists go through toMutableSet, whose insertion-ordered set gives
                        // the same first-occurrence order as the loop above.
                        distinctDecorators = decorators.toMutableSet().toList()
                    }
                    if (!distinctDecorators.isEmpty()) {
                        // Iterating backwards from the last decorator makes each decorator wrap
                        // the entry built so far. With [A, B, C], C wraps the original entry, B
                        // wraps that, and A ends up outermost.
                        val iterator = distinctDecorators.listIterator(distinctDecorators.size)
                        while (iterator.hasPrevious()) {
                            val decorator = iterator.previous() as NavEntryDecorator<*>
                            // Each step captures the current entry in the lambda before entry is
                            // reassigned, which chains the wrappers. An empty list leaves the
                            // original entry untouched.
                            entry = NavEntry(
                                entry,
                                Expect_jvmKt.rememberComposableLambda(
                                    -330823412,
                                    AppNavContentKtDecoratedContent(decorator, entry, 9.toByte()), composer,
                                ),
                            )
                        }
                    }
                    // Closes the replace group opened before deduplication, so the remembered
                    // lambdas created inside the loop live in that group.
                    composer.end(false)
                    // Only the fully wrapped entry is rendered.
                    entry.Content(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Manga topic page body with loading state handling.
            3 -> {
                val items = first as SnapshotStateList<*>
                val vm = second as MangaTopicInfoVM
                val loadingState: State<*> = sixth as MutableState<*>
                val onItemClick = third as Function1<*, *>
                val firstState = fourth as MutableState<*>
                val secondState = fifth as MutableState<*>
                val paddingValues = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // Applies the same flag handling as branch 1, but to the padding values received
                // in p1.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(paddingValues)) 4 else 2)
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The body fills the whole available size, inset by the padding passed in p1.
                    val contentModifier = OffsetKt.padding(SizeKt.FillWholeMaxSize, paddingValues)
                    // Emptiness is read from the item list here. The loading state comes from
                    // loadingState and must hold a PageLoadingState, or the cast throws.
                    val isEmpty = items.isEmpty()
                    val pageState = loadingState.value as PageLoadingState
                    // The retry callback depends only on the view model instance, so it survives
                    // recompositions until a different view model arrives.
                    val vmChanged = composer.changedInstance(vm)
                    var onRetry = composer.rememberedValue()
                    if (vmChanged || onRetry === emptySlot) {
                        onRetry = MangaTopicInfoVMAction(vm, 1.toByte())
                        composer.updateRememberedValue(onRetry)
                    }
                    // The page content lambda captures both extra states, the list, the click
                    // callback and the view model. PageStateLayout receives the empty flag and the
                    // loading state alongside it.
                    PageTopBarKt.PageStateLayout(
                        isEmpty, false, false, pageState, contentModifier, null, onRetry as Function1<*, *>,
                        Expect_jvmKt.rememberComposableLambda(
                            -1083849551,
                            NewMainPageKtContent(firstState, secondState, items, onItemClick, vm), composer,
                        ),
                        composer, 12582912, 38,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Search history list; picking an entry runs the search.
            4 -> {
                val textState = second as TextFieldState
                val vm = third as SearchVM
                val scope = first as CoroutineScope
                val searchBarState = sixth as SearchBarState
                val keyboard = fourth as SoftwareKeyboardController
                val history = fifth as State<*>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Reading history.value during composition subscribes this body to the history
                    // state, so a new list triggers recomposition. The value must be a List, or
                    // the cast throws.
                    val records = history.value as List<*>
                    // history is not among the keys because its records go straight to the layout;
                    // only the inputs captured by the select callback are checked.
                    val selectChanged = composer.changed(textState) or composer.changedInstance(vm) or
                        composer.changedInstance(scope) or composer.changed(searchBarState) or composer.changed(keyboard)
                    var onSelect = composer.rememberedValue()
                    if (selectChanged || onSelect === emptySlot) {
                        // The selection callback captures the text state, view model, scope,
                        // keyboard controller and search bar state.
                        onSelect = BookReadPageKtSelectAction(textState, vm, scope, keyboard, searchBarState, 12.toByte())
                        composer.updateRememberedValue(onSelect)
                    }
                    SearchPageKt.SearchHistoryLayout(0, composer, records, onSelect as Function1<*, *>)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Settings column; the items are only shown outside the web platform.
            5 -> {
                val behavior = second as ExitUntilCollapsedScrollBehavior
                val itemClickState = third as MutableState<*>
                val settingLabelState = sixth as State<*>
                val scope = first as CoroutineScope
                val menuFirstState = fourth as State<*>
                val menuSecondState = fifth as State<*>
                val paddingValues = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(paddingValues)) 4 else 2)
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The column fills the available size, joins the collapsing behavior's nested
                    // scroll connection, and applies the incoming padding after that.
                    val columnModifier = OffsetKt.padding(
                        CloseableKt.verticalDragScroll(SizeKt.FillWholeMaxSize, null, behavior.nestedScrollConnection, composer, 31),
                        paddingValues,
                    )
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // The two branches use different replace-group keys, so switching between them
                    // replaces the whole group content instead of reusing slots. The else branch
                    // emits nothing.
                    if (!OS.Android.isWeb()) {
                        composer.startReplaceGroup(1365983685)
                        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(modifier, 16.0f))
                        var onItemClick = composer.rememberedValue()
                        // No inputs are checked, so the click callback is created once on first
                        // composition and kept afterwards.
                        if (onItemClick === emptySlot) {
                            onItemClick = SearchSheetKtAction(itemClickState, 10.toByte())
                            composer.updateRememberedValue(onItemClick)
                        }
                        val itemModifier = ImageKt.`clickable_oSLSa3U$default`(modifier, false, null, onItemClick as Function0<*>, 15)
                        // Both extra lambdas in the list item are built from settingLabelState and
                        // differ only by their tag bytes, 0 and 1.
                        ListItemKt.ListItem_HXNGIdc(
                            AboutPageKt.settingItemHeadline, itemModifier,
                            Expect_jvmKt.rememberComposableLambda(-427676841, AppSettingPageKtContent(settingLabelState, 0.toByte()), composer),
                            AboutPageKt.settingItemLeading,
                            Expect_jvmKt.rememberComposableLambda(1196542997, AppSettingPageKtContent(settingLabelState, 1.toByte()), composer),
                            null, composer, 224262, 452,
                        )
                        // The menu lambda captures scope and both menu states and is handed to
                        // AboveVersion under a fixed key.
                        io.ktor.util.TextKt.AboveVersion(
                            Expect_jvmKt.rememberComposableLambda(
                                -1450763857,
                                `MenuKt$$ExternalSyntheticLambda3`(scope, menuFirstState, menuSecondState, 28.toByte()), composer,
                            ),
                            composer, 54,
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1369222255)
                        composer.end(false)
                    }
                    // Closes the column node opened by startReusableNode; the replace group in
                    // either branch is already closed by then.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Video player top bar over a fading black gradient.
            else -> {
                // Reached for any kind other than 0 to 5. No secondary constructor fills these
                // slots, so callers use the primary constructor directly.
                val controlState = first as PlayerControlState
                val titleContent = second as ComposableLambdaImpl
                val backContent = third as ComposableLambdaImpl
                val middleContent = sixth as ComposableLambdaImpl
                val actionContent = fourth as ComposableLambdaImpl
                val trailingContent = fifth as ComposableLambdaImpl
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val barModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
                    val black = Color.Black
                    // The gradient stops run from black at 0.8 alpha at position 0 to black at 0.1
                    // alpha at position 1.
                    val stops = arrayOf(
                        Pair(0.0f, Color(Color.`copy_wmQWz5c$default`(black, 0.8f))),
                        Pair(1.0f, Color(Color.`copy_wmQWz5c$default`(black, 0.1f))),
                    )
                    // In fullscreen the bar gets 32 dp of extra horizontal padding, and
                    // isFullscreen is also passed to VideoTopBar. Outside fullscreen the plain
                    // modifier adds nothing.
                    VideoPlayerKt.VideoTopBar(
                        DialogExtKt.noRippleClickable(
                            ImageKt.`background$default`(barModifier, Lock.`verticalGradient_8A_3gB4$default`(stops, 14)),
                            null, composer, 1,
                        ).then(
                            if (controlState.isFullscreen) {
                                OffsetKt.`padding_VpY3zN4$default`(modifier, 32.0f, 0.0f, 2)
                            } else {
                                modifier
                            },
                        ),
                        titleContent, controlState.isFullscreen, backContent, middleContent, actionContent, trailingContent,
                        composer, 0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Function3 requires a return value, and every branch returns Unit.
        return Unit
    }
}
