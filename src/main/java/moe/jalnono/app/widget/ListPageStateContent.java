/*
 * Draws the body of a page for one PageLoadingState value inside a Compose composition. invoke
 * receives the state, the Composer and the caller's change flags, and decides from those flags
 * whether to run or skip. It then takes one branch per state: nothing for IDLE, a column with a
 * loading indicator and the state_loading text for LOADING, and the caller's content in the same
 * kind of column for EMPTY and SUCCESS. ERROR gets an error image with a retry button. The
 * modifier, color, content and onRetry fields are fixed at construction and shared by every
 * branch.
 */
package moe.jalnono.app.widget;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.FlowRowOverflow;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.ChipKt$$ExternalSyntheticLambda6;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.BiasAlignment$Horizontal;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;

import coil3.decode.DecodeUtils$$ExternalSyntheticBUOutline0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.text.CharsKt;

import zenvalin.sharedui.generated.resources.Drawable0_commonMainKt;
import zenvalin.sharedui.generated.resources.String0_commonMainKt;

import moe.jalnono.app.ui.search.SearchPageCallback;

import org.jetbrains.compose.resources.DrawableResource;
import org.jetbrains.compose.resources.ImageResourcesKt;
import org.jetbrains.compose.resources.StringResource;

/**
 * invoke calls GapComposer methods directly, so the Composer passed in must be a GapComposer or
 * the cast throws ClassCastException.
 */
public final class ListPageStateContent implements Function3 {
    public final Modifier modifier;
    public final long color;
    public final Function3 content;
    public final Function1 onRetry;

