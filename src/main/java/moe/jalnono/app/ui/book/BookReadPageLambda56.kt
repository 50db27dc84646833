/*
 * Supplies the content lambdas for a book reader page and an account page as one three-argument
 * composable function. The byte classId chosen at construction picks the branch. The untyped
 * fields hold different objects per branch, so each branch casts them back before use. The reader
 * branches take a page index and build a full-size column: a top bar, a weighted content area and
 * a bottom bar, all fed by the page looked up in the BookReadVM. The account branch takes inner
 * padding and hooks the UI events of the account and sync view models. It then lays out either a
 * logged-out hint or a profile card with rows for sync, nickname, email, password and logout. Each
 * branch emits its nodes and remembered callbacks against the composer in a fixed order, so
 * reordering calls shifts the remembered slots they read.
 */
package moe.jalnono.app.ui.book

import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.BrushKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.IntSizeKt
import androidx.compose.ui.unit.TextUnitKt
import androidx.room3.`RoomRawQuery$$ExternalSyntheticLambda0`
import coil3.network.ConnectivityCheckerKt
import coil3.util.LifecyclesKt
import kotlin.collections.CollectionsKt
import kotlin.math.MathKt
import kotlin.random.RandomKt
import kotlin.sequences.SequencesKt__SequencesJVMKt
import kotlin.text.StringsKt
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.AppLambda18
import moe.jalnono.app.DialogExtLambda3
import moe.jalnono.app.ExtKt
import moe.jalnono.app.api.server.Session
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.sync.SyncVM
import moe.jalnono.app.ui.SplashPageLambda2
import moe.jalnono.app.ui.account.AccountVM
import moe.jalnono.app.ui.account.LoginPageKt
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.utils.SystemValueState
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import okhttp3.Headers

/**
 * Holds captured values in generic fields shared by all branches; what a field holds depends on
 * the constructor used, e.g. text is the page title for the reader branches but the SyncVM for the
 * account branch, and text2 is the content text there but the sync action here.
 */
