/*
 * Packs seven captured values and a classId into one two-argument composable callback, so a single
 * class serves five different UI pieces. Each constructor fixes classId and stores its arguments
 * in the slots first to seventh. invoke reads the same slots back, with casts chosen by classId.
 * The five pieces are: a call to BookReadContentTopBar_FHprtrg with two remembered callbacks, an
 * expanded docked search bar, a row with an optional navigation icon beside a search bar, a text
 * button with a remembered click handler, and a horizontal pager. invoke takes a composer and a
 * changed bitmask and always returns Unit.
 */
package moe.jalnono.app.ui.book

import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.AppBarWithSearchColors
import androidx.compose.material3.CardKt
import androidx.compose.material3.ContentColorKt
import androidx.compose.material3.SearchBarColors
import androidx.compose.material3.SearchBarKt
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SearchBarValue
import androidx.compose.material3.`TabKt$$ExternalSyntheticOutline0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.window.PopupProperties
import kotlin.math.MathKt
import kotlin.sequences.SequencesKt__SequencesJVMKt
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.sync.SyncVM
import moe.jalnono.app.ui.account.`AccountPageKt$$ExternalSyntheticLambda3`
import moe.jalnono.app.ui.account.AccountVM
import moe.jalnono.app.ui.account.LoginPageKt
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.video.fcp.`VideoHotTagsPageKt$$ExternalSyntheticLambda10`

class BookReadLambda62 : Function2<Any?, Any?, Any?> {
    // Captured values; what each slot holds depends on classId.
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?
    val seventh: Any?

    private val classId: Byte

    /**
     * Used for classId 2. shape goes into fifth and inputField into sixth, which is the reverse of
     * argument order, and invoke's branch 2 reads them back in the same swapped way, so both
     * places must change together.
     */
    constructor(
        values: PaddingValues?,
        navigationIcon: Function2<*, *, *>?,
        state: SearchBarState?,
        colors: AppBarWithSearchColors?,
        inputField: ComposableLambdaImpl?,
        shape: Shape?,
        flag: Boolean,
        searchBarColors: MutableState<*>?
    ) {
        classId = 2

        first = values
        second = navigationIcon
        third = state
        fourth = colors
        sixth = inputField
        fifth = shape
        seventh = searchBarColors
    }

    /**
     * Used for classId 4, which invoke handles in its else branch, so any classId other than 0 to
     * 3 reads the slots this way. list2 goes into sixth, list3 into fifth and function into
     * fourth.
     */
    constructor(
        pagerState: PagerState?,
        list: SnapshotStateList<*>?,
        list1: SnapshotStateList<*>?,
        list2: SnapshotStateList<*>?,
        list3: SnapshotStateList<*>?,
        list4: SnapshotStateList<*>?,
        function: Function1<*, *>?
    ) {
        classId = 4

        first = pagerState
        second = list
        third = list1
        sixth = list2
        fifth = list3
        seventh = list4
        fourth = function
    }

    /**
     * Used for classId 1. colors goes into sixth and properties into fifth, matching the order in
     * which branch 1 reads them back.
     */
    constructor(
        state: SearchBarState?,
        inputField: ComposableLambdaImpl?,
        modifier: Modifier?,
        shape: Shape?,
        colors: SearchBarColors?,
        properties: PopupProperties?,
        content: ComposableLambdaImpl?,
        changed: Int
    ) {
        classId = 1

        first = state
        second = inputField
        third = modifier
        fourth = shape
        sixth = colors
        fifth = properties
        seventh = content
    }

    /**
     * Used for classId 3. syncVM and accountVM take the first two slots and scope goes into fifth,
     * while the four state holders fill third, fourth, sixth and seventh.
     */
    constructor(
        state: MutableState<*>?,
        scope: CoroutineScope?,
        state1: MutableState<*>?,
        state2: MutableState<*>?,
        syncVM: SyncVM?,
        accountVM: AccountVM?,
        state3: ParcelableSnapshotMutableIntState?
    ) {
        classId = 3

        fifth = scope
        first = syncVM
        second = accountVM
        third = state
        fourth = state1
        sixth = state2
        seventh = state3
    }

    /**
     * Used for classId 0. Slots follow argument order, and second holds content, which branch 0
     * passes on without casting.
     */
    constructor(
        title: String?,
        content: Any?,
        viewModel: BookReadVM?,
        action: Function1<*, *>?,
        scope: CoroutineScope?,
        launchAction: Function1<*, *>?,
        color: State<*>?
    ) {
        classId = 0

        first = title
        second = content
        third = viewModel
        fourth = action
        fifth = scope
        sixth = launchAction
        seventh = color
    }

    /**
     * composerArg must be a Composer, and a GapComposer in every branch but 1. changedArg must be
     * an Int. Composer.Empty is read once up front as the marker that rememberedValue returns when
     * nothing has been stored yet.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val empty = Composer.Empty
        when (classId.toInt()) {
            0 -> {
                val title = first as String?
                val viewModel = third as BookReadVM?
                val action = fourth as Function1<*, *>?
                val scope = fifth as CoroutineScope?
                val launchAction = sixth as Function1<*, *>?
                val color = seventh as State<*>?
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // The composer is asked whether to run the body, given whether the low two bits of
                // changed differ from 2. When it declines, skipToGroupEnd keeps the earlier output
                // and the slot table in step.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // viewModel!! throws if the captured view model is null.
                    val bookMarks = viewModel!!.bookMarks
                    // The State must hold a Color. Its raw value is what reaches the top bar.
                    val colorValue = (color!!.value as Color).value
                    // The first callback is rebuilt when the scope instance or launchAction
                    // changes, or when the slot is still empty. Example: on first composition
                    // rememberedValue returns Empty, so a new lambda with selector 4 is built and
                    // stored.
                    val invalid = composer.changedInstance(scope) or composer.changed(launchAction)
                    var first = composer.rememberedValue()
                    if (invalid || first === empty) {
                        first = `BookReadPageKt$$ExternalSyntheticLambda76`(scope, launchAction, 4.toByte())
                        composer.updateRememberedValue(first)
                    }
                    val firstCallback = first as Function1<*, *>
                    // The second remembered slot is read right after the first. The composer hands
                    // out remembered values in call order, so swapping these two blocks would mix
                    // up the two callbacks from one composition to the next. It uses selector 5.
                    val invalid2 = composer.changedInstance(scope) or composer.changed(launchAction)
                    var second = composer.rememberedValue()
                    if (invalid2 || second === empty) {
                        second = `BookReadPageKt$$ExternalSyntheticLambda76`(scope, launchAction, 5.toByte())
                        composer.updateRememberedValue(second)
                    }
                    val secondCallback = second as Function1<*, *>
                    // this.second is needed because the local named second shadows the captured
                    // content.
                    SequencesKt__SequencesJVMKt.BookReadContentTopBar_FHprtrg(
                        title,
                        this.second,
                        bookMarks,
                        action,
                        colorValue,
                        firstCallback,
                        secondCallback,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // Forwards the seven slots straight to ExpandedDockedSearchBar_qKj4JfE with no
                // skip check. The casts are to non-null types, so a null slot throws here.
                // changedArg is not read; the flags come from Updater.updateChangedFlags.
                SearchBarKt.ExpandedDockedSearchBar_qKj4JfE(
                    first as SearchBarState,
                    second as ComposableLambdaImpl,
                    third as Modifier,
                    fourth as Shape,
                    sixth as SearchBarColors,
                    fifth as PopupProperties,
                    seventh as ComposableLambdaImpl,
                    composerArg as Composer,
                    Updater.updateChangedFlags(100663345)
                )
                return Unit
            }
            2 -> {
                // Builds a Row padded by values. It holds an optional Box for the navigation icon
                // and a weighted Box that contains the search bar.
                val values = first as PaddingValues
                val navigationIcon = second as Function2<*, *, *>?
                val state = third as SearchBarState
                val colors = fourth as AppBarWithSearchColors
                val inputField = sixth as ComposableLambdaImpl
                val shape = fifth as Shape
                val searchBarColors = seventh as MutableState<*>
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                val topStart = Alignment.TopStart
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Row holding the optional navigation icon and the search bar
                    val rowModifier = OffsetKt.padding(Modifier, values)
                    // The row's measure policy arranges children from the start and centers them
                    // vertically.
                    val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.CenterVertically, composer, 48)
                    val rowHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    // Each layout node here follows the same order. Start a reusable node, create
                    // a LayoutNode when inserting for the first time or reuse the existing one,
                    // set the measure policy, composition locals, key hash and modifier, and close
                    // it later with end(true).
                    composer.startReusableNode()
                    val inserting = composer.inserting
                    val constructor = LayoutNode.Constructor
                    if (inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composer, rowLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.set_impl(composer, rowHash, setKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, rowMaterialized, setModifier)
                    // Different replace-group keys for the null and non-null icon let the composer
                    // tell the two branches apart. Switching between them replaces the group
                    // instead of reusing slots from the other branch.
                    if (navigationIcon == null) {
                        composer.startReplaceGroup(-1469475485)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1469475484)
                        // The icon is wrapped in a Box padded by AppBarWithSearchHorizontalPadding
                        // and aligned top-start.
                        val iconModifier = OffsetKt.`padding_qDBjuR0$default`(
                            Modifier,
                            SearchBarKt.AppBarWithSearchHorizontalPadding,
                            0.0f,
                            0.0f,
                            0.0f,
                            14
                        )
                        val iconPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
                        val iconHash = composer.compositeKeyHashCode.hashCode()
                        val iconLocals = composer.currentCompositionLocalScope()
                        val iconMaterialized = AbsoluteAlignment.materializeModifier(composer, iconModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, iconPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, iconLocals, setLocals)
                        `IntIntPair$$ExternalSyntheticOutline0`.m(iconHash, composer, setKeyHash, composer)
                        Updater.set_impl(composer, iconMaterialized, setModifier)
                        // The icon is composed with LocalContentColor provided as
                        // colors.appBarNavigationIconColor, so icons that follow the content color
                        // use the app bar icon color.
                        Updater.CompositionLocalProvider(
                            `TabKt$$ExternalSyntheticOutline0`.m(
                                colors.appBarNavigationIconColor,
                                ContentColorKt.LocalContentColor
                            ),
                            navigationIcon,
                            composer,
                            8
                        )
                        // end(true) closes the icon's layout node, then end(false) closes its
                        // replace group.
                        composer.end(true)
                        composer.end(false)
                    }
                    // Hide the collapsed bar while a full-screen expansion is in progress
                    val hidden = (state.expandsToFullScreen as Boolean) &&
                        SearchBarKt.isExpanded(state) &&
                        state.targetValue != SearchBarValue.Expanded
                    // Alpha is 0 only when expandsToFullScreen is true, isExpanded reports true
                    // and targetValue is not Expanded. Example: with both flags true and
                    // targetValue Collapsed, alpha is 0; with targetValue Expanded, alpha is 1.
                    // Alpha 0 still leaves the box in the layout. A weight of 1 with fill true
                    // gives this Box the row width left after the icon.
                    val boxModifier = ClipKt.alpha(LayoutWeightElement(1.0f, true), if (hidden) 0.0f else 1.0f)
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
                    val boxHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalScope()
                    val boxMaterialized = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, boxLocals, setLocals)
                    `IntIntPair$$ExternalSyntheticOutline0`.m(boxHash, composer, setKeyHash, composer)
                    Updater.set_impl(composer, boxMaterialized, setModifier)
                    // The search bar is padded, its width is bounded between SearchBarMinWidth and
                    // SearchBarMaxWidth, and it is centered in the weighted Box through
                    // BoxScopeInstance.align.
                    val searchBarModifier = SizeKt.widthIn_VpY3zN4(
                        OffsetKt.padding_VpY3zN4(
                            Modifier,
                            SearchBarKt.SearchBarAsTopBarPadding,
                            SearchBarKt.AppBarWithSearchVerticalPadding
                        ),
                        SearchBarKt.SearchBarMinWidth,
                        SearchBarKt.SearchBarMaxWidth
                    )
                    // searchBarColors.value is read during composition, so a change to that state
                    // recomposes this lambda with the new colors.
                    SearchBarKt.SearchBar_nbWgWpA(
                        state,
                        inputField,
                        with(BoxScopeInstance) { searchBarModifier.align(Alignment.Center) },
                        shape,
                        searchBarColors.value as SearchBarColors,
                        0.0f,
                        0.0f,
                        composer,
                        0
                    )
                    // Closes the weighted Box's node, emits an empty replace group, then closes
                    // the Row's node. This must mirror the start calls above.
                    composer.end(true)
                    composer.startReplaceGroup(-1468061699)
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val scope = fifth as CoroutineScope?
                val syncVM = first as SyncVM?
                val accountVM = second as AccountVM?
                val state = third as MutableState<*>?
                val state1 = fourth as MutableState<*>?
                val state2 = sixth as MutableState<*>?
                val state3 = seventh as ParcelableSnapshotMutableIntState?
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Only scope, syncVM and accountVM are compared. The four state holders are
                    // captured when the lambda is built and are not checked for change.
                    val invalid = composer.changedInstance(scope) or
                        composer.changedInstance(syncVM) or
                        composer.changedInstance(accountVM)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        val lambda = `AccountPageKt$$ExternalSyntheticLambda3`(
                            state,
                            scope,
                            state1,
                            state2,
                            syncVM,
                            accountVM,
                            state3
                        )
                        composer.updateRememberedValue(lambda)
                        onClick = lambda
                    }
                    // Passes the remembered handler as onClick and LoginPageKt.`lambda$564957606`
                    // as the button content.
                    CardKt.TextButton(
                        onClick as Function0<*>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        LoginPageKt.`lambda$564957606`,
                        composer,
                        805306368,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // pagerState is cast to a non-null type and throws if null. The lists and function
                // may be null.
                val pagerState = first as PagerState
                val list = second as SnapshotStateList<*>?
                val list1 = third as SnapshotStateList<*>?
                val list2 = sixth as SnapshotStateList<*>?
                val list3 = fifth as SnapshotStateList<*>?
                val list4 = seventh as SnapshotStateList<*>?
                val function = fourth as Function1<*, *>?
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The pager fills the whole available size. Its page content is a composable
                    // lambda remembered under a fixed key by rememberComposableLambda, and that
                    // lambda wraps the five lists and function. The lists are read back in the
                    // same swapped slot order the constructor wrote them.
                    MathKt.HorizontalPager__8jOkeI(
                        pagerState,
                        SizeKt.FillWholeMaxSize,
                        null,
                        null,
                        0,
                        0.0f,
                        null,
                        null,
                        true,
                        false,
                        null,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            216846879,
                            `VideoHotTagsPageKt$$ExternalSyntheticLambda10`(list, list1, list2, list3, list4, function),
                            composer
                        ),
                        composer,
                        100663344,
                        16124
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

}