    public ListPageStateContent(Modifier modifier, long color, Function3 content, Function1 onRetry) {
        this.modifier = modifier;
        this.color = color;
        this.content = content;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PageLoadingState pageLoadingState = (PageLoadingState) obj;
        Composer composer = (Composer) obj2;
        // The third argument holds the caller's change bits. Bits 1 and 2 (mask 6) describe the
        // state argument and are filled in below when the caller left them at zero.
        int intValue = (Integer) obj3;
        BiasAlignment$Horizontal horizontalAlignment = Alignment$Companion.CenterHorizontally;
        FlowRowOverflow flowRowOverflow = OffsetKt.Center;
        // Calling getClass makes a null state throw NullPointerException here, before any group is
        // opened on the composer.
        pageLoadingState.getClass();
        if ((intValue & 6) == 0) {
            // The result is 4 when the state's ordinal differs from the one recorded last time and
            // 2 when it is the same. For example, moving from LOADING (ordinal 1) to ERROR
            // (ordinal 3) yields 4.
            intValue |= ((GapComposer) composer).changed(pageLoadingState.ordinal()) ? 4 : 2;
        }
        GapComposer gapComposer = (GapComposer) composer;
        // Mask 19 keeps bits 0, 1 and 4. The body is reported as needed unless those bits equal
        // exactly 18 (bits 1 and 4, state unchanged), and bit 0 is passed along as well. With
        // flags 4 from a changed state, 4 & 19 = 4, which is not 18, so the branches below run.
        if (gapComposer.shouldExecute((intValue & 19) != 18, intValue & 1)) {
            // Each case opens a replace group with its own key, so switching state discards the
            // slots of the previous branch instead of reusing them.
            switch (pageLoadingState) {
                case IDLE:
                    // IDLE opens and closes an empty group, so nothing is drawn but the slot table
                    // still holds a group for this call.
                    gapComposer.startReplaceGroup(-1834953620);
                    gapComposer.end(false);
                    return Unit.INSTANCE;
                case LOADING:
                    gapComposer.startReplaceGroup(-1836694952);
                    // The column policy built from OffsetKt.Center and CenterHorizontally is the
                    // same in the LOADING, EMPTY/SUCCESS and ERROR branches, so all three centre
                    // their children horizontally.
                    ColumnMeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(flowRowOverflow, horizontalAlignment, gapComposer, 54);
                    int hashCode = Long.hashCode(gapComposer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap currentCompositionLocalScope = gapComposer.currentCompositionLocalScope();
                    Modifier materializeModifier = AbsoluteAlignment.materializeModifier(gapComposer, this.modifier);
                    ComposeUiNode.Companion_2.getClass();
                    // A layout node is opened here. When the composer is inserting, a new node is
                    // built with LayoutNode.Constructor; otherwise the existing node at this
                    // position is reused. The set_impl calls that follow apply to that node.
                    gapComposer.startReusableNode();
                    if (gapComposer.inserting) {
                        gapComposer.createNode(LayoutNode.Constructor);
                    } else {
                        gapComposer.useNode();
                    }
                    Updater.set_impl(gapComposer, columnMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(gapComposer, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.set_impl(gapComposer, hashCode, ComposeUiNode$Companion.SetCompositeKeyHash);
                    // reconcile_impl runs after the key hash is set and before the modifier is
                    // applied, and each branch that emits a column repeats this same order.
                    Updater.reconcile_impl(gapComposer);
                    Updater.set_impl(gapComposer, materializeModifier, ComposeUiNode$Companion.SetModifier);
                    // The indicator gets 20 dp of padding inside a 68 dp square. It is followed by
                    // a 6 dp spacer and the state_loading string drawn in this.color.
                    CardKt.ContainedLoadingIndicator_DTcfvLk(SizeKt.size_3ABfNKs(OffsetKt.padding_3ABfNKs(Modifier$Companion.$$INSTANCE, 20.0f), 68.0f), 0L, 0L, null, null, gapComposer, 6);
                    OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(Modifier$Companion.$$INSTANCE, 6.0f));
                    TextKt.Text_Nvy7gAk(CharsKt.stringResource((StringResource) String0_commonMainKt.state_loading$delegate.getValue(), gapComposer), null, this.color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer, 0, 0, 262138);
                    // end(true) closes the layout node opened by startReusableNode, then
                    // end(false) closes the replace group. This is the reverse of the order they
                    // were opened, and every emitting branch closes both before returning.
                    gapComposer.end(true);
                    gapComposer.end(false);
                    return Unit.INSTANCE;
                // EMPTY falls through to SUCCESS. The content lambda receives no state, so both
                // cases render identically from here on.
                case EMPTY:
                case SUCCESS:
                    gapComposer.startReplaceGroup(-1836138161);
                    ColumnMeasurePolicy columnMeasurePolicy2 = ColumnKt.columnMeasurePolicy(flowRowOverflow, horizontalAlignment, gapComposer, 54);
                    int hashCode2 = Long.hashCode(gapComposer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap currentCompositionLocalScope2 = gapComposer.currentCompositionLocalScope();
                    Modifier materializeModifier2 = AbsoluteAlignment.materializeModifier(gapComposer, this.modifier);
                    ComposeUiNode.Companion_2.getClass();
                    gapComposer.startReusableNode();
                    if (gapComposer.inserting) {
                        gapComposer.createNode(LayoutNode.Constructor);
                    } else {
                        gapComposer.useNode();
                    }
                    Updater.set_impl(gapComposer, columnMeasurePolicy2, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(gapComposer, currentCompositionLocalScope2, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.set_impl(gapComposer, hashCode2, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(gapComposer);
                    Updater.set_impl(gapComposer, materializeModifier2, ComposeUiNode$Companion.SetModifier);
                    ColumnScopeInstance columnScopeInstance2 = ColumnScopeInstance.INSTANCE;
                    Integer integer = 6;
                    // The content runs inside the column node, with ColumnScopeInstance as its
                    // receiver scope and 6 as its change flags.
                    this.content.invoke(columnScopeInstance2, gapComposer, integer);
                    gapComposer.end(true);
                    gapComposer.end(false);
                    return Unit.INSTANCE;
                case ERROR:
                    gapComposer.startReplaceGroup(-1835796727);
                    ColumnMeasurePolicy columnMeasurePolicy3 = ColumnKt.columnMeasurePolicy(flowRowOverflow, horizontalAlignment, gapComposer, 54);
                    int hashCode3 = Long.hashCode(gapComposer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap currentCompositionLocalScope3 = gapComposer.currentCompositionLocalScope();
                    Modifier materializeModifier3 = AbsoluteAlignment.materializeModifier(gapComposer, this.modifier);
                    ComposeUiNode.Companion_2.getClass();
                    gapComposer.startReusableNode();
                    if (gapComposer.inserting) {
                        gapComposer.createNode(LayoutNode.Constructor);
                    } else {
                        gapComposer.useNode();
                    }
                    Updater.set_impl(gapComposer, columnMeasurePolicy3, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(gapComposer, currentCompositionLocalScope3, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.set_impl(gapComposer, hashCode3, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(gapComposer);
                    Updater.set_impl(gapComposer, materializeModifier3, ComposeUiNode$Companion.SetModifier);
                    Modifier$Companion companion4 = Modifier$Companion.$$INSTANCE;
                    // The error image is loaded from the state_error drawable with no content
                    // description, 20 dp padding and a height of 60 dp.
                    ImageKt.Image(ImageResourcesKt.painterResource((DrawableResource) Drawable0_commonMainKt.state_error$delegate.getValue(), gapComposer), null, SizeKt.height_3ABfNKs(OffsetKt.padding_3ABfNKs(companion4, 20.0f), 60.0f), null, null, 0.0f, gapComposer, 440, 120);
                    Function1 function1 = this.onRetry;
                    // The click handler wrapping onRetry is stored with the composition. It is
                    // rebuilt only when onRetry compares unequal to the previous one or nothing is
                    // stored yet (Composer$Companion.Empty), so recompositions with the same
                    // onRetry reuse one SearchPageCallback.
                    boolean changed = gapComposer.changed(function1);
                    Object rememberedValue = gapComposer.rememberedValue();
                    if (changed || rememberedValue == Composer$Companion.Empty) {
                        rememberedValue = new SearchPageCallback(function1, (byte) 18);
                        gapComposer.updateRememberedValue(rememberedValue);
                    }
                    // The remembered handler serves as TextButton's onClick. The label is a
                    // remembered composable lambda keyed by -1955125407 that is given this.color.
                    CardKt.TextButton((Function0) rememberedValue, null, false, null, null, null, Expect_jvmKt.rememberComposableLambda(-1955125407, new ChipKt$$ExternalSyntheticLambda6(this.color, (byte) 3), gapComposer), gapComposer, 805306368, 510);
                    gapComposer.end(true);
                    gapComposer.end(false);
                    return Unit.INSTANCE;
                // Every constant of PageLoadingState is handled above, so no state value reaches
                // this branch.
                default:
                    gapComposer.startReplaceGroup(-1860364059);
                    gapComposer.end(false);
                    DecodeUtils$$ExternalSyntheticBUOutline0.m();
                    return null;
            }
        } else {
            // When the flags say nothing changed, the whole group is skipped and the UI emitted
            // earlier stays as it was.
            gapComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
