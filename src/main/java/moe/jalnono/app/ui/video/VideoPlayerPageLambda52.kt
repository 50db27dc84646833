/*
 * Renders one of two animated-visibility bodies of the video page, picked by a branch id fixed at
 * construction. Branch 0 builds a full-size box. Under 720 dp it holds a column with the player
 * above a progress bar, a title and scrollable info; otherwise it holds a row with a weighted
 * player beside a 360 dp info panel. White-tinted overlay content is drawn on top in both cases.
 * Both layouts host VPController and wire it with remembered callbacks built from the view model,
 * the player state and MutableStates shared with the caller. Branch 1 only packs the same kind of
 * state into VPControllerLambda12 for videoBottomBar, and fullscreen drops the info panel and
 * system-bar padding.
 */
package moe.jalnono.app.ui.video

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ContentColorKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BrushKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import moe.jalnono.app.DialogExtLambda6
import moe.jalnono.app.LocalWindowTopInsets
import moe.jalnono.app.base.RequestState
import moe.jalnono.app.ui.NewMainPageLambda1
import moe.jalnono.app.ui.search.SearchSheetLambda7
import moe.jalnono.app.ui.search.SearchSheetLambda9
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.widget.videoplayer.PlayerControlState
import moe.jalnono.app.widget.videoplayer.ProgressIndicator
import moe.jalnono.app.widget.videoplayer.VPController
import moe.jalnono.app.widget.videoplayer.VPControllerLambda12
import moe.jalnono.app.widget.videoplayer.VideoPlayerState
import moe.jalnono.app.widget.videoplayer.videoBottomBar

/**
 * Shared body of two animated-visibility contents:
 * classId 0 renders the player with its info panel, classId 1 renders the player's bottom bar.
 */
