/*
 * Builds the body of a category page: a Box layout node padded by the given PaddingValues, holding
 * either the video category page or the reading category page, chosen by categoryIndex. Compose
 * calls invoke with the padding, the composer and the changed flags, and the flags decide whether
 * the body runs or the group is skipped. The video page gets the shared Boolean state's value and
 * a remembered lambda built around that same state.
 */
package moe.jalnono.app.ui.main;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import moe.jalnono.app.ui.book.BookInfoPageStateLambda;
import moe.jalnono.app.ui.main.category.BookCategoryPageKt;
import moe.jalnono.app.ui.main.category.ReadingCategoryPageKt;

public final class NewCategoryPageContentLambda implements Function3 {
    public final int categoryIndex;
    public final Function1 callback;
    /**
     * Holds a Boolean. Reading it during composition makes this body recompose when the value
     * changes.
     */
    public final MutableState flagState;

    public NewCategoryPageContentLambda(int i, Function1 function1, MutableState mutableState) {
        this.categoryIndex = i;
        this.callback = function1;
        this.flagState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object paddingArg, Object composerArg, Object changedArg) {
        Modifier padding;
        MutableState mutableState;
        Function1 function1;
        PaddingValues paddingValues = (PaddingValues) paddingArg;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        paddingValues.getClass();
        // When the caller has not reported the padding's state, it is compared with the composer's
        // stored value. The result goes into the padding's flag bits as 4 for changed or 2 for
        // unchanged.
        if ((intValue & 6) == 0) {
            intValue |= ((GapComposer) composer).changed(paddingValues) ? 4 : 2;
        }
        GapComposer gapComposer = (GapComposer) composer;
        // runs the body unless the inputs are unchanged and the group may be skipped
        if (gapComposer.shouldExecute((intValue & 19) != 18, intValue & 1)) {
            padding = OffsetKt.padding(Modifier$Companion.$$INSTANCE, paddingValues);
            MeasurePolicy maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.TopStart, false);
            int compoundKeyHash = Long.hashCode(gapComposer.compositeKeyHashCode);
            PersistentCompositionLocalHashMap currentCompositionLocalScope = gapComposer.currentCompositionLocalScope();
            Modifier materializeModifier = AbsoluteAlignment.materializeModifier(gapComposer, padding);
            ComposeUiNode.Companion_2.getClass();
            // Opens the layout node. On first composition a new LayoutNode is created; otherwise
            // the existing one is reused, and the setters below update it in place.
            gapComposer.startReusableNode();
            if (gapComposer.inserting) {
                gapComposer.createNode(LayoutNode.Constructor);
            } else {
                gapComposer.useNode();
            }
            Updater.set_impl(gapComposer, maybeCachedBoxMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
            Updater.set_impl(gapComposer, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
            Updater.set_impl(gapComposer, compoundKeyHash, ComposeUiNode$Companion.SetCompositeKeyHash);
            Updater.reconcile_impl(gapComposer);
            Updater.set_impl(gapComposer, materializeModifier, ComposeUiNode$Companion.SetModifier);
            // An index of 0 picks the video category page; any other value, such as 1, picks the
            // reading page.
            int index = this.categoryIndex;
            function1 = this.callback;
            mutableState = this.flagState;
            if (index == 0) {
                // Each branch opens its own replace group with a distinct key, so a change of
                // index replaces the children rather than reusing the other branch's slots.
                gapComposer.startReplaceGroup(-613944941);
                boolean booleanValue = ((Boolean) mutableState.getValue()).booleanValue();
                // The lambda is built only when the slot is Empty, on first composition. It is
                // then stored and returned on later passes, so the video page keeps getting the
                // same instance.
                Object rememberedValue = gapComposer.rememberedValue();
                if (rememberedValue == Composer$Companion.Empty) {
                    rememberedValue = new BookInfoPageStateLambda(mutableState, (byte) 18);
                    gapComposer.updateRememberedValue(rememberedValue);
                }
                BookCategoryPageKt.VideoCategoryPage(function1, booleanValue, (Function0) rememberedValue, gapComposer, 384);
                gapComposer.end(false);
            } else {
                gapComposer.startReplaceGroup(-613939196);
                ReadingCategoryPageKt.ReadingCategoryPage(function1, gapComposer, 0);
                gapComposer.end(false);
            }
            // Closes the Box node opened by startReusableNode, which is why the inner replace
            // group has to be ended first.
            gapComposer.end(true);
        } else {
            // On a skipped pass the previous node and its children stay as they were.
            gapComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
