/*
 * Renders one of several small composable pieces, picked by classId and fed by one shared
 * MutableState whose value is read as a different type per branch: composable content, VersionInfo
 * or String. The pieces are confirm and dismiss text buttons, a Box or dialog layout hosting the
 * state's content, a scrollable version-info column and a clear icon button. Each branch follows
 * the same composer protocol. It first decides from the changed mask whether to run or skip to the
 * group end, and creates its click or semantics lambdas once through the remembered-value slot.
 * Where it emits a layout node, it starts the node, writes policy, locals, hash and modifier,
 * emits children, then closes it.
 */
package moe.jalnono.app

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.`RippleKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.`TabKt$$ExternalSyntheticOutline0`
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.text.`SaversKt$$ExternalSyntheticLambda4`
import androidx.compose.ui.unit.TextUnitKt
import androidx.compose.ui.window.AndroidDialog_androidKt

import io.ktor.http.`Cookie$$ExternalSyntheticOutline0`

import moe.jalnono.app.api.server.dto.VersionInfo
import moe.jalnono.app.ui.search.SearchPageKt
import moe.jalnono.app.ui.search.SearchSheetKtLambda9

// classId selects which of the merged composable lambda bodies runs
class AppKtLambda19(val state: MutableState<*>, val classId: Byte) : Function2<Any?, Any?, Any?> {

    /**
     * The composer calls this with a Composer and an Int changed mask, and every branch returns
     * Unit. Any other argument types make the casts throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        val companion = Modifier.Companion
        val unit = Unit
        // This is the sentinel that rememberedValue returns while the slot is still empty. Each
        // branch compares against it by identity, so the lambda it stores is built on first
        // composition only and the same instance is reused on every recomposition.
        val policy = Composer.Companion.Empty
        when (classId.toInt()) {
            0 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                // The low two bits equal 2 only for an unchanged input. A mask of 2 gives changed
                // false and flags 0, letting shouldExecute skip, while a mask of 3 gives changed
                // true and flags 1.
                val changed = (intValue and 3) != 2
                val flags = intValue and 1
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(changed, flags)) {
                    var remembered = composer1.rememberedValue()
                    if (remembered === policy) {
                        // The onClick for the button showing DialogExtKt.confirmButtonContent is
                        // an AppKtLambda18 bound to the same state with variant 12.
                        remembered = AppKtLambda18(state, 12)
                        composer1.updateRememberedValue(remembered)
                    }
                    CardKt.TextButton(remembered as Function0<Unit>, null, false, null, null, null,
                        DialogExtKt.confirmButtonContent, composer1, 805306374, 510)
                } else {
                    composer1.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                val changed = (intValue and 3) != 2
                val flags = intValue and 1
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(changed, flags)) {
                    var remembered = composer1.rememberedValue()
                    if (remembered === policy) {
                        remembered = `RippleKt$$ExternalSyntheticLambda1`(6)
                        composer1.updateRememberedValue(remembered)
                    }
                    // The semantics block is a remembered lambda (variant 6), and false keeps
                    // these semantics unmerged with descendants; the Box aligns its children to
                    // TopStart.
                    val modifier = SemanticsModifierKt.semantics(companion, false, remembered as Function1<Any?, Unit>)
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    // The key hash, composition locals and materialized modifier are gathered
                    // before the node starts, then written into it right after it is created or
                    // reused.
                    val hashCode = composer1.compositeKeyHashCode.hashCode()
                    val map = composer1.currentCompositionLocalScope()
                    val modifier1 = AbsoluteAlignment.materializeModifier(composer1, modifier)
                    composer1.startReusableNode()
                    // inserting is true on first composition, when a fresh LayoutNode is built.
                    // Later passes reuse the existing node, and the Updater writes below apply a
                    // value when the node is new or the value differs.
                    if (composer1.inserting) {
                        composer1.createNode(nodeConstructor)
                    } else {
                        composer1.useNode()
                    }
                    Updater.set_impl(composer1, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer1, map, setResolvedCompositionLocals)
                    Updater.set_impl(composer1, hashCode, setCompositeKeyHash)
                    Updater.reconcile_impl(composer1)
                    Updater.set_impl(composer1, modifier1, setModifier)
                    (state.value as Function2<Any?, Any?, Any?>).invoke(composer1, 0)
                    // This closes the node group. Whatever the state's content function emitted in
                    // between, invoked with a changed mask of 0, becomes this Box's children.
                    composer1.end(true)
                } else {
                    composer1.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                val changed = (intValue and 3) != 2
                val flags = intValue and 1
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(changed, flags)) {
                    var remembered = composer1.rememberedValue()
                    if (remembered === policy) {
                        remembered = `SaversKt$$ExternalSyntheticLambda4`(23)
                        composer1.updateRememberedValue(remembered)
                    }
                    // The state's composable content is hosted inside the dialog layout, wrapped
                    // in a semantics modifier built from a remembered lambda (variant 23), again
                    // unmerged.
                    AndroidDialog_androidKt.DialogLayout(
                        SemanticsModifierKt.semantics(companion, false, remembered as Function1<Any?, Unit>),
                        state.value as Function2<Any?, Any?, Any?>, composer1, 0)
                } else {
                    composer1.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                val changed = (intValue and 3) != 2
                val flags = intValue and 1
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(changed, flags)) {
                    // The state may hold null, and then the dismiss button is shown exactly as for
                    // an update that is not forced.
                    val value = state.value as VersionInfo?
                    // a forced update offers no way to dismiss the dialog
                    if (value != null && value.forceUpdate) {
                        // Each branch opens its own replace group with a distinct key, so flipping
                        // between the two cases swaps the group's contents instead of misaligning
                        // remembered slots. This group stays empty.
                        composer1.startReplaceGroup(1169656597)
                        composer1.end(false)
                    } else {
                        composer1.startReplaceGroup(1169483617)
                        var remembered = composer1.rememberedValue()
                        if (remembered === policy) {
                            // AppKtLambda18 with variant 13 is the click handler for the button
                            // showing dismissButtonContent, remembered inside this group only.
                            remembered = AppKtLambda18(state, 13)
                            composer1.updateRememberedValue(remembered)
                        }
                        CardKt.TextButton(remembered as Function0<Unit>, null, false, null, null, null,
                            DialogExtKt.dismissButtonContent, composer1, 805306374, 510)
                        composer1.end(false)
                    }
                } else {
                    composer1.skipToGroupEnd()
                }
                return unit
            }
            4 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                val changed = (intValue and 3) != 2
                val flags = intValue and 1
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(changed, flags)) {
                    // This builds a vertically scrollable Column. rememberScrollState keeps the
                    // scroll offset across recompositions, and children are stacked from the top,
                    // aligned to the start.
                    val modifier = ImageKt.`scroll$default`(companion, ImageKt.rememberScrollState(composer1), true)
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer1, 0)
                    val hashCode = composer1.compositeKeyHashCode.hashCode()
                    val map = composer1.currentCompositionLocalScope()
                    val modifier1 = AbsoluteAlignment.materializeModifier(composer1, modifier)
                    composer1.startReusableNode()
                    if (composer1.inserting) {
                        composer1.createNode(nodeConstructor)
                    } else {
                        composer1.useNode()
                    }
                    Updater.set_impl(composer1, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer1, map, setResolvedCompositionLocals)
                    Updater.set_impl(composer1, hashCode, setCompositeKeyHash)
                    Updater.reconcile_impl(composer1)
                    Updater.set_impl(composer1, modifier1, setModifier)
                    // versionName and releaseDate are read through safe calls, so a null state
                    // passes null to the prefix helper rather than failing. Both lines use 13 sp
                    // text.
                    val value = state.value as VersionInfo?
                    TextKt.Text_Nvy7gAk(`TabKt$$ExternalSyntheticOutline0`.m("\u7248\u672c: ", value?.versionName),
                        null, 0L, TextUnitKt.getSp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer1,
                        24576, 0, 262126)
                    val value1 = state.value as VersionInfo?
                    TextKt.Text_Nvy7gAk(`TabKt$$ExternalSyntheticOutline0`.m("\u65e5\u671f: ", value1?.releaseDate),
                        null, 0L, TextUnitKt.getSp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer1,
                        24576, 0, 262126)
                    // The helper receives the Modifier companion, 8.0f, the composer and the
                    // state, and its result is cast to VersionInfo before description is read from
                    // it.
                    val info = `Cookie$$ExternalSyntheticOutline0`.m(companion, 8.0f, composer1, state) as VersionInfo?
                    val description = info?.description
                    var remembered = composer1.rememberedValue()
                    if (remembered === policy) {
                        remembered = AppKtLambda2(5)
                        composer1.updateRememberedValue(remembered)
                    }
                    // The fallback text comes from AppKtLambda2 variant 5. A null, empty or
                    // whitespace-only description uses it; otherwise "a||b" renders as the two
                    // lines "a" and "b".
                    val fallback = remembered as Function0<String>
                    // "||" in the description marks a line break
                    TextKt.Text_Nvy7gAk(
                        (if (description == null || description.isBlank()) fallback.invoke() else description)
                            .replace("||", "\n"),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 0, 0, 262142)
                    // This closes the Column node after its three Text children.
                    composer1.end(true)
                } else {
                    composer1.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Every classId outside 0 to 4, including negatives, lands here, so the state must
                // hold a String or the length check throws.
                val composer = o as Composer
                val intValue = o1 as Int
                val changed = (intValue and 3) != 2
                val flags = intValue and 1
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(changed, flags)) {
                    // A non-empty string shows the clear IconButton, whose click handler is
                    // SearchSheetKtLambda9 variant 8 bound to the same state and created once.
                    if ((state.value as String).length > 0) {
                        composer1.startReplaceGroup(-576918338)
                        var remembered = composer1.rememberedValue()
                        if (remembered === policy) {
                            remembered = SearchSheetKtLambda9(state, 8)
                            composer1.updateRememberedValue(remembered)
                        }
                        CardKt.IconButton(remembered as Function0<Unit>, null, false, null, null,
                            SearchPageKt.clearIconContent, composer1, 1572870, 62)
                        composer1.end(false)
                    } else {
                        // An empty string opens a separate empty replace group, keeping the slot
                        // layout consistent as the button appears or disappears.
                        composer1.startReplaceGroup(-576664634)
                        composer1.end(false)
                    }
                } else {
                    composer1.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
