/*
 * Packs many small two-argument callbacks into one Function2 whose byte id picks the body that
 * invoke runs. Each constructor stores two captured values in `f$0` and `f$1`. invoke reads them
 * back, casts them to the types its id expects and combines them with the two call arguments.
 * Twenty-five ids treat p1 as a composer: fifteen also read p2 as change flags and may skip their
 * body, and ten forward the captured values to one composable with fixed flags. The other five
 * remove slot data, encode an enum into a bundle, track content-capture nodes, draw a coordinator
 * or inspect a pointer event. If a stored value does not match its id, invoke throws a
 * ClassCastException at the first cast.
 */
package moe.jalnono.app.ui

import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.material3.CardKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TabKt
import androidx.compose.material3.`TextFieldDefaults$decorator$2`
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.WideNavigationRailStateImpl
import androidx.compose.material3.internal.`TextFieldImplKt$DecoratedLabel$labelScope$1$1`
import androidx.compose.runtime.ComposeNodeLifecycleCallback
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.GapRememberObserverHolder
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.ReusableGapRememberObserverHolder
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.Operation
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.internal.RememberEventDispatcher
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.layout.LayoutNodeSubcompositionsState
import androidx.compose.ui.layout.RulerKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeKt
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.`NodeCoordinator$$ExternalSyntheticLambda2`
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.SemanticsNodeCopy
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsNode
import androidx.savedstate.serialization.SavedStateConfiguration
import androidx.savedstate.serialization.SavedStateEncoder
import androidx.tracing.Trace
import com.ixtenia.shared.bean.book.BookRankingInfo
import com.ixtenia.shared.bean.manga.Groups
import com.ixtenia.shared.bean.manga.MangaRankingListBean
import com.ixtenia.shared.bean.video.FilterTagBean
import com.ixtenia.shared.bean.video.FilterTagItemBean
import io.ktor.http.`URLParserKt$$ExternalSyntheticLambda0`
import io.ktor.http.`Url$$ExternalSyntheticLambda1`
import io.ktor.util.TextKt
import kotlin.jvm.internal.Ref
import kotlin.random.RandomKt
import kotlin.text.HexFormatKt
import kotlin.text.`StringsKt__IndentKt$$ExternalSyntheticLambda0`
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.internal.EnumSerializer
import moe.jalnono.app.`AppKt$$ExternalSyntheticLambda18`
import moe.jalnono.app.`DialogExtKt$$ExternalSyntheticLambda6`
import moe.jalnono.app.api.server.Session
import moe.jalnono.app.bean.sakura.SakuraFilterChildItem
import moe.jalnono.app.bean.sakura.SakuraFilterItem
import moe.jalnono.app.bean.silisili.SiliFilterItem
import moe.jalnono.app.ui.account.`AccountPageKt$$ExternalSyntheticLambda2`
import moe.jalnono.app.ui.account.AccountVM
import moe.jalnono.app.ui.account.LoginPageKt
import moe.jalnono.app.ui.book.`BookReadPageKt$$ExternalSyntheticLambda79`
import moe.jalnono.app.ui.book.`BookReadPageKt$$ExternalSyntheticLambda88`
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.book.vm.`BookReadVM$$ExternalSyntheticLambda0`
import moe.jalnono.app.ui.items.BookItemKt
import moe.jalnono.app.ui.main.MinePageKt
import moe.jalnono.app.ui.main.category.ReadingCategoryPageKt
import moe.jalnono.app.ui.main.category.vm.BookCategoryVM
import moe.jalnono.app.ui.main.category.vm.`BookCategoryVM$$ExternalSyntheticLambda1`
import moe.jalnono.app.ui.main.category.vm.MangaCategoryVM
import moe.jalnono.app.ui.main.category.vm.`MangaCategoryVM$$ExternalSyntheticLambda0`
import moe.jalnono.app.ui.main.street.MangaPageKt
import moe.jalnono.app.ui.main.street.`VideoPageKt$$ExternalSyntheticLambda7`
import moe.jalnono.app.ui.manga.MangaInfoPageKt
import moe.jalnono.app.ui.manga.`MangaReaderPageKt$$ExternalSyntheticLambda106`
import moe.jalnono.app.ui.manga.vm.MangaReadVM
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.PageTopBarKt

/**
 * Two-argument lambdas of several screens; [id] selects which body runs.
 */
