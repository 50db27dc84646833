/*
 * Holds seven captured values and, when invoked, draws one of four Compose bodies picked by the
 * byte that its constructor stored. Branch 0 draws a history item's menu rows. Branch 1 draws a
 * sheet with a logout icon header, an account label, two choice cards and a text button. Branch 2
 * draws a search field above a history list. The else branch, reached with id 3, draws a tab row
 * over a horizontal pager. Each constructor fills the f$0..f$6 slots, and invoke casts them back
 * to the types its branch expects, so a slot's meaning depends on the branch. Each branch checks
 * the changed bits, caches its callbacks in the composer's remembered slots, and opens and closes
 * layout nodes in matching pairs.
 */
package moe.jalnono.app.ui.items

import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CardKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.SheetState
import androidx.compose.material3.TextKt
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda9`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.BrushKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.`ImageVector$Builder`
import androidx.compose.ui.graphics.vector.VectorKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt

import kotlin.math.MathKt

import kotlinx.coroutines.CoroutineScope

import moe.jalnono.app.`AppKt$$ExternalSyntheticLambda19`
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.ui.`NewMainPageKt$$ExternalSyntheticLambda1`
import moe.jalnono.app.ui.account.`LocalDataChoiceSheetKt$$ExternalSyntheticLambda7`
import moe.jalnono.app.ui.account.LoginPageKt
import moe.jalnono.app.ui.book.`BookReadPageKt$$ExternalSyntheticLambda30`
import moe.jalnono.app.ui.book.`BookReadPageKt$$ExternalSyntheticLambda45`
import moe.jalnono.app.ui.search.SearchPageKt
import moe.jalnono.app.ui.search.`SearchSheetKt$$ExternalSyntheticLambda7`
import moe.jalnono.app.ui.search.`SearchSheetKt$$ExternalSyntheticLambda9`
import moe.jalnono.app.ui.video.fcp.`VideoHotTagsPageKt$$ExternalSyntheticLambda5`
import moe.jalnono.app.ui.video.fcp.vm.VideoRankingVM
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.PageTopBarKt

import okhttp3.`Headers$Builder`

// Shared composable lambda; $r8$classId selects which body runs.
class `WatchingItemKt$$ExternalSyntheticLambda3` : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Branch selector read at the top of invoke. The constructors set it to 0, 1, 2 or 3. Id 3 has
     * no case of its own and is handled by the else branch, as is any value outside 0 to 2.
     */
    @JvmField val `$r8$classId`: Byte
    /**
     * Untyped slot whose meaning depends on the branch: a FavoriteStatus for 0, a SheetState for
     * 1, a SoftwareKeyboardController for 2, and a PagerState for 3.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$2`: CoroutineScope
    @JvmField val `f$1`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: MutableState<*>
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: Any?

    constructor(pagerState: DefaultPagerState, scope: CoroutineScope, list: SnapshotStateList<*>, vm: VideoRankingVM,
            state: MutableState<*>, onSelect: Function1<*, *>, otherList: SnapshotStateList<*>) {
        `$r8$classId` = 3
        `f$0` = pagerState
        `f$2` = scope
        `f$1` = list
        `f$3` = vm
        `f$4` = state
        `f$5` = onSelect
        `f$6` = otherList
    }

    /**
     * The receiver is a ColumnScopeInstance for branches 0 to 2 and a PaddingValues for the else
     * branch. changedArg is the caller's Int change bitmask. Every branch returns Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val classId = `$r8$classId`.toInt()
        val scope = `f$2`
        // rememberedValue returns this sentinel for a slot that has never been written, so each
        // === empty test below means the callback must be built for the first time.
        val empty = `Composer$Companion`.Empty
        val setModifier = `ComposeUiNode$Companion`.SetModifier
        val setCompositeKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
        val setResolvedCompositionLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
        val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
        // Together with the four ComposeUiNode setters above, this is applied to each layout node
        // through Updater.set_impl after the node is created or reused.
        val nodeConstructor = LayoutNode.Constructor
        val companion = `Modifier$Companion`.`$$INSTANCE`
        val unit = Unit
        val captured6 = `f$6`
        val captured5 = `f$5`
        val captured3 = `f$3`
        val captured1 = `f$1`
        val captured0 = `f$0`
        when (classId) {
            0 -> {
                val unchangedFlag = 2
                val status = captured0 as FavoriteStatus
                val history = captured1 as PlayHistory
                val target = captured3 as FavoriteTarget
                val firstState = captured5 as MutableState<*>
                val secondState = captured6 as MutableState<*>
                val columnScope = receiver as ColumnScopeInstance
                val composer = composerArg as Composer
                var changed = changedArg as Int
                // Bits under mask 6 describe the receiver. When both are 0, the caller did not
                // record whether the scope changed, so the composer compares it and ORs in 4 if it
                // changed or 2 if it did not. For example, changed = 0 with an unchanged scope
                // becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as GapComposer).changed(columnScope)) 4 else unchangedFlag)
                }
                // Skipping is allowed only when the masked value is exactly 18: receiver known
                // unchanged (bit 1), bit 4 set, and bit 0 clear. For example, 18 gives 18 and may
                // skip, while 19 gives 19 and must run. shouldExecute makes the final decision
                // from this and the force bit.
                val shouldRender = (changed and 0x13) != 18
                val forceFlag = changed and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                    // Any progress of 0 or below, including exactly 0, counts as no progress.
                    val hasProgress = history.progress > 0L
                    // Remembered slots are read in call order, so these three rememberedValue
                    // calls must keep the same order on every recomposition or each would read
                    // another callback's slot.
                    var firstAction = gapComposer.rememberedValue()
                    val visibleState = `f$4`
                    if (firstAction === empty) {
                        firstAction = `TooltipKt$$ExternalSyntheticLambda9`(visibleState, firstState, 4.toByte())
                        gapComposer.updateRememberedValue(firstAction)
                    }
                    val onFirstAction = firstAction as Function0<*>
                    // Only this callback depends on inputs that can be swapped, so it is rebuilt
                    // when the scope or target instance changes. The other two capture only
                    // MutableStates and are built once.
                    val favoriteChanged = gapComposer.changedInstance(scope) or gapComposer.changedInstance(target)
                    var favoriteAction = gapComposer.rememberedValue()
                    if (favoriteChanged || favoriteAction === empty) {
                        favoriteAction = `FavoriteItemKt$$ExternalSyntheticLambda8`(scope, visibleState, target, 1.toByte())
                        gapComposer.updateRememberedValue(favoriteAction)
                    }
                    val onFavoriteAction = favoriteAction as Function1<*, *>
                    var secondAction = gapComposer.rememberedValue()
                    if (secondAction === empty) {
                        secondAction = `TooltipKt$$ExternalSyntheticLambda9`(visibleState, secondState, 5.toByte())
                        gapComposer.updateRememberedValue(secondAction)
                    }
                    val onSecondAction = secondAction as Function0<*>
                    // The change bits of the column scope (changed and 0xe) are forwarded so that
                    // ItemMenuRows can skip when its scope is the same.
                    BookItemKt.ItemMenuRows(columnScope, status, hasProgress, ItemMenuSource.HISTORY, onFirstAction,
                            onFavoriteAction, onSecondAction, null, gapComposer, (changed and 0xe) or 0x186c00, 64)
                } else {
                    // Leaves the previously composed menu rows in place when skipping is allowed.
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val sheetState = captured0 as SheetState
                val onClearAndLogout = captured1 as Function0<*>
                val onKeepAndLogout = captured3 as Function0<*>
                val onSecondaryAction = captured5 as Function0<*>
                val accountLabel = captured6 as String
                val columnScope = receiver as ColumnScopeInstance
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // This branch has no receiver check, so the mask is 0x11. It skips only when bit 4
                // is set and bit 0 is clear. For example, changed = 16 can skip and 17 always
                // runs.
                val shouldRender = (changed and 0x11) != 16
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(shouldRender, changed and 1)) {
                    // Full width with 20 dp horizontal padding, then top 4 dp and bottom 20 dp.
                    // The trailing masks (2, then 5) mark which arguments keep their defaults; in
                    // the second call, mask 5 leaves start and end at default.
                    val modifier = OffsetKt.`padding_qDBjuR0$default`(OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(companion,
                            1.0f), 20.0f, 0.0f, 2), 0.0f, 4.0f, 0.0f, 20.0f, 5)
                    val top = OffsetKt.Top
                    val start = `Alignment$Companion`.Start
                    val columnPolicy = ColumnKt.columnMeasurePolicy(top, start, gapComposer, 0)
                    val keyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val locals = gapComposer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(gapComposer, modifier)
                    // Every layout node follows this order: startReusableNode, then create on
                    // first insert or reuse, then measure policy, locals, key hash and modifier.
                    // Each such node must be closed by one end(true), and a mismatch would corrupt
                    // the slot table.
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, locals, setResolvedCompositionLocals)
                    Updater.set_impl(gapComposer, keyHash, setCompositeKeyHash)
                    // Runs right after the key hash is set, before the modifier is applied to the
                    // node.
                    Updater.reconcile_impl(gapComposer)
                    Updater.set_impl(gapComposer, materialized, setModifier)
                    val centerVertically = `Alignment$Companion`.CenterVertically
                    // The header row centres the icon box and the title column vertically.
                    val headerRowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, centerVertically, gapComposer, 48)
                    val headerRowKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val headerRowLocals = gapComposer.currentCompositionLocalScope()
                    val headerRowModifier = AbsoluteAlignment.materializeModifier(gapComposer, companion)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, headerRowPolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, headerRowLocals, setResolvedCompositionLocals)
                    `IntIntPair$$ExternalSyntheticOutline0`.m(headerRowKeyHash, gapComposer, setCompositeKeyHash, gapComposer)
                    Updater.set_impl(gapComposer, headerRowModifier, setModifier)
                    // A 48 dp circle filled with primaryContainer. Clipping comes before
                    // background, so the fill takes the circular shape.
                    val iconBackground = ImageKt.background_bw27NRU(ClipKt.clip(SizeKt.size_3ABfNKs(companion,
                            48.0f), RoundedCornerShapeKt.CircleShape),
                            CardKt.getColorScheme(gapComposer).primaryContainer, BrushKt.RectangleShape)
                    // The box centres the logout icon inside the circle.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(`Alignment$Companion`.Center, false)
                    val boxKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val boxLocals = gapComposer.currentCompositionLocalScope()
                    val boxModifier = AbsoluteAlignment.materializeModifier(gapComposer, iconBackground)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, boxLocals, setResolvedCompositionLocals)
                    `IntIntPair$$ExternalSyntheticOutline0`.m(boxKeyHash, gapComposer, setCompositeKeyHash, gapComposer)
                    Updater.set_impl(gapComposer, boxModifier, setModifier)
                    IconKt.Icon_ww6aTOc_2(TextUnitKt.getLogout(), null, null,
                            CardKt.getColorScheme(gapComposer).onPrimaryContainer, gapComposer, 48, 4)
                    // Closes the icon box. The two end(true) calls below close the title column
                    // and then the header row, and the last one in this branch closes the outer
                    // column.
                    gapComposer.end(true)
                    // Leaves a 14 dp gap between the circular icon and the title column.
                    OffsetKt.Spacer(gapComposer, SizeKt.width_3ABfNKs(companion, 14.0f))
                    val titleColumnPolicy = ColumnKt.columnMeasurePolicy(top, start, gapComposer, 0)
                    val titleColumnKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val titleColumnLocals = gapComposer.currentCompositionLocalScope()
                    val titleColumnModifier = AbsoluteAlignment.materializeModifier(gapComposer, companion)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, titleColumnPolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, titleColumnLocals, setResolvedCompositionLocals)
                    `IntIntPair$$ExternalSyntheticOutline0`.m(titleColumnKeyHash, gapComposer, setCompositeKeyHash, gapComposer)
                    Updater.set_impl(gapComposer, titleColumnModifier, setModifier)
                    val weight = FontWeight.SemiBold
                    val titleSize = TextUnitKt.getSp(19)
                    // Title line in SemiBold 19 sp using the onSurface colour.
                    TextKt.Text_Nvy7gAk("\u9000\u51fa\u767b\u5f55", null,
                            CardKt.getColorScheme(gapComposer).onSurface, titleSize, weight, 0L, null, 0L, 0, false, 0, 0,
                            null, gapComposer, 1597446, 0, 262058)
                    OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(companion, 2.0f))
                    val accountSize = TextUnitKt.getSp(13)
                    // The account label passed to the constructor is shown under the title in 13
                    // sp onSurfaceVariant.
                    TextKt.Text_Nvy7gAk(accountLabel, null, CardKt.getColorScheme(gapComposer).onSurfaceVariant, accountSize, null, 0L,
                            null, 0L, 0, false, 0, 0, null, gapComposer, 24576, 0, 262122)
                    gapComposer.end(true)
                    gapComposer.end(true)
                    OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(companion, 18.0f))
                    val noticeSize = TextUnitKt.getSp(14)
                    val noticeLineHeight = TextUnitKt.getSp(21)
                    // Explanatory text in 14 sp with a 21 sp line height, placed 18 dp below the
                    // header row.
                    TextKt.Text_Nvy7gAk("\u9000\u51fa\u540e\u4f1a\u6e05\u9664\u672c\u673a\u7684\u4e66\u67b6\u3001\u9605\u8bfb\u8fdb\u5ea6\u3001\u6536\u85cf\u4e0e\u641c\u7d22\u8bb0\u5f55\u3002\u4e91\u7aef\u6570\u636e\u4ecd\u5728\uff0c\u91cd\u65b0\u767b\u5f55\u53ef\u6062\u590d\u3002",
                            null, CardKt.getColorScheme(gapComposer).onSurface, noticeSize, null, 0L, null, noticeLineHeight, 0, false, 0,
                            0, null, gapComposer, 24576, 48, 260074)
                    OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(companion, 18.0f))
                    val deleteSweep = TextUnitKt.getDeleteSweep()
                    val error = CardKt.getColorScheme(gapComposer).error
                    // The first card uses error as its content colour and errorContainer at 40%
                    // alpha as its container colour.
                    val fadedErrorContainer = Color.`copy_wmQWz5c$default`(CardKt.getColorScheme(gapComposer).errorContainer, 0.4f)
                    val sheetScope = `f$2`
                    // The callback is rebuilt whenever the scope, the sheet state or the incoming
                    // callback changes, so it never calls a stale function. The three cards pass
                    // bytes 0, 1 and 2 to the same lambda class.
                    val clearChanged = gapComposer.changedInstance(sheetScope) or gapComposer.changed(sheetState) or
                            gapComposer.changed(onClearAndLogout)
                    var clearAction = gapComposer.rememberedValue()
                    val visibleState = `f$4`
                    if (clearChanged || clearAction === empty) {
                        val action = `LocalDataChoiceSheetKt$$ExternalSyntheticLambda7`(onClearAndLogout,
                                sheetScope, visibleState, sheetState, 0.toByte())
                        gapComposer.updateRememberedValue(action)
                        clearAction = action
                    }
                    // The first card with the delete-sweep icon, two fixed strings, and the cached
                    // clear callback.
                    LoginPageKt.LocalDataChoiceCard_EVJuX4I(deleteSweep,
                            "\u6e05\u9664\u672c\u5730\u6570\u636e\u5e76\u9000\u51fa",
                            "\u4e91\u7aef\u6570\u636e\u4fdd\u7559\uff0c\u91cd\u65b0\u767b\u5f55\u53ef\u6062\u590d",
                            false, clearAction as Function0<*>, error, fadedErrorContainer, null, gapComposer, 432, 136)
                    OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(companion, 10.0f))
                    // Builds and caches the filled "Save" icon on first use.
                    var vector = TextUnitKt._save
                    // The vector is built only while the cache field is null. After the first
                    // build it is stored back, and later compositions reuse it.
                    if (vector == null) {
                        // Uses a 24x24 default size and a 24x24 viewport, so path coordinates map
                        // one to one.
                        val builder = `ImageVector$Builder`("Filled.Save", 24.0f, 24.0f, 24.0f,
                                24.0f, 0L, 0, false, 96)
                        val vectorInit = VectorKt.`$r8$clinit`
                        val color = SolidColor(Color.Black)
                        // This builder gathers the path commands. Its namesAndValues are then
                        // handed to addPath as the node list.
                        val path = `Headers$Builder`(1.toByte())
                        // Outline from (17,3) to (5,3) down to (3,19) with 2-unit rounded corners,
                        // across to (21,19), and up to (21,7). The lineToRelative of (-4,-4)
                        // returns to (17,3), cutting a diagonal top-right corner.
                        path.moveTo(17.0f, 3.0f)
                        path.lineTo(5.0f, 3.0f)
                        path.curveToRelative(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.verticalLineToRelative(14.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                        path.horizontalLineToRelative(14.0f)
                        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.lineTo(21.0f, 7.0f)
                        path.lineToRelative(-4.0f, -4.0f)
                        path.close()
                        // A circle of radius 3 centred at (12,16), drawn as four reflected curves
                        // starting from (12,19).
                        path.moveTo(12.0f, 19.0f)
                        path.curveToRelative(-1.66f, 0.0f, -3.0f, -1.34f, -3.0f, -3.0f)
                        path.reflectiveCurveToRelative(1.34f, -3.0f, 3.0f, -3.0f)
                        path.reflectiveCurveToRelative(3.0f, 1.34f, 3.0f, 3.0f)
                        path.reflectiveCurveToRelative(-1.34f, 3.0f, -3.0f, 3.0f)
                        path.close()
                        // A rectangle spanning x 5 to 15 and y 5 to 9, closed back to (15,9).
                        path.moveTo(15.0f, 9.0f)
                        path.lineTo(5.0f, 9.0f)
                        path.lineTo(5.0f, 5.0f)
                        path.horizontalLineToRelative(10.0f)
                        path.verticalLineToRelative(4.0f)
                        path.close()
                        // The path is filled in solid black.
                        `ImageVector$Builder`.`addPath_oIyEayM$default`(builder, path.namesAndValues, color)
                        vector = builder.build()
                        TextUnitKt._save = vector
                    }
                    // Same rebuild rule as the clear card, but it captures the second callback and
                    // byte 1.
                    val keepChanged = gapComposer.changedInstance(sheetScope) or gapComposer.changed(sheetState) or
                            gapComposer.changed(onKeepAndLogout)
                    var keepAction = gapComposer.rememberedValue()
                    if (keepChanged || keepAction === empty) {
                        val action = `LocalDataChoiceSheetKt$$ExternalSyntheticLambda7`(onKeepAndLogout,
                                sheetScope, visibleState, sheetState, 1.toByte())
                        gapComposer.updateRememberedValue(action)
                        keepAction = action
                    }
                    // The second card reuses the cached vector and passes 0L for both colours,
                    // unlike the first card's error colours.
                    LoginPageKt.LocalDataChoiceCard_EVJuX4I(vector,
                            "\u4fdd\u7559\u672c\u5730\u6570\u636e\u5e76\u9000\u51fa",
                            "\u4ec5\u7528\u4e8e\u533f\u540d\u7ee7\u7eed\u4f7f\u7528\u6216\u6362\u673a\u524d\u5907\u4efd",
                            false, keepAction as Function0<*>, 0L, 0L, null, gapComposer, 432, 232)
                    OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(companion, 12.0f))
                    val hintSize = TextUnitKt.getSp(12)
                    val hintLineHeight = TextUnitKt.getSp(17)
                    // Small hint of 12 sp with a 17 sp line height, placed 12 dp under the second
                    // card.
                    TextKt.Text_Nvy7gAk("\u6709\u672a\u540c\u6b65\u7684\u6539\u52a8\u65f6\u4f1a\u5148\u5c1d\u8bd5\u4e0a\u4f20\uff1b\u4e0a\u4f20\u5931\u8d25\u4f1a\u63d0\u793a\u4f60\u9009\u62e9\u3002",
                            null, CardKt.getColorScheme(gapComposer).onSurfaceVariant, hintSize, null, 0L, null, hintLineHeight, 0,
                            false, 0, 0, null, gapComposer, 24582, 48, 260074)
                    // Same rebuild rule, capturing the third callback and byte 2.
                    val secondaryChanged = gapComposer.changedInstance(sheetScope) or gapComposer.changed(sheetState) or
                            gapComposer.changed(onSecondaryAction)
                    var secondaryAction = gapComposer.rememberedValue()
                    if (secondaryChanged || secondaryAction === empty) {
                        val action = `LocalDataChoiceSheetKt$$ExternalSyntheticLambda7`(onSecondaryAction,
                                sheetScope, visibleState, sheetState, 2.toByte())
                        gapComposer.updateRememberedValue(action)
                        secondaryAction = action
                    }
                    // A full-width text button with 6 dp top padding. Its content comes from a
                    // shared LoginPageKt lambda.
                    CardKt.TextButton(secondaryAction as Function0<*>,
                            OffsetKt.`padding_qDBjuR0$default`(SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, 6.0f, 0.0f,
                            0.0f, 13), false, null, null, null, LoginPageKt.`lambda$1066007024`, gapComposer, 805306416,
                            508)
                    gapComposer.end(true)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                // The search sheet. onSearch is shared by the keyboard search callback and the
                // history list.
                val controller = captured0 as SoftwareKeyboardController
                val sheetState = captured1 as SheetState
                val onSearch = captured3 as Function1<*, *>
                val historyActionState = captured5 as MutableState<*>
                val historyState = captured6 as State<*>
                val columnScope = receiver as ColumnScopeInstance
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // Uses the same 0x11 skip test as branch 1, since this branch does not check its
                // receiver either.
                val shouldRender = (changed and 0x11) != 16
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(shouldRender, changed and 1)) {
                    val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top,
                            `Alignment$Companion`.Start, gapComposer, 0)
                    val keyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val locals = gapComposer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(gapComposer, modifier)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, locals, setResolvedCompositionLocals)
                    Updater.set_impl(gapComposer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(gapComposer)
                    Updater.set_impl(gapComposer, materialized, setModifier)
                    val themeLocal = MaterialThemeKt._localMaterialTheme
                    // The extraLarge shape is read from the MaterialTheme composition local and
                    // used as the text field's shape.
                    val extraLarge = (gapComposer.consume(themeLocal) as `MaterialTheme$Values`).shapes.extraLarge
                    // Full width with 16 dp horizontal padding. Vertical padding keeps its default
                    // through mask 2.
                    val fieldModifier = SizeKt.fillMaxWidth(OffsetKt.`padding_VpY3zN4$default`(companion, 16.0f,
                            0.0f, 2), 1.0f)
                    val defaults = KeyboardOptions.Default
                    val capitalization = defaults.capitalization
                    val autoCorrectEnabled = defaults.autoCorrectEnabled
                    val keyboardType = defaults.keyboardType
                    // Capitalization, autocorrect and keyboard type are copied from
                    // KeyboardOptions.Default, and the other arguments are given explicitly.
                    val searchOptions = KeyboardOptions(capitalization, autoCorrectEnabled, keyboardType,
                            3, null, null)
                    val sheetScope = `f$2`
                    // The search callback captures the scope, queryState, the controller,
                    // sheetState and onSearch. It is rebuilt when any of the four inputs tested
                    // here changes.
                    val searchChanged = gapComposer.changedInstance(sheetScope) or gapComposer.changed(controller) or
                            gapComposer.changed(sheetState) or gapComposer.changed(onSearch)
                    var searchAction = gapComposer.rememberedValue()
                    val queryState = `f$4`
                    if (searchChanged || searchAction === empty) {
                        searchAction = `BookReadPageKt$$ExternalSyntheticLambda30`(sheetScope, queryState,
                                controller, sheetState, onSearch)
                        gapComposer.updateRememberedValue(searchAction)
                    }
                    val onImeSearch = searchAction as Function1<*, *>
                    // The remembered search callback is the only action passed to KeyboardActions.
                    val actions = KeyboardActions(null, onImeSearch, 47)
                    // The field shows queryState's current string. The onValueChange below writes
                    // back to the same state, which triggers recomposition.
                    val value = queryState.value as String
                    var onValueChange = gapComposer.rememberedValue()
                    // Built only once, because it captures only queryState and that state object
                    // does not change.
                    if (onValueChange === empty) {
                        onValueChange = `SearchSheetKt$$ExternalSyntheticLambda7`(queryState, 0.toByte())
                        gapComposer.updateRememberedValue(onValueChange)
                    }
                    // The third composable slot is a remembered lambda that also reads queryState,
                    // so it recomposes whenever the query changes.
                    CardKt.OutlinedTextField(value, onValueChange as Function1<*, *>, fieldModifier, false, null, null,
                            SearchPageKt.`lambda$1661080862`, SearchPageKt.`_lambda$_2040397763`,
                            Expect_jvmKt.rememberComposableLambda(-1446909092,
                            `AppKt$$ExternalSyntheticLambda19`(queryState, 5.toByte()), gapComposer), null, searchOptions,
                            actions, true, 0, 0, extraLarge, null, gapComposer, 918553008, 12582912, 6061176)
                    // Header row with full width and 16 dp by 6 dp padding, holding the history
                    // title and an icon button.
                    val headerModifier = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(companion, 1.0f), 16.0f, 6.0f)
                    val centerVertically = `Alignment$Companion`.CenterVertically
                    val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, centerVertically, gapComposer, 48)
                    val rowKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val rowLocals = gapComposer.currentCompositionLocalScope()
                    val rowModifier = AbsoluteAlignment.materializeModifier(gapComposer, headerModifier)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, rowLocals, setResolvedCompositionLocals)
                    `IntIntPair$$ExternalSyntheticOutline0`.m(rowKeyHash, gapComposer, setCompositeKeyHash, gapComposer)
                    Updater.set_impl(gapComposer, rowModifier, setModifier)
                    TextKt.Text_Nvy7gAk("\u641c\u7d22\u5386\u53f2\uff08\u4ec5\u663e\u793a\u6700\u8fd120\u6761\uff09",
                            null, (gapComposer.consume(themeLocal) as `MaterialTheme$Values`).colorScheme.onBackground, 0L,
                            null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer, 6, 0, 262138)
                    // This weighted spacer takes the remaining width and pushes the icon button to
                    // the row's end.
                    OffsetKt.Spacer(gapComposer, LayoutWeightElement(1.0f, true))
                    // Built once, because it captures only historyActionState.
                    var historyAction = gapComposer.rememberedValue()
                    if (historyAction === empty) {
                        historyAction = `SearchSheetKt$$ExternalSyntheticLambda9`(historyActionState, 0.toByte())
                        gapComposer.updateRememberedValue(historyAction)
                    }
                    CardKt.IconButton(historyAction as Function0<*>, null, false, null, null, SearchPageKt.`_lambda$_2033984537`,
                            gapComposer, 1572870, 62)
                    gapComposer.end(true)
                    // The history list is at least 200 dp tall. Its maximum height keeps the
                    // default through mask 2.
                    val listModifier = SizeKt.`heightIn_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1.0f),
                            200.0f, 2)
                    // Recomputed on each run from historyState's current list. It is passed with
                    // PageLoadingState.EMPTY, alongside the content lambda that receives the same
                    // list state.
                    val isEmpty = (historyState.value as List<*>).isEmpty()
                    // The item lambda shares onSearch, the scope, the controller and sheetState
                    // with the keyboard search callback above.
                    val historyContent = Expect_jvmKt.rememberComposableLambda(1164033951,
                            `NewMainPageKt$$ExternalSyntheticLambda1`(historyState, onSearch, sheetScope, controller, sheetState),
                            gapComposer)
                    PageTopBarKt.PageStateLayout(isEmpty, false, false, PageLoadingState.EMPTY, listModifier, null, null,
                            historyContent, gapComposer, 12610560, 102)
                    gapComposer.end(true)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Handles classId 3, the ranking pager constructor.
                val pagerState = captured0 as PagerState
                val list = captured1 as SnapshotStateList<*>
                val vm = captured3 as VideoRankingVM
                val onSelect = captured5 as Function1<*, *>
                val otherList = captured6 as SnapshotStateList<*>
                val padding = receiver as PaddingValues
                val composer = composerArg as Composer
                var changed = changedArg as Int
                // Same receiver check as branch 0, here comparing the scaffold's PaddingValues. It
                // ORs in 4 if they changed and 2 if not.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as GapComposer).changed(padding)) 4 else 2)
                }
                val shouldRender = (changed and 0x13) != 18
                val forceFlag = changed and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                    // Applies the scaffold padding so the tab row and pager stay inside the
                    // insets.
                    val modifier = OffsetKt.padding(companion, padding)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top,
                            `Alignment$Companion`.Start, gapComposer, 0)
                    val keyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val locals = gapComposer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(gapComposer, modifier)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, locals, setResolvedCompositionLocals)
                    Updater.set_impl(gapComposer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(gapComposer)
                    Updater.set_impl(gapComposer, materialized, setModifier)
                    // The selected tab follows pagerState.currentPage. The tab lambda captures
                    // pagerState and the scope so it can act on the pager.
                    PageTopBarKt.MyScrollableTabRow(pagerState.currentPage, null,
                            Expect_jvmKt.rememberComposableLambda(-1872480370,
                            `VideoHotTagsPageKt$$ExternalSyntheticLambda5`(pagerState, scope, 1.toByte()), gapComposer),
                            gapComposer, 384)
                    OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(companion, 4.0f))
                    // The pager fills the remaining size. Each page gets both lists, the view
                    // model, the shared f$4 state and onSelect.
                    MathKt.HorizontalPager__8jOkeI(pagerState, SizeKt.FillWholeMaxSize, null, null, 0, 0.0f, null, null,
                            true, false, null, null, null,
                            Expect_jvmKt.rememberComposableLambda(1808462964,
                            `BookReadPageKt$$ExternalSyntheticLambda45`(list, vm, `f$4`, onSelect, otherList),
                            gapComposer), gapComposer, 100663344, 16124)
                    gapComposer.end(true)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
        }
    }

    /**
     * Builds the sheet variant for branch 1, with visibleState in f$4 and the account label in
     * f$6.
     */
    constructor(scope: CoroutineScope, sheetState: SheetState, onClearAndLogout: Function0<*>,
            onKeepAndLogout: Function0<*>, onSecondaryAction: Function0<*>, accountLabel: String, visibleState: MutableState<*>) {
        `$r8$classId` = 1
        `f$2` = scope
        `f$0` = sheetState
        `f$1` = onClearAndLogout
        `f$3` = onKeepAndLogout
        `f$5` = onSecondaryAction
        `f$6` = accountLabel
        `f$4` = visibleState
    }

    /**
     * Builds the search variant for branch 2. The history list state is stored as a MutableState
     * but read only as State.
     */
    constructor(scope: CoroutineScope, controller: SoftwareKeyboardController,
            sheetState: SheetState, onSearch: Function1<*, *>, queryState: MutableState<*>, historyActionState: MutableState<*>,
            historyState: MutableState<*>) {
        `$r8$classId` = 2
        `f$2` = scope
        `f$0` = controller
        `f$1` = sheetState
        `f$3` = onSearch
        `f$4` = queryState
        `f$5` = historyActionState
        `f$6` = historyState
    }

    /**
     * Builds the menu-rows variant for branch 0, with the favourite target in f$3 and the two
     * extra states in f$5 and f$6.
     */
    constructor(status: FavoriteStatus, history: PlayHistory, scope: CoroutineScope,
            target: FavoriteTarget, visibleState: MutableState<*>, firstState: MutableState<*>, secondState: MutableState<*>) {
        `$r8$classId` = 0
        `f$0` = status
        `f$1` = history
        `f$2` = scope
        `f$3` = target
        `f$4` = visibleState
        `f$5` = firstState
        `f$6` = secondState
    }
}