class VideoPlayerPageLambda52 : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * Chooses the branch in invoke: 0 when built by the first constructor, 1 by the second, and
     * never reassigned, so each object always takes the same branch.
     */
    private val classId: Int
    /**
     * Available width in dp; branch 0 compares it with 720 to pick the column or row layout,
     * branch 1 forwards it to VPControllerLambda12.
     */
    private val width: Float
    private val playerControlState: PlayerControlState
    /**
     * Holds the VideoPlayerVM in branch 0 and a float state in branch 1; invoke casts it back by
     * classId, so each constructor must keep storing the type its branch expects.
     */
    private val viewModelOrFloatState: Any
    private val videoPlayerState: VideoPlayerState
    /**
     * Branch 0: the onChange callback, also a key for rebuilding the remembered
     * VideoPlayerPageLambda58. Branch 1: a read-only State forwarded to the bottom bar.
     */
    private val onChangeOrState: Any
    /**
     * Shared with the caller; branch 0 reads its value as a Boolean after the layout, so it must
     * hold a Boolean or that cast throws.
     */
    private val controllerState: MutableState<*>
    /**
     * Captured by several remembered callbacks and by the overlay content in branch 0; passed
     * through unchanged in branch 1.
     */
    private val contentState: MutableState<*>
    /**
     * Branch 0: the onSelect callback given to two composable slots. Branch 1: a MutableState
     * forwarded to the bottom bar.
     */
    private val onSelectOrState: Any
    /**
     * Branch 0: the title string passed to DialogExtLambda6. Branch 1: the first of three
     * no-argument actions.
     */
    private val titleOrAction: Any
    /**
     * Branch 0: an untyped listener passed to VideoPlayerPageLambda64. Branch 1: the second
     * action.
     */
    private val listenerOrAction: Any
    /**
     * Its value is read as a List in branch 0 for the info content; a non-list value makes that
     * cast throw.
     */
    private val listState: MutableState<*>
    /**
     * Branch 0: the index state handed to the overlay content. Branch 1: the third action.
     */
    private val indexOrAction: Any

    /**
     * Builds branch 0, storing the view model, callbacks, title, listener and index state into the
     * shared fields whose casts branch 0 of invoke relies on.
     */
    constructor(
        width: Float,
        playerControlState: PlayerControlState,
        vm: VideoPlayerVM,
        videoPlayerState: VideoPlayerState,
        onChange: Function1<*, *>,
        controllerState: MutableState<*>,
        contentState: MutableState<*>,
        onSelect: Function1<*, *>,
        title: String,
        stateListener: Any,
        listState: MutableState<*>,
        indexState: ParcelableSnapshotMutableIntState
    ) {
        classId = 0
        this.width = width
        this.playerControlState = playerControlState
        viewModelOrFloatState = vm
        this.videoPlayerState = videoPlayerState
        onChangeOrState = onChange
        this.controllerState = controllerState
        this.contentState = contentState
        onSelectOrState = onSelect
        titleOrAction = title
        listenerOrAction = stateListener
        this.listState = listState
        indexOrAction = indexState
    }

    /**
     * Builds branch 1 with a different parameter order. The float state, read-only state, select
     * state and three actions fill the same shared fields that branch 0 uses for other types.
     */
    constructor(
        playerControlState: PlayerControlState,
        width: Float,
        videoPlayerState: VideoPlayerState,
        controllerState: MutableState<*>,
        floatState: ParcelableSnapshotMutableFloatState,
        state: State<*>,
        contentState: MutableState<*>,
        listState: MutableState<*>,
        selectState: MutableState<*>,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>
    ) {
        classId = 1
        this.playerControlState = playerControlState
        this.width = width
        this.videoPlayerState = videoPlayerState
        this.controllerState = controllerState
        viewModelOrFloatState = floatState
        onChangeOrState = state
        this.contentState = contentState
        this.listState = listState
        onSelectOrState = selectState
        titleOrAction = firstAction
        listenerOrAction = secondAction
        indexOrAction = thirdAction
    }

    /**
     * Called by AnimatedVisibility with its scope, the composer and change flags; the scope itself
     * is not used. Each branch asks the composer whether it must run and otherwise skips to the
     * end of its group, keeping the previous output.
     */
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                // Inset lambdas used by both layouts: status bars pad the player's top edge
                // outside fullscreen, navigation bars pad the info panel.
                val statusBarsLambda = OffsetKt.statusBarsLambda
                val navigationBarsLambda = OffsetKt.navigationBarsLambda
                // These casts match what the first constructor stored, so they cannot fail for an
                // object whose classId is 0; stateListener stays untyped.
                val vm = viewModelOrFloatState as VideoPlayerVM
                val onChange = onChangeOrState as Function1<*, *>
                val onSelect = onSelectOrState as Function1<*, *>
                val title = titleOrAction as String
                val stateListener = listenerOrAction
                val indexState = indexOrAction as ParcelableSnapshotMutableIntState
                val start = Alignment.Companion.Start
                val top = OffsetKt.Top
                // Assumes the runtime hands over a GapComposer; any other Composer implementation
                // would make this cast throw.
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Top window insets from LocalWindowTopInsets as padding values; passed to
                    // VPController, and in the wide layout also applied inside the side panel.
                    val values = OffsetKt.asPaddingValues(composer1.consume(LocalWindowTopInsets) as WindowInsets, composer1)
                    val modifier = SizeKt.FillWholeMaxSize
                    val alignment = Alignment.Companion.TopStart
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                    val hashCode = composer1.compositeKeyHashCode.hashCode()
                    val map = composer1.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer1, modifier)
                    // Emits the root box: startReusableNode creates a node on first composition or
                    // reuses the existing one. The updates then write measure policy, locals, key
                    // hash and modifier. The final end(true) after the overlay closes it.
                    composer1.startReusableNode()
                    val constructor = LayoutNode.Constructor
                    if (composer1.inserting) {
                        composer1.createNode(constructor)
                    } else {
                        composer1.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    Updater.set_impl(composer1, policy, setMeasurePolicy)
                    val setCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    Updater.set_impl(composer1, map, setCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Updater.set_impl(composer1, hashCode, setCompositeKeyHash)
                    Updater.reconcile_impl(composer1)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Updater.set_impl(composer1, materialized, setModifier)
                    val rectangleShape = BrushKt.RectangleShape
                    val empty = Composer.Companion.Empty
                    val companion = Modifier.Companion
                    // Narrow layouts stack the info below the player, wide ones put it beside.
                    if (Dp.compareTo_0680j_4(width, 720.0f) < 0) {
                        // For example, width 600 dp takes this column branch, while 720 dp or more
                        // takes the row branch; the two replace groups have different keys, so
                        // switching layouts replaces the whole subtree.
                        composer1.startReplaceGroup(-2135481219)
                        // Column stacking its children top-down at the start edge: the player box
                        // first, then, outside fullscreen, the progress bar, the title and the
                        // info column.
                        val columnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer1, 0)
                        val columnHash = composer1.compositeKeyHashCode.hashCode()
                        val columnMap = composer1.currentCompositionLocalScope()
                        val columnModifier = AbsoluteAlignment.materializeModifier(composer1, modifier)
                        composer1.startReusableNode()
                        if (composer1.inserting) {
                            composer1.createNode(constructor)
                        } else {
                            composer1.useNode()
                        }
                        Updater.set_impl(composer1, columnPolicy, setMeasurePolicy)
                        Updater.set_impl(composer1, columnMap, setCompositionLocals)
                        Updater.set_impl(composer1, columnHash, setCompositeKeyHash)
                        Updater.reconcile_impl(composer1)
                        Updater.set_impl(composer1, columnModifier, setModifier)
                        // Player box spans the width on a black rectangle. Outside fullscreen it
                        // is pushed below the status bar; in fullscreen it draws under it.
                        val playerModifier = ImageKt.background_bw27NRU(SizeKt.fillMaxWidth(companion, 1.0f), Color.Black, rectangleShape)
                            .then(if (playerControlState.isFullscreen) companion else OffsetKt.windowInsetsPadding(companion, statusBarsLambda))
                        val playerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                        val playerHash = composer1.compositeKeyHashCode.hashCode()
                        val playerMap = composer1.currentCompositionLocalScope()
                        val playerMaterialized = AbsoluteAlignment.materializeModifier(composer1, playerModifier)
                        composer1.startReusableNode()
                        if (composer1.inserting) {
                            composer1.createNode(constructor)
                        } else {
                            composer1.useNode()
                        }
                        Updater.set_impl(composer1, playerPolicy, setMeasurePolicy)
                        Updater.set_impl(composer1, playerMap, setCompositionLocals)
                        Updater.set_impl(composer1, playerHash, setCompositeKeyHash)
                        Updater.reconcile_impl(composer1)
                        Updater.set_impl(composer1, playerMaterialized, setModifier)
                        // In fullscreen the controller fills the whole box; otherwise it only
                        // spans the width, and its height comes from its own content.
                        val controllerModifier = if (playerControlState.isFullscreen) modifier else SizeKt.fillMaxWidth(companion, 1.0f)
                        // True only while refreshState is RequestState.LOADING; every other state,
                        // error included, passes false.
                        val loading = vm.refreshState is RequestState.LOADING
                        // Each rememberedValue reads the next slot in call order, so these
                        // remember steps must keep their order and must not become conditional.
                        // Empty means the slot was never filled, which happens only on first
                        // composition.
                        var controllerAction = composer1.rememberedValue()
                        if (controllerAction === empty) {
                            // Built once and never rebuilt; it captures controllerState, which
                            // stays the same object for this instance's life.
                            controllerAction = SearchSheetLambda9(controllerState, 23)
                            composer1.updateRememberedValue(controllerAction)
                        }
                        // Uses non-short-circuit or so all three checks always run; each check
                        // consumes a slot, and skipping one would shift every later read. The
                        // callback is rebuilt when any of the three differs from the last
                        // composition.
                        val viewModelChanged = composer1.changedInstance(vm) or composer1.changedInstance(videoPlayerState) or
                            composer1.changed(onChange)
                        var viewModelAction = composer1.rememberedValue()
                        if (viewModelChanged || viewModelAction === empty) {
                            viewModelAction = VideoPlayerPageLambda58(vm, videoPlayerState, onChange, contentState, 1)
                            composer1.updateRememberedValue(viewModelAction)
                        }
                        // Rebuilt only when playerControlState is a different instance than last
                        // time.
                        val controlStateChanged = composer1.changedInstance(playerControlState)
                        var controlStateAction = composer1.rememberedValue()
                        if (controlStateChanged || controlStateAction === empty) {
                            controlStateAction = VideoPlayerPageLambda59(playerControlState, 1)
                            composer1.updateRememberedValue(controlStateAction)
                        }
                        // Each composable slot is remembered under a fixed key, so the same lambda
                        // object survives recomposition. The wide layout uses other keys and other
                        // trailing int arguments for the same lambda classes.
                        val playerControlSlot = Expect_jvmKt.rememberComposableLambda(-2144344099,
                            VideoPlayerPageLambda60(playerControlState, onSelect, 1), composer1)
                        val titleSlot = Expect_jvmKt.rememberComposableLambda(-1952754045,
                            DialogExtLambda6(title, 18), composer1)
                        val viewModelSlot = Expect_jvmKt.rememberComposableLambda(1605971676,
                            VideoPlayerPageLambda20(vm, 2), composer1)
                        // Narrow layout uses portraitInfoSlot in this position; the wide layout
                        // uses landscapeInfoSlot.
                        val infoSlot = portraitInfoSlot
                        val playListSlot = Expect_jvmKt.rememberComposableLambda(-1448436514,
                            VideoPlayerPageLambda63(playerControlState, onSelect, videoPlayerState, 1), composer1)
                        val listenerSlot = Expect_jvmKt.rememberComposableLambda(-899456240,
                            VideoPlayerPageLambda64(playerControlState, vm, videoPlayerState, stateListener, 1), composer1)
                        // VPController gets, in fixed order, the player state, the control state,
                        // the loading flag, the sizing modifier, the top padding values, three
                        // remembered callbacks and six composable slots.
                        VPController(videoPlayerState, playerControlState, loading, controllerModifier, values,
                            controllerAction as Function0<*>, viewModelAction as Function0<*>, controlStateAction as Function0<*>,
                            playerControlSlot, titleSlot, viewModelSlot, infoSlot, playListSlot, listenerSlot, composer1, 806879240)
                        // Closes the player box; the next children go straight into the column.
                        composer1.end(true)
                        // Outside fullscreen the column goes on with a progress bar, the title and
                        // scrollable info. In fullscreen an empty replace group is emitted, so the
                        // group structure keeps its shape.
                        if (!playerControlState.isFullscreen) {
                            composer1.startReplaceGroup(667688300)
                            var rememberedProgress = composer1.rememberedValue()
                            if (rememberedProgress === empty) {
                                // Captures videoPlayerState.progress on first composition only;
                                // later recompositions keep reading that first State object, even
                                // if a different player state arrives.
                                rememberedProgress = videoPlayerState.progress
                                composer1.updateRememberedValue(rememberedProgress)
                            }
                            val progressState = rememberedProgress as State<*>
                            var progressAction = composer1.rememberedValue()
                            if (progressAction === empty) {
                                // Two remembered readers of the same progress State, differing
                                // only in their int argument, feed the two progress arguments of
                                // ProgressIndicator.
                                progressAction = VideoPlayerPageLambda76(progressState, 0)
                                composer1.updateRememberedValue(progressAction)
                            }
                            var secondaryProgressAction = composer1.rememberedValue()
                            if (secondaryProgressAction === empty) {
                                secondaryProgressAction = VideoPlayerPageLambda76(progressState, 15)
                                composer1.updateRememberedValue(secondaryProgressAction)
                            }
                            ProgressIndicator(progressAction as Function0<*>, secondaryProgressAction as Function0<*>, null, composer1, 54)
                            // Falls back to an empty string while infoData is null, so the title
                            // line is still laid out with its 16 dp horizontal and 12 dp vertical
                            // padding.
                            val name = vm.infoData?.name ?: ""
                            val weight = FontWeight.Bold
                            // Colour comes from the current MaterialTheme's onBackground; reading
                            // the composition local here makes a theme change recompose the title.
                            val onBackground = (composer1.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.onBackground
                            TextKt.Text_Nvy7gAk(name, OffsetKt.padding_VpY3zN4(companion, 16.0f, 12.0f),
                                onBackground, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, composer1,
                                1572912, 0, 262072)
                            // Info column spans the width, scrolls vertically with a remembered
                            // scroll state, and is padded for the navigation bar.
                            val infoModifier = OffsetKt.windowInsetsPadding(ImageKt.`scroll$default`(SizeKt.fillMaxWidth(companion,
                                1.0f), ImageKt.rememberScrollState(composer1), true), navigationBarsLambda)
                            val infoPolicy = ColumnKt.columnMeasurePolicy(top, start, composer1, 0)
                            val infoHash = composer1.compositeKeyHashCode.hashCode()
                            val infoMap = composer1.currentCompositionLocalScope()
                            val infoMaterialized = AbsoluteAlignment.materializeModifier(composer1, infoModifier)
                            composer1.startReusableNode()
                            if (composer1.inserting) {
                                composer1.createNode(constructor)
                            } else {
                                composer1.useNode()
                            }
                            Updater.set_impl(composer1, infoPolicy, setMeasurePolicy)
                            Updater.set_impl(composer1, infoMap, setCompositionLocals)
                            Updater.set_impl(composer1, infoHash, setCompositeKeyHash)
                            Updater.reconcile_impl(composer1)
                            Updater.set_impl(composer1, infoMaterialized, setModifier)
                            // Reading the MutableState here subscribes this scope, so replacing
                            // the list recomposes it; a non-List value throws on the cast.
                            val list = listState.value as List<*>
                            var contentAction = composer1.rememberedValue()
                            if (contentAction === empty) {
                                // Built once, capturing contentState; never rebuilt afterwards.
                                contentAction = SearchSheetLambda7(contentState, 13)
                                composer1.updateRememberedValue(contentAction)
                            }
                            // Non-short-circuit or again keeps both change checks running so their
                            // slots stay aligned.
                            val episodeChanged = composer1.changedInstance(vm) or composer1.changedInstance(videoPlayerState)
                            var episodeAction = composer1.rememberedValue()
                            if (episodeChanged || episodeAction === empty) {
                                episodeAction = VideoPlayerPageLambda6(vm, videoPlayerState, 1)
                                composer1.updateRememberedValue(episodeAction)
                            }
                            // Emits the info content inside the scrolling column with the view
                            // model, the current list and the two remembered callbacks.
                            InfoContentGroup(vm, list, contentAction as Function1<*, *>, episodeAction as Function1<*, *>, composer1,
                                3142)
                            // Closes the info column node, then the non-fullscreen replace group.
                            composer1.end(true)
                            composer1.end(false)
                        } else {
                            composer1.startReplaceGroup(670012959)
                            composer1.end(false)
                        }
                        // Closes the column node, then the narrow-layout replace group.
                        composer1.end(true)
                        composer1.end(false)
                    } else {
                        // Wide layout: a row holding the player and, outside fullscreen, a fixed
                        // 360 dp info panel after it.
                        composer1.startReplaceGroup(-2119991790)
                        // Outside fullscreen the whole row is padded for both status and
                        // navigation bars; in fullscreen it covers the full box.
                        val rowModifier = modifier.then(if (playerControlState.isFullscreen) companion
                            else OffsetKt.windowInsetsPadding(OffsetKt.windowInsetsPadding(companion,
                                statusBarsLambda), navigationBarsLambda))
                        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Companion.Top, composer1, 0)
                        val rowHash = composer1.compositeKeyHashCode.hashCode()
                        val rowMap = composer1.currentCompositionLocalScope()
                        val rowMaterialized = AbsoluteAlignment.materializeModifier(composer1, rowModifier)
                        composer1.startReusableNode()
                        if (composer1.inserting) {
                            composer1.createNode(constructor)
                        } else {
                            composer1.useNode()
                        }
                        Updater.set_impl(composer1, rowPolicy, setMeasurePolicy)
                        Updater.set_impl(composer1, rowMap, setCompositionLocals)
                        Updater.set_impl(composer1, rowHash, setCompositeKeyHash)
                        Updater.reconcile_impl(composer1)
                        Updater.set_impl(composer1, rowMaterialized, setModifier)
                        // Player fills the row height and takes the leftover width through weight
                        // 1 with fill. A 1000 dp row without side insets gives the player 640 dp
                        // next to the 360 dp panel, or the full 1000 dp in fullscreen.
                        val playerModifier = ImageKt.background_bw27NRU(SizeKt.fillMaxHeight(companion, 1.0f)
                            .then(LayoutWeightElement(1.0f, true)), Color.Black, rectangleShape)
                        val playerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                        val playerHash = composer1.compositeKeyHashCode.hashCode()
                        val playerMap = composer1.currentCompositionLocalScope()
                        val playerMaterialized = AbsoluteAlignment.materializeModifier(composer1, playerModifier)
                        composer1.startReusableNode()
                        if (composer1.inserting) {
                            composer1.createNode(constructor)
                        } else {
                            composer1.useNode()
                        }
                        Updater.set_impl(composer1, playerPolicy, setMeasurePolicy)
                        Updater.set_impl(composer1, playerMap, setCompositionLocals)
                        Updater.set_impl(composer1, playerHash, setCompositeKeyHash)
                        Updater.reconcile_impl(composer1)
                        Updater.set_impl(composer1, playerMaterialized, setModifier)
                        // Same callback and slot wiring as the narrow layout, with different int
                        // arguments passed to the same classes.
                        val loading = vm.refreshState is RequestState.LOADING
                        var controllerAction = composer1.rememberedValue()
                        if (controllerAction === empty) {
                            controllerAction = SearchSheetLambda9(controllerState, 24)
                            composer1.updateRememberedValue(controllerAction)
                        }
                        val viewModelChanged = composer1.changedInstance(vm) or composer1.changedInstance(videoPlayerState) or
                            composer1.changed(onChange)
                        var viewModelAction = composer1.rememberedValue()
                        if (viewModelChanged || viewModelAction === empty) {
                            viewModelAction = VideoPlayerPageLambda58(vm, videoPlayerState, onChange, contentState, 0)
                            composer1.updateRememberedValue(viewModelAction)
                        }
                        val controlStateChanged = composer1.changedInstance(playerControlState)
                        var controlStateAction = composer1.rememberedValue()
                        if (controlStateChanged || controlStateAction === empty) {
                            controlStateAction = VideoPlayerPageLambda59(playerControlState, 0)
                            composer1.updateRememberedValue(controlStateAction)
                        }
                        val playerControlSlot = Expect_jvmKt.rememberComposableLambda(-678989292,
                            VideoPlayerPageLambda60(playerControlState, onSelect, 0), composer1)
                        val titleSlot = Expect_jvmKt.rememberComposableLambda(-347674950,
                            DialogExtLambda6(title, 17), composer1)
                        val viewModelSlot = Expect_jvmKt.rememberComposableLambda(929769491,
                            VideoPlayerPageLambda20(vm, 1), composer1)
                        val infoSlot = landscapeInfoSlot
                        val playListSlot = Expect_jvmKt.rememberComposableLambda(1382266901,
                            VideoPlayerPageLambda63(playerControlState, onSelect, videoPlayerState, 0), composer1)
                        val listenerSlot = Expect_jvmKt.rememberComposableLambda(-1235824569,
                            VideoPlayerPageLambda64(playerControlState, vm, videoPlayerState, stateListener, 0), composer1)
                        // Here the controller always gets the full-size modifier, because the row
                        // already sizes the player box in both height and width.
                        VPController(videoPlayerState, playerControlState, loading, modifier, values,
                            controllerAction as Function0<*>, viewModelAction as Function0<*>, controlStateAction as Function0<*>,
                            playerControlSlot, titleSlot, viewModelSlot, infoSlot, playListSlot, listenerSlot, composer1, 806882312)
                        composer1.end(true)
                        if (!playerControlState.isFullscreen) {
                            composer1.startReplaceGroup(-503853613)
                            // Side panel is 360 dp wide and full height. The top padding values
                            // come after the scroll in the modifier chain, so they move with the
                            // scrolled content; navigation-bar padding is added last.
                            val sideModifier = SizeKt.fillMaxHeight(SizeKt.width_3ABfNKs(companion, 360.0f), 1.0f)
                            val scrollState = ImageKt.rememberScrollState(composer1)
                            val infoModifier = OffsetKt.windowInsetsPadding(OffsetKt.padding(ImageKt.`scroll$default`(sideModifier,
                                scrollState, true), values), navigationBarsLambda)
                            val infoPolicy = ColumnKt.columnMeasurePolicy(top, start, composer1, 0)
                            val infoHash = composer1.compositeKeyHashCode.hashCode()
                            val infoMap = composer1.currentCompositionLocalScope()
                            val infoMaterialized = AbsoluteAlignment.materializeModifier(composer1, infoModifier)
                            composer1.startReusableNode()
                            if (composer1.inserting) {
                                composer1.createNode(constructor)
                            } else {
                                composer1.useNode()
                            }
                            Updater.set_impl(composer1, infoPolicy, setMeasurePolicy)
                            Updater.set_impl(composer1, infoMap, setCompositionLocals)
                            Updater.set_impl(composer1, infoHash, setCompositeKeyHash)
                            Updater.reconcile_impl(composer1)
                            Updater.set_impl(composer1, infoMaterialized, setModifier)
                            // Unlike the narrow layout, the title here sits inside the scrolling
                            // side panel, and no progress indicator is emitted.
                            val name = vm.infoData?.name ?: ""
                            val weight = FontWeight.Bold
                            val onBackground = (composer1.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.onBackground
                            TextKt.Text_Nvy7gAk(name, OffsetKt.padding_VpY3zN4(companion, 16.0f, 12.0f),
                                onBackground, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, composer1,
                                1572912, 0, 262072)
                            // Same list read and cast as the narrow layout; a change of listState
                            // recomposes the panel.
                            val list = listState.value as List<*>
                            var contentAction = composer1.rememberedValue()
                            if (contentAction === empty) {
                                // Built once, capturing contentState, with a different int
                                // argument than the narrow layout's.
                                contentAction = SearchSheetLambda7(contentState, 15)
                                composer1.updateRememberedValue(contentAction)
                            }
                            val episodeChanged = composer1.changedInstance(vm) or composer1.changedInstance(videoPlayerState)
                            var episodeAction = composer1.rememberedValue()
                            // Rebuilt when the view model or player state instance changes.
                            if (episodeChanged || episodeAction === empty) {
                                episodeAction = VideoPlayerPageLambda6(vm, videoPlayerState, 2)
                                composer1.updateRememberedValue(episodeAction)
                            }
                            // Same info content as the narrow layout, placed in the side panel.
                            InfoContentGroup(vm, list, contentAction as Function1<*, *>, episodeAction as Function1<*, *>, composer1,
                                3142)
                            // Closes the side-panel column node, then its replace group.
                            composer1.end(true)
                            composer1.end(false)
                        } else {
                            composer1.startReplaceGroup(-501988312)
                            composer1.end(false)
                        }
                        // Closes the row node, then the wide-layout replace group.
                        composer1.end(true)
                        composer1.end(false)
                    }
                    // Read after either layout, so both share one side effect; the cast assumes
                    // controllerState holds a Boolean.
                    val showController = controllerState.value as Boolean
                    val fullscreen = playerControlState.isFullscreen
                    val controlStateChanged = composer1.changedInstance(playerControlState)
                    var syncAction = composer1.rememberedValue()
                    // Rebuilt only when playerControlState changes; it captures playerControlState
                    // and controllerState.
                    if (controlStateChanged || syncAction === empty) {
                        syncAction = VideoPlayerPageLambda41(playerControlState, controllerState, 1)
                        composer1.updateRememberedValue(syncAction)
                    }
                    // Hands the current controller visibility, the fullscreen flag and the
                    // remembered callback to Updater.SideEffect.
                    Updater.SideEffect(showController, fullscreen, syncAction as Function0<*>, composer1)
                    val local = ContentColorKt.LocalContentColor
                    // Last child of the root box, so it is drawn above the player layout.
                    // LocalContentColor is white for everything NewMainPageLambda1 composes, and
                    // that content gets the controller, content and index states plus the view
                    // model and player state.
                    Updater.CompositionLocalProvider(local.provides(Color(Color.White)),
                        Expect_jvmKt.rememberComposableLambda(1358622933,
                            NewMainPageLambda1(controllerState, contentState, indexState, vm, videoPlayerState),
                            composer1), composer1, 56)
                    // Closes the root box node opened before the layout choice.
                    composer1.end(true)
                } else {
                    // When the composer reports nothing to redo, the whole body is skipped and the
                    // earlier output stays.
                    composer1.skipToGroupEnd()
                }
            }
            else -> {
                // Casts the shared fields back to the types the second constructor stored; for
                // classId 1 these always match.
                val floatState = viewModelOrFloatState as ParcelableSnapshotMutableFloatState
                val state = onChangeOrState as State<*>
                val selectState = onSelectOrState as MutableState<*>
                val firstAction = titleOrAction as Function0<*>
                val secondAction = listenerOrAction as Function0<*>
                val thirdAction = indexOrAction as Function0<*>
                val composer1 = composer as GapComposer
                // Same skip rule as branch 0: run the body only when the composer requires it.
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Wraps every stored value in a VPControllerLambda12 remembered under a fixed
                    // key and passes it as videoBottomBar's content, so the same lambda object is
                    // reused across recompositions.
                    videoBottomBar(Expect_jvmKt.rememberComposableLambda(-1720893587,
                        VPControllerLambda12(playerControlState, width, videoPlayerState, controllerState, floatState, state,
                            contentState, listState, selectState, firstAction, secondAction, thirdAction), composer1), composer1, 6)
                } else {
                    // Skipping keeps the previously composed bottom bar unchanged.
                    composer1.skipToGroupEnd()
                }
            }
        }
    }
}