class `NewMainPageKt$$ExternalSyntheticLambda0` : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch of invoke. Ids 0 to 28 have their own branches; every other value,
     * including negative bytes, falls into the final else branch.
     */
    @JvmField
    val id: Byte

    /**
     * `f$1` and `f$0` hold the two captured values. The type each must have depends on id, and
     * invoke casts them without any check beforehand.
     */
    @JvmField
    val `f$1`: Any?

    @JvmField
    val `f$0`: Any?

    constructor(
        parserLambda: `URLParserKt$$ExternalSyntheticLambda0`,
        pageLambda: `VideoPageKt$$ExternalSyntheticLambda7`,
        flagRef: Ref.BooleanRef,
        changeRef: Ref.ObjectRef<Any?>,
    ) {
        // Only the two refs are kept; the parser and page lambdas are accepted but never stored.
        // The id is fixed at 10, so every callback built this way runs the pointer-event branch.
        id = 10
        `f$0` = flagRef
        `f$1` = changeRef
    }

    /**
     * Here id comes first and the second value comes before the first. `f$0` receives a nullable
     * String, which suits the branches that cast first to a String.
     */
    constructor(id: Byte, second: Any?, first: String?) {
        this.id = id
        `f$1` = second
        `f$0` = first
    }

    /**
     * First and second go into `f$0` and `f$1` in that order, and id comes last.
     */
    constructor(first: Any?, second: Any?, id: Byte) {
        this.id = id
        `f$0` = first
        `f$1` = second
    }

    /**
     * index is accepted but not stored, so invoke can never see it. Only id and the two values
     * reach the branches.
     */
    constructor(first: Any?, second: Any?, index: Int, id: Byte) {
        this.id = id
        `f$0` = first
        `f$1` = second
    }

    /**
     * Casts to generic function, state and list types are unchecked because of erasure. A value of
     * the wrong shape fails only later, when it is called or its elements are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // Node setters, the node constructor, the Modifier companion, the empty-slot marker and
        // Unit are read once into locals. Every branch shares them, and most use only a few.
        val setModifier = ComposeUiNode.SetModifier
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        val modifierCompanion = Modifier
        val empty = Composer.Empty
        val unit = Unit
        val second = `f$1`
        val first = `f$0`
        // Every branch returns Unit except two: branch 6 returns the filled bundle and branch 10
        // returns true.
        return when (id.toInt()) {
            0 -> {
                // Branch 0 switches between three navigation layouts by the string in `f$0`. The
                // int state in `f$1` holds the selected index, which is read again on each pass.
                val layoutType = first as String
                val selectedIndex = second as ParcelableSnapshotMutableIntState
                val flags = p2 as Int
                val composer = p1 as GapComposer
                // The body runs unless the low two bits of flags equal 2 and the composer agrees
                // to skip. For example, flags 6 gives 6 and 3 = 2, so skipping is allowed, while
                // flags 0 or 5 forces a run. The same test guards every flag-reading branch below.
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // Each layout sits in its own replace group with a distinct key. Changing the
                    // string therefore discards the old layout's slots instead of trying to reuse
                    // them for a different composable.
                    if (layoutType == "NavigationDrawer") {
                        composer.startReplaceGroup(-1942146955)
                        val index = selectedIndex.intValue
                        // The select callback is remembered without a key. It is built once, on
                        // first composition, around the state captured then, and the same instance
                        // is passed on every later pass so the layout sees an unchanged argument.
                        var onSelect = composer.rememberedValue()
                        if (onSelect === empty) {
                            onSelect = `NewMainPageKt$$ExternalSyntheticLambda3`(selectedIndex, 0.toByte())
                            composer.updateRememberedValue(onSelect)
                        }
                        NewMainPageKt.NavigationDrawerLayout(index, onSelect as Function1<Any?, Unit>, composer, 48)
                        composer.end(false)
                    } else if (layoutType == "NavigationRail") {
                        composer.startReplaceGroup(-1941950601)
                        val index = selectedIndex.intValue
                        var onSelect = composer.rememberedValue()
                        if (onSelect === empty) {
                            // Each layout gets its own remembered callback slot, built with a
                            // different id of the same callback class.
                            onSelect = `NewMainPageKt$$ExternalSyntheticLambda3`(selectedIndex, 3.toByte())
                            composer.updateRememberedValue(onSelect)
                        }
                        NewMainPageKt.NavigationRailLayout(index, onSelect as Function1<Any?, Unit>, composer, 48)
                        composer.end(false)
                    } else {
                        // Any string other than the two checked above selects NavigationBarLayout.
                        composer.startReplaceGroup(-1941785960)
                        val index = selectedIndex.intValue
                        var onSelect = composer.rememberedValue()
                        if (onSelect === empty) {
                            onSelect = `NewMainPageKt$$ExternalSyntheticLambda3`(selectedIndex, 4.toByte())
                            composer.updateRememberedValue(onSelect)
                        }
                        NewMainPageKt.NavigationBarLayout(index, onSelect as Function1<Any?, Unit>, composer, 48)
                        composer.end(false)
                    }
                } else {
                    // Skipping leaves what the previous pass emitted for this group in place.
                    composer.skipToGroupEnd()
                }
                unit
            }

            1 -> {
                // Forwards the captured inner text field to the decorator's Decoration with the
                // composer from p1. p2 is not read; the flags come from updateChangedFlags with a
                // fixed input.
                val decorator = first as `TextFieldDefaults$decorator$2`
                val innerTextField = second as ComposableLambdaImpl
                decorator.Decoration(innerTextField, p1 as Composer, Updater.updateChangedFlags(7))
                unit
            }

            2 -> {
                // Wraps content in a Box whose global position is reported through a callback
                // built over the state in `f$0`.
                val positionState = first as MutableState<*>
                val content = second as Function2<Composer, Int, Unit>
                val flags = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // This callback is remembered without a key, so it keeps the position state
                    // captured on first composition.
                    var onPositioned = composer.rememberedValue()
                    if (onPositioned === empty) {
                        onPositioned = `TooltipKt$$ExternalSyntheticLambda0`(positionState, 0.toByte())
                        composer.updateRememberedValue(onPositioned)
                    }
                    val boxModifier = RulerKt.onGloballyPositioned(modifierCompanion, onPositioned as Function1<Any?, Unit>)
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    // Box layout node, emitted inline.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                    // On first composition, inserting is true and a fresh LayoutNode is created.
                    // On later passes the existing node is reused, and only the setters below
                    // update it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    // The setters run in a fixed order: measure policy, composition locals, key
                    // hash, then modifier. The modifier was materialized against the composer
                    // before the node started.
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, setModifier)
                    // content runs inside the node, so anything it emits becomes a child of the
                    // Box. end(true) then closes the node group opened by startReusableNode.
                    content.invoke(composer, 0)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            3 -> {
                // Box with a semantics modifier built from the description string in `f$0`. The
                // content in `f$1` is placed inside it.
                val description = first as String
                val content = second as ComposableLambdaImpl
                val flags = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // The semantics block is rebuilt whenever the description changes, and also on
                    // first composition. This keeps the semantics carrying the current text rather
                    // than the first one seen.
                    val descriptionChanged = composer.changed(description)
                    var semanticsBlock = composer.rememberedValue()
                    if (descriptionChanged || semanticsBlock === empty) {
                        semanticsBlock = `StringsKt__IndentKt$$ExternalSyntheticLambda0`(description, 7.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val boxModifier = SemanticsModifierKt.semantics(modifierCompanion, false, semanticsBlock as Function1<Any?, Unit>)
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    // Box layout node, emitted inline.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, setModifier)
                    // Content and the composer are handed to
                    // `IntIntPair$$ExternalSyntheticOutline0`.m. This branch makes no end call of
                    // its own after starting the node.
                    `IntIntPair$$ExternalSyntheticOutline0`.m(0, content, composer, true)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            4 -> {
                // Runs the captured label content in the captured label scope with the composer
                // from p1 and a fixed flags value.
                val label = first as Function3<Any?, Composer, Int, Unit>
                val labelScope = second as `TextFieldImplKt$DecoratedLabel$labelScope$1$1`
                val flags = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    label.invoke(labelScope, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            5 -> {
                // Branch 5 handles one slot value: p1 is the slot index and p2 is the value. The
                // runtime type of p2 decides what happens, and the branch always returns Unit.
                val dispatcher = first as RememberEventDispatcher
                val writer = second as SlotWriter
                val slot = p1 as Int
                // Node lifecycle callbacks are only queued on the dispatcher's leaving list. Their
                // slot data is not removed here.
                if (p2 is ComposeNodeLifecycleCallback) {
                    dispatcher.leaving.add(p2)
                } else if (p2 !is ReusableGapRememberObserverHolder) {
                    if (p2 is GapRememberObserverHolder) {
                        // Plain remember holders are removed from the slot at index slot and then
                        // passed to forgetting. Recompose scopes are removed the same way and then
                        // released. Any value matching none of these types is left as it is.
                        Updater.removeData(writer, slot, p2)
                        dispatcher.forgetting(p2)
                    } else if (p2 is RecomposeScopeImpl) {
                        Updater.removeData(writer, slot, p2)
                        p2.release()
                    }
                }
                unit
            }

            6 -> {
                // Encodes p2 as an enum into a new empty bundle, using the serializer in `f$0` and
                // the configuration in `f$1`, and returns that bundle. p1 is not read.
                val serializer = first as EnumSerializer<*>
                val configuration = second as SavedStateConfiguration
                val bundle = TextKt.bundleOf()
                SavedStateEncoder(bundle, configuration).encodeSerializableValue(p2, serializer)
                bundle
            }

            7 -> {
                // Compares one semantics node against the previous snapshot. p1 is the node's
                // virtual id and p2 is the node.
                val previous = first as SemanticsNodeCopy
                val manager = second as AndroidContentCaptureManager
                val virtualId = p1 as Int
                val node = p2 as SemanticsNode
                // Only nodes whose id was not among the previous children count as appeared. For
                // example, with previous children 4 and 7, node 9 triggers the update and the
                // bounds signal, while node 7 does nothing.
                if (!previous.children.contains(node.id)) {
                    manager.updateBuffersOnAppeared(virtualId, node)
                    // trySend never suspends, and its result is not checked here.
                    manager.boundsUpdateChannel.trySend_JP2dKIU(unit)
                }
                unit
            }

            8 -> {
                // Hosts subcomposed content in a reusable group keyed by the node's active flag.
                val nodeState = first as LayoutNodeSubcompositionsState.NodeState
                val content = second as Function2<Composer, Int, Unit>
                val flags = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // The active flag is read from the node state on every pass, before the group
                    // starts, because it serves as the group key.
                    val active = nodeState.activeState.value as Boolean
                    composer.startReusableGroup(active)
                    // changed(active) is called on every pass, whichever branch follows, so the
                    // composer checks the same slot each time.
                    val activeChanged = composer.changed(active)
                    // An active group simply runs content inside the reusable group.
                    if (active) {
                        content.invoke(composer, 0)
                    } else {
                        // An inactive group must not have emitted nodes by this point. A non-zero
                        // count aborts with a runtime error.
                        if (composer.groupNodeCount != 0) {
                            ComposerKt.composeImmediateRuntimeError("No nodes can be emitted before calling deactivateToEndGroup")
                        }
                        // While inserting there is nothing old to deactivate, so a group that
                        // starts inactive is left empty.
                        if (!composer.inserting) {
                            if (!activeChanged) {
                                // If the group was already inactive on the last pass, the reader
                                // skips its old contents unchanged.
                                composer.skipReaderToGroupEnd()
                            } else {
                                // Deactivate the current group instead of removing it.
                                val reader = composer.reader
                                val currentGroup = reader.currentGroup
                                val currentEnd = reader.currentEnd
                                val changeListWriter = composer.changeListWriter
                                // The operation location is realized before the deactivate op is
                                // pushed, so the op refers to the reader's current group.
                                // Invalidations between currentGroup and currentEnd are dropped,
                                // so nothing inside recomposes while the group stays deactivated.
                                changeListWriter.realizeOperationLocation(false)
                                changeListWriter.changeList.operations.pushOp(Operation.DeactivateCurrentGroup)
                                Updater.removeRange(currentGroup, currentEnd, composer.invalidations)
                                composer.reader.skipToGroupEnd()
                            }
                        }
                    }
                    // Once the reader's parent is the group where reuse began, reuse mode is
                    // switched off and reusingGroup is reset to -1.
                    if (composer.reusing && composer.reader.parent == composer.reusingGroup) {
                        composer.reusingGroup = -1
                        composer.reusing = false
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            9 -> {
                // Draws a coordinator's layer. p1 is the canvas and p2 is the parent layer, which
                // may be null.
                val coordinator = first as NodeCoordinator
                val drawBlock = second as `NodeCoordinator$$ExternalSyntheticLambda2`
                val canvas = p1 as Canvas
                val parentLayer = p2 as GraphicsLayer?
                val layoutNode = coordinator.layoutNode
                // An unplaced node draws nothing and records the skip in
                // lastLayerDrawingWasSkipped.
                if (layoutNode.isPlaced) {
                    // Canvas and parent layer are stored on the coordinator before drawBlock runs
                    // under read observation.
                    coordinator.drawBlockCanvas = canvas
                    coordinator.drawBlockParentLayer = parentLayer
                    // The owner is cast to AndroidComposeView, so any other owner type throws
                    // here. Reads made by drawBlock are recorded against the coordinator, with
                    // onCommitAffectingLayer as the callback for later changes.
                    val snapshotObserver = (LayoutNodeKt.requireOwner(layoutNode) as AndroidComposeView).snapshotObserver
                    val onCommitAffectingLayer = NodeCoordinator.onCommitAffectingLayer
                    snapshotObserver.observer.observeReads(coordinator, onCommitAffectingLayer, drawBlock)
                    coordinator.lastLayerDrawingWasSkipped = false
                } else {
                    coordinator.lastLayerDrawingWasSkipped = true
                }
                unit
            }

            10 -> {
                // Pointer-event callback built by the first constructor. It clears the boolean ref
                // when p2 is true or when the event has more than one change, and stores the first
                // change in the object ref.
                val flagRef = first as Ref.BooleanRef
                val changeRef = second as Ref.ObjectRef<Any?>
                val event = p1 as PointerEvent
                // The flag is only ever cleared in this branch and never set back to true.
                if (p2 as Boolean) {
                    flagRef.element = false
                }
                // For example, an event with two changes clears the flag even when p2 is false.
                if (event.changes.size > 1) {
                    flagRef.element = false
                }
                // This branch expects at least one change, because indexing an empty list throws.
                changeRef.element = event.changes[0]
                true
            }

            11 -> {
                // Builds a Column 96 wide with its contents centered horizontally, holding one
                // icon button for the rail.
                val scope = first as CoroutineScope
                val railState = second as WideNavigationRailStateImpl
                val flags = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val columnModifier = SizeKt.width_3ABfNKs(modifierCompanion, 96.0f)
                    val horizontal = Alignment.CenterHorizontally
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, horizontal, composer, 48)
                    // Column layout node, emitted inline.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, setModifier)
                    // Using or rather than || makes both changedInstance calls run on every pass,
                    // so the composer checks the same slots in the same order. The click callback
                    // is rebuilt when either the scope instance or the rail state instance
                    // changes.
                    val inputsChanged = composer.changedInstance(scope) or composer.changedInstance(railState)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === empty) {
                        onClick = `Url$$ExternalSyntheticLambda1`(scope, railState, 22.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.IconButton(
                        onClick as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1294324619,
                            `URLParserKt$$ExternalSyntheticLambda0`(railState, 17.toByte()),
                            composer,
                        ),
                        composer,
                        1572864,
                        62,
                    )
                    // end(true) closes the Column node opened above, after the button has been
                    // emitted inside it.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            12 -> {
                // Builds a Row with two text buttons. The first button's action is built from the
                // dialog state only; the second is built from the view model and the dialog state.
                val vm = first as AccountVM
                val dialogState = second as MutableState<*>
                val flags = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val measurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.Top, composer, 0)
                    // Row layout node, emitted inline.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifierCompanion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, setModifier)
                    // This callback is remembered without keys, so it keeps the dialog state
                    // captured on first composition.
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = `AppKt$$ExternalSyntheticLambda18`(dialogState, 21.toByte())
                        composer.updateRememberedValue(onDismiss)
                    }
                    CardKt.TextButton(
                        onDismiss as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        LoginPageKt.`_lambda$_1849706432`,
                        composer,
                        805306374,
                        510,
                    )
                    // The second callback is rebuilt whenever the view model instance changes.
                    val vmChanged = composer.changedInstance(vm)
                    var onConfirm = composer.rememberedValue()
                    if (vmChanged || onConfirm === empty) {
                        onConfirm = `AccountPageKt$$ExternalSyntheticLambda2`(vm, dialogState, 1.toByte())
                        composer.updateRememberedValue(onConfirm)
                    }
                    CardKt.TextButton(
                        onConfirm as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        LoginPageKt.`lambda$1262008809`,
                        composer,
                        805306368,
                        510,
                    )
                    // end(true) closes the Row node after both buttons.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            13 -> {
                // Tab contents bound to a pager, with one tab for each title in a two-element
                // list.
                val pagerState = first as DefaultPagerState
                val scope = second as CoroutineScope
                val flags = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // The list always has exactly two items. Each pass therefore makes the same
                    // remember and changed calls in the same order, and needs no group per item.
                    Trace.listOf("\u7ae0\u8282", "\u4e66\u7b7e").forEachIndexed { index, item ->
                        val title = item as String
                        // A tab is selected when its index equals the pager's current page. For
                        // example, page 1 selects only the second tab.
                        val selected = pagerState.getCurrentPage() == index
                        // The theme's tertiary color is read again for each tab and passed into
                        // the Tab call.
                        val tertiary = (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.tertiary
                        // The click callback is keyed by scope, pager state and index. Using or
                        // keeps all three checks running on every pass.
                        val inputsChanged = composer.changedInstance(scope) or composer.changed(pagerState) or
                            composer.changed(index)
                        var onClick = composer.rememberedValue()
                        if (inputsChanged || onClick === empty) {
                            onClick = `BookReadPageKt$$ExternalSyntheticLambda79`(scope, pagerState, index, 0.toByte())
                            composer.updateRememberedValue(onClick)
                        }
                        TabKt.Tab_wqdebIU(
                            selected,
                            onClick as Function0<Unit>,
                            null,
                            false,
                            Expect_jvmKt.rememberComposableLambda(
                                -806873923,
                                `DialogExtKt$$ExternalSyntheticLambda6`(title, 9.toByte()),
                                composer,
                            ),
                            0L,
                            tertiary,
                            composer,
                            24576,
                            364,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            14 -> {
                // Page state wrapper for a book reader. The empty flag comes from the view model's
                // page list, the loading state from its refreshState delegate, and the content
                // from a lambda over readState.
                val vm = first as BookReadVM
                val readState = second as State<*>
                val flags = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val isEmpty = vm.bookPageList.isEmpty()
                    val refreshState = vm.`refreshState$delegate`.value as PageLoadingState
                    // rememberComposableLambda keeps one lambda instance for this key at this
                    // position and updates its body on each pass.
                    val content = Expect_jvmKt.rememberComposableLambda(
                        -34916009,
                        `BookReadPageKt$$ExternalSyntheticLambda88`(readState, 2.toByte()),
                        composer,
                    )
                    // The retry callback is rebuilt whenever the view model instance changes.
                    val vmChanged = composer.changedInstance(vm)
                    var onRetry = composer.rememberedValue()
                    if (vmChanged || onRetry === empty) {
                        onRetry = `BookReadVM$$ExternalSyntheticLambda0`(vm, 7.toByte())
                        composer.updateRememberedValue(onRetry)
                    }
                    PageTopBarKt.PageStateLayout(
                        isEmpty,
                        false,
                        false,
                        refreshState,
                        null,
                        content,
                        onRetry as Function1<Any?, Unit>,
                        null,
                        composer,
                        196608,
                        150,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            15 -> {
                // Branches 15 to 18 each call one item composable with both captured values and
                // the composer from p1. They ignore p2, and each passes its own fixed input
                // through updateChangedFlags.
                val onClick = first as Function1<Any?, Unit>
                val info = second as BookRankingInfo
                BookItemKt.BookRankingItem(onClick, info, p1 as Composer, Updater.updateChangedFlags(65))
                unit
            }

            16 -> {
                val bean = first as FilterTagBean
                val onSelect = second as Function1<Any?, Unit>
                BookItemKt.FilterTagsGroup(bean, onSelect, p1 as Composer, Updater.updateChangedFlags(9))
                unit
            }

            17 -> {
                val bean = first as FilterTagItemBean
                val onSelect = second as Function1<Any?, Unit>
                BookItemKt.FilterTagsItem(bean, onSelect, p1 as Composer, Updater.updateChangedFlags(1))
                unit
            }

            18 -> {
                val session = first as Session
                val onClick = second as Function0<Unit>
                MinePageKt.MineHeader(session, onClick, p1 as Composer, Updater.updateChangedFlags(1))
                unit
            }

            19 -> {
                // Shows the icon from `f$1` with the nullable description from `f$0`. The
                // description goes to Icon as it is, including null.
                val icon = second as ImageVector
                val description = first as String?
                val flags = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    IconKt.Icon_ww6aTOc_2(icon, description, null, 0L, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            20 -> {
                // Builds a scrollable, full-width column with one filter group for each bean in
                // the tags state, followed by a spacer 24 high.
                val tagsState: State<*> = first as MutableState<*>
                val vm = second as BookCategoryVM
                val flags = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // The scroll state is remembered at this position, so the scroll offset
                    // survives recomposition.
                    val columnModifier = ImageKt.`scroll$default`(
                        SizeKt.fillMaxWidth(modifierCompanion, 1.0f),
                        ImageKt.rememberScrollState(composer),
                        true,
                    )
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    // Column layout node, emitted inline.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, setModifier)
                    // The loop sits in its own replace group, so the list can grow or shrink
                    // between passes without shifting the slots of the spacer after it.
                    composer.startReplaceGroup(1862304986)
                    // An empty list emits only the spacer. The list is read from the state on each
                    // pass.
                    for (bean in tagsState.value as List<FilterTagBean>) {
                        // Each bean gets its own remembered callback slot, and all of them are
                        // keyed by the same view model. For example, three beans make three
                        // callbacks.
                        val vmChanged = composer.changedInstance(vm)
                        var onSelect = composer.rememberedValue()
                        if (vmChanged || onSelect === empty) {
                            onSelect = `BookCategoryVM$$ExternalSyntheticLambda1`(vm, 2.toByte())
                            composer.updateRememberedValue(onSelect)
                        }
                        BookItemKt.FilterTagsGroup(bean, onSelect as Function1<Any?, Unit>, composer, 8)
                    }
                    composer.end(false)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(modifierCompanion, 24.0f))
                    // end(true) closes the Column node after the spacer.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            21 -> {
                // Same layout as branch 20, but the filter callbacks are built from the manga
                // category view model under a different group key.
                val tagsState: State<*> = first as MutableState<*>
                val vm = second as MangaCategoryVM
                val flags = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val columnModifier = ImageKt.`scroll$default`(
                        SizeKt.fillMaxWidth(modifierCompanion, 1.0f),
                        ImageKt.rememberScrollState(composer),
                        true,
                    )
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    // Column layout node, emitted inline.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, setModifier)
                    composer.startReplaceGroup(-1023684213)
                    for (bean in tagsState.value as List<FilterTagBean>) {
                        val vmChanged = composer.changedInstance(vm)
                        var onSelect = composer.rememberedValue()
                        if (vmChanged || onSelect === empty) {
                            onSelect = `MangaCategoryVM$$ExternalSyntheticLambda0`(vm, 2.toByte())
                            composer.updateRememberedValue(onSelect)
                        }
                        BookItemKt.FilterTagsGroup(bean, onSelect as Function1<Any?, Unit>, composer, 8)
                    }
                    composer.end(false)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(modifierCompanion, 24.0f))
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            22 -> {
                // Forwards the filter list and the click callback to ReadingFilterBar with the
                // composer from p1. p2 is not read.
                val filters = first as List<Any?>
                val onClick = second as Function0<Unit>
                ReadingCategoryPageKt.ReadingFilterBar(filters, onClick, p1 as Composer, Updater.updateChangedFlags(49))
                unit
            }

            23 -> {
                // Branches 23 to 26 forward an item or group and its callback to the matching
                // composable with fixed flags, as branches 15 to 18 do, and ignore p2.
                val item = first as SakuraFilterChildItem
                val onSelect = second as Function1<Any?, Unit>
                HexFormatKt.FilterTagsItem(item, onSelect, p1 as Composer, Updater.updateChangedFlags(1))
                unit
            }

            24 -> {
                val item = first as SakuraFilterItem
                val onSelect = second as Function1<Any?, Unit>
                HexFormatKt.FilterTagsGroup(item, onSelect, p1 as Composer, Updater.updateChangedFlags(9))
                unit
            }

            25 -> {
                val item = first as SiliFilterItem
                val onSelect = second as Function1<Any?, Unit>
                RandomKt.FilterTagsGroup(item, onSelect, p1 as Composer, Updater.updateChangedFlags(9))
                unit
            }

            26 -> {
                val onClick = first as Function1<Any?, Unit>
                val bean = second as MangaRankingListBean
                MangaPageKt.MangaRankingItem(onClick, bean, p1 as Composer, Updater.updateChangedFlags(1))
                unit
            }

            27 -> {
                // Chapter tabs for a manga reader. The first tab is always shown and is selected
                // when chapterTabIndex is 0.
                val vm = first as MangaReadVM
                val tabIndex = vm.`chapterTabIndex$delegate`
                val groups = second as Groups
                val flags = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val firstSelected = tabIndex.intValue == 0
                    val local = MaterialThemeKt._localMaterialTheme
                    val tertiary = (composer.consume(local) as MaterialTheme.Values).colorScheme.tertiary
                    // Both tab callbacks are keyed by the view model and the groups instance. They
                    // differ only in the id given to the callback class.
                    val inputsChanged = composer.changedInstance(vm) or composer.changedInstance(groups)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === empty) {
                        onClick = `MangaReaderPageKt$$ExternalSyntheticLambda106`(vm, groups, 0.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    TabKt.Tab_wqdebIU(
                        firstSelected,
                        onClick as Function0<Unit>,
                        null,
                        false,
                        MangaInfoPageKt.`_lambda$_26659666`,
                        0L,
                        tertiary,
                        composer,
                        24576,
                        364,
                    )
                    val otherGroup = groups.other_group
                    // A second tab appears only when other_group has a positive count, and a null
                    // other_group counts as 0. For example, a count of 3 shows two tabs and a
                    // count of 0 shows one.
                    if ((otherGroup?.count ?: 0) > 0) {
                        composer.startReplaceGroup(1700538942)
                        // The second tab is selected when the tab index is 1. Any other index
                        // leaves both tabs unselected, except 0, which selects the first.
                        val otherSelected = tabIndex.intValue == 1
                        val otherTertiary = (composer.consume(local) as MaterialTheme.Values).colorScheme.tertiary
                        val otherInputsChanged = composer.changedInstance(vm) or composer.changedInstance(groups)
                        var onOtherClick = composer.rememberedValue()
                        if (otherInputsChanged || onOtherClick === empty) {
                            onOtherClick = `MangaReaderPageKt$$ExternalSyntheticLambda106`(vm, groups, 1.toByte())
                            composer.updateRememberedValue(onOtherClick)
                        }
                        TabKt.Tab_wqdebIU(
                            otherSelected,
                            onOtherClick as Function0<Unit>,
                            null,
                            false,
                            MangaInfoPageKt.`_lambda$_185102647`,
                            0L,
                            otherTertiary,
                            composer,
                            24576,
                            364,
                        )
                        composer.end(false)
                    } else {
                        // The empty group in the else branch gives each outcome its own group key,
                        // so switching between one and two tabs replaces slots instead of
                        // misaligning them.
                        composer.startReplaceGroup(1701325722)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            28 -> {
                // Title that appears only after scrolling. `f$1` holds the scroll state and `f$0`
                // holds the title.
                val scrollState = second as ScrollState
                val title = first as String
                val flags = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // The title shows only once the content has scrolled past 24px.
                    if (scrollState.`value$delegate`.intValue > 24) {
                        // At exactly 24 the title stays hidden; 25 shows it. Reading the scroll
                        // value here ties this branch to scrolling.
                        composer.startReplaceGroup(-936924088)
                        androidx.compose.material3.TextKt.Text_Nvy7gAk(
                            title,
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            2,
                            false,
                            1,
                            0,
                            null,
                            composer,
                            0,
                            24960,
                            241662,
                        )
                        composer.end(false)
                    } else {
                        // An empty group keeps the hidden case structurally distinct from the
                        // shown case.
                        composer.startReplaceGroup(-936728323)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            else -> {
                // Every id not handled above lands here. It shows the title in `f$0` only while
                // the boolean state in `f$1` is true.
                val title = first as String
                val visibleState: State<*> = second as MutableState<*>
                val flags = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // The state's value is read on each pass. When it is false, no text is
                    // emitted.
                    if (visibleState.value as Boolean) {
                        composer.startReplaceGroup(-885280754)
                        androidx.compose.material3.TextKt.Text_Nvy7gAk(
                            title,
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            2,
                            false,
                            1,
                            0,
                            null,
                            composer,
                            0,
                            24960,
                            241662,
                        )
                        composer.end(false)
                    } else {
                        // An empty group marks the hidden case, so showing the title again inserts
                        // fresh slots.
                        composer.startReplaceGroup(-885084989)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
        }
    }
}