class BookReadPageLambda56 private constructor(
    private val classId: Byte,
    private val model: BaseViewModel,
    private val text: Any?,
    private val function: Function1<*, *>,
    private val scope: Any?,
    private val function1: Function1<*, *>,
    private val state: Any?,
    private val state1: State<*>,
    private val state2: Any?,
    private val text2: Any?,
    private val state3: State<*>,
    private val state4: State<*>,
    private val state5: State<*>
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Builds the account variant with classId 2. Arguments are stored out of order: state goes to
     * state1 (read as the Session), state1 to state3 (syncing flag), state2 to state4 (last sync
     * number), state3 to scope (nickname dialog), state4 to state (email dialog), state6 to state2
     * (logout dialog), function2 to text2 (sync action).
     */
    constructor(vm: AccountVM, function: Function1<*, *>, vm1: SyncVM, function1: Function1<*, *>, state: MutableState<*>, function2: Function0<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>, state6: MutableState<*>) : this(
        2.toByte(),
        vm,
        vm1,
        function,
        state3,
        function1,
        state4,
        state,
        state6,
        function2,
        state1,
        state2,
        state5
    )

    /**
     * Builds a reader variant, storing arguments in the order they arrive. b becomes classId and
     * must be 0 or 1: any other value reaches the account branch, which casts text to SyncVM, and
     * a String can never be one, so it throws ClassCastException.
     */
    constructor(vm: BookReadVM, s: String, function: Function1<*, *>, scope: CoroutineScope, function1: Function1<*, *>, state: SystemValueState, state1: State<*>, state2: ReaderPagerState, s1: String, state3: State<*>, state4: State<*>, state5: State<*>, b: Byte) : this(
        b,
        vm,
        s,
        function,
        scope,
        function1,
        state,
        state1,
        state2,
        s1,
        state3,
        state4,
        state5
    )

    /**
     * Called by the composer with a content argument (a page index for the reader branches,
     * PaddingValues for the account branch), the Composer and the changed-bits int; it always
     * returns Unit. The node-applier helpers are fetched once up front and shared by every node
     * emitted below.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val setCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        val empty = Composer.Companion.Empty
        when (classId) {
            // Reader branch 0: the casts restore the types the BookReadVM constructor stored.
            0.toByte() -> {
                val vm = model as BookReadVM
                val title = text as String
                val coroutineScope = scope as CoroutineScope
                val systemValueState = state as SystemValueState
                val pagerState = state2 as ReaderPagerState
                val contentText = text2 as String
                val index = arg1 as Int
                val composer = arg2 as Composer
                var dirty = arg3 as Int
                val gapComposer = composer as GapComposer
                // When the caller set neither bit under mask 6, the composer is asked whether the
                // index changed: 4 marks changed, 2 marks unchanged.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (gapComposer.changed(index)) 4 else 2)
                }
                // Mask 0x13 is 19, so the result is 18 only when bit 16 and bit 2 are set and bit
                // 1 is clear. E.g. caller passes 16 and the index is unchanged: dirty becomes 18
                // and shouldRun is false. If the index changed, dirty is 20, 20 and 19 is 16, and
                // the body runs.
                val shouldRun = (dirty and 0x13) != 18
                // shouldExecute gets both shouldRun and the low bit and decides whether to run the
                // body or skip the whole group.
                if (gapComposer.shouldExecute(shouldRun, dirty and 1)) {
                    // An index outside bookPageList gives null here, and that null is passed on
                    // unchanged to the top bar, the content lambda and the bottom bar.
                    val page = CollectionsKt.getOrNull(index, vm.bookPageList)
                    val fillMaxSize = SizeKt.FillWholeMaxSize
                    // Column with top arrangement and start alignment; filling the whole size
                    // gives the weighted middle area below a bounded height to split.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, gapComposer, 0)
                    val keyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val localMap = gapComposer.currentCompositionLocalScope()
                    val columnModifier = AbsoluteAlignment.materializeModifier(gapComposer, fillMaxSize)
                    // Starts the column's layout node. The setters that follow configure this
                    // node, so they must come after it and before any child is emitted.
                    gapComposer.startReusableNode()
                    // inserting is true on the first composition at this spot, when no existing
                    // node can be reused.
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, localMap, setCompositionLocals)
                    Updater.set_impl(gapComposer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(gapComposer)
                    Updater.set_impl(gapComposer, columnModifier, ComposeUiNode.Companion.SetModifier)
                    val bookMarks = vm.bookMarks
                    // Reading state1.value during composition ties this page to that state, so a
                    // new bar color recomposes it; state4 and state5 below work the same way.
                    val barColor = (state1.value as Color).value
                    // Both top-bar callbacks are remembered in consecutive slots and rebuilt only
                    // when the coroutine scope instance or function1 changes; the Empty sentinel
                    // means the slot was never filled. Bytes 0 and 1 tag the two
                    // BookReadPageLambda76 callbacks apart.
                    val firstChanged = gapComposer.changedInstance(coroutineScope) or gapComposer.changed(function1)
                    var firstAction = gapComposer.rememberedValue()
                    if (firstChanged || firstAction === empty) {
                        firstAction = BookReadPageLambda76(coroutineScope, function1, 0.toByte())
                        gapComposer.updateRememberedValue(firstAction)
                    }
                    val onFirstAction = firstAction as Function1<*, *>
                    // This read returns the next slot. If the pair were swapped, an unchanged
                    // recomposition would hand each callback the other's cached value.
                    val secondChanged = gapComposer.changedInstance(coroutineScope) or gapComposer.changed(function1)
                    var secondAction = gapComposer.rememberedValue()
                    if (secondChanged || secondAction === empty) {
                        secondAction = BookReadPageLambda76(coroutineScope, function1, 1.toByte())
                        gapComposer.updateRememberedValue(secondAction)
                    }
                    val onSecondAction = secondAction as Function1<*, *>
                    SequencesKt__SequencesJVMKt.BookReadContentTopBar_FHprtrg(
                        title,
                        page,
                        bookMarks,
                        function,
                        barColor,
                        onFirstAction,
                        onSecondAction,
                        gapComposer,
                        0
                    )
                    // The middle area gets weight 1 with fill set, so it takes all height the
                    // column has left after both bars, at full width. Its content lambda is
                    // remembered under a fixed key and receives the page, view model, pager state,
                    // content text and state3.
                    OffsetKt.BoxWithConstraints(
                        SizeKt.fillMaxWidth(LayoutWeightElement(1.0f, true), 1.0f),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            341881881,
                            BookReadPageLambda78(page, vm, pagerState, contentText, state3, 0.toByte()),
                            gapComposer
                        ),
                        gapComposer,
                        3072,
                        6
                    )
                    // The bottom bar takes colors from state4, state5 and state1, plus the system
                    // value state; state1 is the same color the top bar used.
                    SequencesKt__SequencesJVMKt.BookReadContentBottomBar_GyCwops(
                        page,
                        (state4.value as Color).value,
                        (state5.value as Color).value,
                        (state1.value as Color).value,
                        systemValueState,
                        gapComposer,
                        0
                    )
                    // Closes the column node started above; each startReusableNode needs a
                    // matching end(true) before the branch returns.
                    gapComposer.end(true)
                } else {
                    // When skipped, the composer keeps this group's earlier nodes and slots as
                    // they are.
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }

            // Same layout as branch 0. Only the tags passed to BookReadPageLambda76 (2 and 3) and
            // BookReadPageLambda78 (1) and the key of the remembered content lambda differ, so a
            // change to one reader branch usually needs the same change here.
            1.toByte() -> {
                val vm = model as BookReadVM
                val title = text as String
                val coroutineScope = scope as CoroutineScope
                val systemValueState = state as SystemValueState
                val pagerState = state2 as ReaderPagerState
                val contentText = text2 as String
                val index = arg1 as Int
                val composer = arg2 as Composer
                var dirty = arg3 as Int
                val gapComposer = composer as GapComposer
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (gapComposer.changed(index)) 4 else 2)
                }
                val shouldRun = (dirty and 0x13) != 18
                if (gapComposer.shouldExecute(shouldRun, dirty and 1)) {
                    val page = CollectionsKt.getOrNull(index, vm.bookPageList)
                    val fillMaxSize = SizeKt.FillWholeMaxSize
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, gapComposer, 0)
                    val keyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val localMap = gapComposer.currentCompositionLocalScope()
                    val columnModifier = AbsoluteAlignment.materializeModifier(gapComposer, fillMaxSize)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, localMap, setCompositionLocals)
                    Updater.set_impl(gapComposer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(gapComposer)
                    Updater.set_impl(gapComposer, columnModifier, ComposeUiNode.Companion.SetModifier)
                    val bookMarks = vm.bookMarks
                    val barColor = (state1.value as Color).value
                    val firstChanged = gapComposer.changedInstance(coroutineScope) or gapComposer.changed(function1)
                    var firstAction = gapComposer.rememberedValue()
                    if (firstChanged || firstAction === empty) {
                        firstAction = BookReadPageLambda76(coroutineScope, function1, 2.toByte())
                        gapComposer.updateRememberedValue(firstAction)
                    }
                    val onFirstAction = firstAction as Function1<*, *>
                    val secondChanged = gapComposer.changedInstance(coroutineScope) or gapComposer.changed(function1)
                    var secondAction = gapComposer.rememberedValue()
                    if (secondChanged || secondAction === empty) {
                        secondAction = BookReadPageLambda76(coroutineScope, function1, 3.toByte())
                        gapComposer.updateRememberedValue(secondAction)
                    }
                    val onSecondAction = secondAction as Function1<*, *>
                    SequencesKt__SequencesJVMKt.BookReadContentTopBar_FHprtrg(
                        title,
                        page,
                        bookMarks,
                        function,
                        barColor,
                        onFirstAction,
                        onSecondAction,
                        gapComposer,
                        0
                    )
                    // This key differs from branch 0's, so the two reader branches keep separate
                    // remembered content lambdas.
                    OffsetKt.BoxWithConstraints(
                        SizeKt.fillMaxWidth(LayoutWeightElement(1.0f, true), 1.0f),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -838454844,
                            BookReadPageLambda78(page, vm, pagerState, contentText, state3, 1.toByte()),
                            gapComposer
                        ),
                        gapComposer,
                        3072,
                        6
                    )
                    SequencesKt__SequencesJVMKt.BookReadContentBottomBar_GyCwops(
                        page,
                        (state4.value as Color).value,
                        (state5.value as Color).value,
                        (state1.value as Color).value,
                        systemValueState,
                        gapComposer,
                        0
                    )
                    gapComposer.end(true)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Account branch, reached for classId 2 and for any value other than 0 and 1. The
                // casts undo the field shuffle done by the AccountVM constructor.
                val vm = model as AccountVM
                val syncVM = text as SyncVM
                val onSync = text2 as Function0<*>
                // The dialog states come from scope, state, state5 and state2, which hold the
                // nickname, email, password and logout dialogs.
                val nicknameDialogState = scope as MutableState<*>
                val emailDialogState = state as MutableState<*>
                val passwordDialogState = state5 as MutableState<*>
                val logoutDialogState = state2 as MutableState<*>
                // Here the content argument is the inner padding, and its change bit is worked out
                // the same way as the page index in the reader branches.
                val innerPadding = arg1 as PaddingValues
                val composer = arg2 as Composer
                var dirty = arg3 as Int
                val gapComposer = composer as GapComposer
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (gapComposer.changed(innerPadding)) 4 else 2)
                }
                val shouldRun = (dirty and 0x13) != 18
                if (gapComposer.shouldExecute(shouldRun, dirty and 1)) {
                    // function is the event handler. The two wrappers built from it are remembered
                    // separately and rebuilt only when the handler changes; tags 6 and 7 tell them
                    // apart.
                    val onEvent = function
                    val accountEventsChanged = gapComposer.changed(onEvent)
                    var accountEvents = gapComposer.rememberedValue()
                    if (accountEventsChanged || accountEvents === empty) {
                        accountEvents = `RoomRawQuery$$ExternalSyntheticLambda0`(onEvent, 6.toByte())
                        gapComposer.updateRememberedValue(accountEvents)
                    }
                    // Hooks the AccountVM's events to the first wrapper; the SyncVM is hooked the
                    // same way right after, each with its own remembered slot.
                    RandomKt.UiEvents(vm, accountEvents as Function1<*, *>, gapComposer, 8)
                    val syncEventsChanged = gapComposer.changed(onEvent)
                    var syncEvents = gapComposer.rememberedValue()
                    if (syncEventsChanged || syncEvents === empty) {
                        syncEvents = `RoomRawQuery$$ExternalSyntheticLambda0`(onEvent, 7.toByte())
                        gapComposer.updateRememberedValue(syncEvents)
                    }
                    RandomKt.UiEvents(syncVM, syncEvents as Function1<*, *>, gapComposer, 8)

                    // Outer box filling the padded area
                    val boxModifier = OffsetKt.padding(SizeKt.FillWholeMaxSize, innerPadding)
                    // The box aligns its child to top center, so the width-capped column below is
                    // centered horizontally on wide screens.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopCenter, false)
                    val boxKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val boxLocals = gapComposer.currentCompositionLocalScope()
                    // materializeModifier resolves the modifier chain against the current composer
                    // before it is set on the node.
                    val boxMaterialized = AbsoluteAlignment.materializeModifier(gapComposer, boxModifier)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, boxLocals, setCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Updater.set_impl(gapComposer, boxKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(gapComposer)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Updater.set_impl(gapComposer, boxMaterialized, setModifier)
                    val insets = ExtKt.ZeroInsets
                    val companion = Modifier.Companion

                    // Scrollable column, at most 640 wide
                    val columnModifier = OffsetKt.`padding_VpY3zN4$default`(
                        ImageKt.`scroll$default`(
                            SizeKt.fillMaxWidth(SizeKt.`widthIn_VpY3zN4$default`(companion, 0.0f, 640.0f, 1), 1.0f),
                            ImageKt.rememberScrollState(gapComposer),
                            true
                        ),
                        16.0f,
                        0.0f,
                        2
                    )
                    val centerHorizontally = Alignment.Companion.CenterHorizontally
                    val top = OffsetKt.Top
                    // Modifier order: width capped at 640 and then filled, then vertical scroll,
                    // then 16 horizontal padding inside. On a 1000-wide area the column is 640
                    // wide and centered. On a 400-wide area it takes all 400, and its content gets
                    // 368 after padding. Children are centered horizontally.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(top, centerHorizontally, gapComposer, 48)
                    val columnKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val columnLocals = gapComposer.currentCompositionLocalScope()
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(gapComposer, columnModifier)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, columnLocals, setCompositionLocals)
                    `IntIntPair$$ExternalSyntheticOutline0`.m(columnKeyHash, gapComposer, setCompositeKeyHash, gapComposer)
                    Updater.set_impl(gapComposer, columnMaterialized, setModifier)
                    // A 16 gap before the hint or the profile.
                    OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(companion, 16.0f))
                    // state1 holds the current Session; reading it here recomposes the page
                    // whenever it changes, and null selects the logged-out hint.
                    val session = state1.value as Session?
                    if (session == null) {
                        // The two branches use distinct replace-group keys, so switching between
                        // logged out and logged in replaces one subtree with the other instead of
                        // sharing slots.
                        gapComposer.startReplaceGroup(-913951866)
                        val loginChanged = gapComposer.changed(function1)
                        var onLogin = gapComposer.rememberedValue()
                        if (loginChanged || onLogin === empty) {
                            // The login callback wraps function1 and is rebuilt when function1
                            // changes.
                            onLogin = DialogExtLambda3(function1, 5.toByte())
                            gapComposer.updateRememberedValue(onLogin)
                        }
                        LoginPageKt.LoggedOutHint(onLogin as Function0<*>, gapComposer, 0)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(-913778359)
                        LoginPageKt.ProfileCard(session, gapComposer, 0)
                        OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(companion, 16.0f))

                        // Rounded card holding the account rows
                        val clipped = ClipKt.clip(
                            SizeKt.fillMaxWidth(companion, 1.0f),
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(24.0f)
                        )
                        // Card: full width and clipped to 24 rounded corners, then filled with the
                        // theme's surfaceContainerHigh color. Clipping before the background keeps
                        // the fill inside the rounded shape.
                        val localTheme = MaterialThemeKt._localMaterialTheme
                        val cardModifier = ImageKt.background_bw27NRU(
                            clipped,
                            (gapComposer.consume(localTheme) as MaterialTheme.Values).colorScheme.surfaceContainerHigh,
                            BrushKt.RectangleShape
                        )
                        // The rows in the card stack from top with start alignment; this column
                        // node is closed by the first of the two end calls at the bottom of this
                        // branch.
                        val cardPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.Companion.Start, gapComposer, 0)
                        val cardKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                        val cardLocals = gapComposer.currentCompositionLocalScope()
                        val cardMaterialized = AbsoluteAlignment.materializeModifier(gapComposer, cardModifier)
                        gapComposer.startReusableNode()
                        if (gapComposer.inserting) {
                            gapComposer.createNode(nodeConstructor)
                        } else {
                            gapComposer.useNode()
                        }
                        Updater.set_impl(gapComposer, cardPolicy, setMeasurePolicy)
                        Updater.set_impl(gapComposer, cardLocals, setCompositionLocals)
                        `IntIntPair$$ExternalSyntheticOutline0`.m(cardKeyHash, gapComposer, setCompositeKeyHash, gapComposer)
                        Updater.set_impl(gapComposer, cardMaterialized, setModifier)

                        val cloudSync = MathKt.getCloudSync()
                        val syncing = state3
                        // Sync row. While state3 is true it shows the in-progress label and passes
                        // null instead of onSync. state4 is read as a Long: 0 or any negative
                        // value shows the never-synced text. Otherwise toDateStr formats the value
                        // as yyyy.MM.dd HH:mm after the last-sync prefix.
                        LoginPageKt.AccountRow_uDo3WH8(
                            cloudSync,
                            if (syncing.value as Boolean) "正在同步…" else "立即同步",
                            if ((state4.value as Number).toLong() <= 0L) "从未同步" else "上次 ${LifecyclesKt.toDateStr((state4.value as Number).toLong(), "yyyy.MM.dd HH:mm")}",
                            0L,
                            if (syncing.value as Boolean) null else onSync,
                            gapComposer,
                            0,
                            8
                        )
                        // The dividers between rows are inset 16 on the left and right.
                        CardKt.HorizontalDivider_9IZ8Weo(
                            OffsetKt.`padding_VpY3zN4$default`(companion, 16.0f, 0.0f, 2),
                            0.0f,
                            0L,
                            gapComposer,
                            6,
                            6
                        )

                        val person = ConnectivityCheckerKt.getPerson()
                        val nickname = session.nickname
                        // The nickname callback wraps nicknameDialogState. With no changed check
                        // it is built only when the slot is empty, so it keeps the first state
                        // object even if a different one is passed later.
                        var onNickname = gapComposer.rememberedValue()
                        if (onNickname === empty) {
                            onNickname = AppLambda18(nicknameDialogState, 18.toByte())
                            gapComposer.updateRememberedValue(onNickname)
                        }
                        LoginPageKt.AccountRow_uDo3WH8(
                            person,
                            "修改昵称",
                            nickname,
                            0L,
                            onNickname as Function0<*>,
                            gapComposer,
                            24624,
                            8
                        )
                        CardKt.HorizontalDivider_9IZ8Weo(
                            OffsetKt.`padding_VpY3zN4$default`(companion, 16.0f, 0.0f, 2),
                            0.0f,
                            0L,
                            gapComposer,
                            6,
                            6
                        )

                        // Email icon, built once and cached
                        var emailIcon = MathKt._email
                        // The email vector is built on first use and stored in the static
                        // MathKt._email, so every later composition that reads that field reuses
                        // the same ImageVector. Its path sits in a 24 by 24 viewport with a solid
                        // black fill.
                        if (emailIcon == null) {
                            val builder = ImageVector.Builder("Filled.Email", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fill = SolidColor(Color.Black)
                            val path = Headers.Builder(1.toByte())
                            path.moveTo(20.0f, 4.0f)
                            path.lineTo(4.0f, 4.0f)
                            path.curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                            path.lineTo(2.0f, 18.0f)
                            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            path.horizontalLineToRelative(16.0f)
                            path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            path.lineTo(22.0f, 6.0f)
                            path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                            path.close()
                            path.moveTo(20.0f, 8.0f)
                            path.lineToRelative(-8.0f, 5.0f)
                            path.lineToRelative(-8.0f, -5.0f)
                            path.lineTo(4.0f, 6.0f)
                            path.lineToRelative(8.0f, 5.0f)
                            path.lineToRelative(8.0f, -5.0f)
                            path.verticalLineToRelative(2.0f)
                            path.close()
                            // The collected path commands are passed as the path builder's
                            // namesAndValues and added as one filled path.
                            ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.namesAndValues, fill)
                            emailIcon = builder.build()
                            MathKt._email = emailIcon
                        }
                        val email = session.email
                        // isBlank treats empty and whitespace-only emails alike, so both show the
                        // not-bound text; otherwise the address itself is shown.
                        val emailText = if (StringsKt.isBlank(email)) "未绑定" else email
                        // Cached once like the nickname callback, wrapping emailDialogState with a
                        // different tag.
                        var onEmail = gapComposer.rememberedValue()
                        if (onEmail === empty) {
                            onEmail = AppLambda18(emailDialogState, 19.toByte())
                            gapComposer.updateRememberedValue(onEmail)
                        }
                        LoginPageKt.AccountRow_uDo3WH8(
                            emailIcon,
                            "绑定邮箱",
                            emailText,
                            0L,
                            onEmail as Function0<*>,
                            gapComposer,
                            24624,
                            8
                        )
                        CardKt.HorizontalDivider_9IZ8Weo(
                            OffsetKt.`padding_VpY3zN4$default`(companion, 16.0f, 0.0f, 2),
                            0.0f,
                            0L,
                            gapComposer,
                            6,
                            6
                        )

                        // Password icon, built once and cached
                        var passwordIcon = IntSizeKt._password
                        // Built on first use and kept in IntSizeKt._password, with the same
                        // caching as the email icon.
                        if (passwordIcon == null) {
                            val builder = ImageVector.Builder("Filled.Password", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fill = SolidColor(Color.Black)
                            val path = Headers.Builder(1.toByte())
                            path.moveTo(2.0f, 17.0f)
                            path.horizontalLineToRelative(20.0f)
                            path.verticalLineToRelative(2.0f)
                            path.horizontalLineTo(2.0f)
                            path.verticalLineTo(17.0f)
                            path.close()
                            path.moveTo(3.15f, 12.95f)
                            path.lineTo(4.0f, 11.47f)
                            path.lineToRelative(0.85f, 1.48f)
                            path.lineToRelative(1.3f, -0.75f)
                            path.lineTo(5.3f, 10.72f)
                            path.horizontalLineTo(7.0f)
                            path.verticalLineToRelative(-1.5f)
                            path.horizontalLineTo(5.3f)
                            path.lineToRelative(0.85f, -1.47f)
                            path.lineTo(4.85f, 7.0f)
                            path.lineTo(4.0f, 8.47f)
                            path.lineTo(3.15f, 7.0f)
                            path.lineToRelative(-1.3f, 0.75f)
                            path.lineTo(2.7f, 9.22f)
                            path.horizontalLineTo(1.0f)
                            path.verticalLineToRelative(1.5f)
                            path.horizontalLineToRelative(1.7f)
                            path.lineTo(1.85f, 12.2f)
                            path.lineTo(3.15f, 12.95f)
                            path.close()
                            path.moveTo(9.85f, 12.2f)
                            path.lineToRelative(1.3f, 0.75f)
                            path.lineTo(12.0f, 11.47f)
                            path.lineToRelative(0.85f, 1.48f)
                            path.lineToRelative(1.3f, -0.75f)
                            path.lineToRelative(-0.85f, -1.48f)
                            path.horizontalLineTo(15.0f)
                            path.verticalLineToRelative(-1.5f)
                            path.horizontalLineToRelative(-1.7f)
                            path.lineToRelative(0.85f, -1.47f)
                            path.lineTo(12.85f, 7.0f)
                            path.lineTo(12.0f, 8.47f)
                            path.lineTo(11.15f, 7.0f)
                            path.lineToRelative(-1.3f, 0.75f)
                            path.lineToRelative(0.85f, 1.47f)
                            path.horizontalLineTo(9.0f)
                            path.verticalLineToRelative(1.5f)
                            path.horizontalLineToRelative(1.7f)
                            path.lineTo(9.85f, 12.2f)
                            path.close()
                            path.moveTo(23.0f, 9.22f)
                            path.horizontalLineToRelative(-1.7f)
                            path.lineToRelative(0.85f, -1.47f)
                            path.lineTo(20.85f, 7.0f)
                            path.lineTo(20.0f, 8.47f)
                            path.lineTo(19.15f, 7.0f)
                            path.lineToRelative(-1.3f, 0.75f)
                            path.lineToRelative(0.85f, 1.47f)
                            path.horizontalLineTo(17.0f)
                            path.verticalLineToRelative(1.5f)
                            path.horizontalLineToRelative(1.7f)
                            path.lineToRelative(-0.85f, 1.48f)
                            path.lineToRelative(1.3f, 0.75f)
                            path.lineTo(20.0f, 11.47f)
                            path.lineToRelative(0.85f, 1.48f)
                            path.lineToRelative(1.3f, -0.75f)
                            path.lineToRelative(-0.85f, -1.48f)
                            path.horizontalLineTo(23.0f)
                            path.verticalLineTo(9.22f)
                            path.close()
                            ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.namesAndValues, fill)
                            passwordIcon = builder.build()
                            IntSizeKt._password = passwordIcon
                        }
                        // Unlike the other row callbacks, this one depends on the session instance
                        // and onEvent, so a new Session object rebuilds it; it also carries both
                        // the email and the password dialog states.
                        val passwordChanged = gapComposer.changedInstance(session) or gapComposer.changed(onEvent)
                        var onPassword = gapComposer.rememberedValue()
                        if (passwordChanged || onPassword === empty) {
                            onPassword = SplashPageLambda2(session, onEvent, emailDialogState, passwordDialogState, 6.toByte())
                            gapComposer.updateRememberedValue(onPassword)
                        }
                        // This row passes null for its value text.
                        LoginPageKt.AccountRow_uDo3WH8(
                            passwordIcon,
                            "修改密码",
                            null,
                            0L,
                            onPassword as Function0<*>,
                            gapComposer,
                            48,
                            12
                        )
                        CardKt.HorizontalDivider_9IZ8Weo(
                            OffsetKt.`padding_VpY3zN4$default`(companion, 16.0f, 0.0f, 2),
                            0.0f,
                            0L,
                            gapComposer,
                            6,
                            6
                        )

                        // The logout row passes the theme's error color where the other rows pass
                        // 0L. Its callback is cached once with logoutDialogState.
                        val logout = TextUnitKt.getLogout()
                        val errorColor = (gapComposer.consume(localTheme) as MaterialTheme.Values).colorScheme.error
                        var onLogout = gapComposer.rememberedValue()
                        if (onLogout === empty) {
                            onLogout = AppLambda18(logoutDialogState, 20.toByte())
                            gapComposer.updateRememberedValue(onLogout)
                        }
                        LoginPageKt.AccountRow_uDo3WH8(
                            logout,
                            "退出登录",
                            null,
                            errorColor,
                            onLogout as Function0<*>,
                            gapComposer,
                            24624,
                            4
                        )
                        // Closes the card column node, then the logged-in replace group; the order
                        // mirrors the starts.
                        gapComposer.end(true)
                        gapComposer.end(false)
                    }
                    // After either branch come a 32 gap, DevServerHint and a 24 gap, all inside
                    // the scroll column.
                    OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(companion, 32.0f))
                    LoginPageKt.DevServerHint(null, gapComposer, 0)
                    OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(companion, 24.0f))
                    // Closes the scroll column, then the outer box, in reverse order of their
                    // starts.
                    gapComposer.end(true)
                    gapComposer.end(true)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
