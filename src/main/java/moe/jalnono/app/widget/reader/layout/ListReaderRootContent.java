/*
 * Composes the outer BoxWithConstraints of the list reader. On each run it stores the box's
 * maximum height in the shared maxHeight state. It then emits a Column that fills the box and
 * holds, from top to bottom, topContent, a weighted middle BoxWithConstraints whose body is
 * BoxWithConstraintsContent, and bottomContent. The stored height is that of the whole outer box,
 * not of the middle area the list receives.
 */
package moe.jalnono.app.widget.reader.layout;

import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import moe.jalnono.app.widget.reader.state.ReaderPagerState;

public final class ListReaderRootContent implements Function3 {
    public final MutableState $maxHeight;
    public final ComposableLambdaImpl $topContent;
    public final Density $density;
    public final ComposableLambdaImpl $bottomContent;
    public final ReaderPagerState $pagerState;
    public final LazyListState $listState;
    public final boolean $userScrollEnabled;
    public final Function2 $listItemContent;
    public final ComposableLambdaImpl $pageContent;

    public ListReaderRootContent(MutableState mutableState, ComposableLambdaImpl composableLambdaImpl, Density density, ComposableLambdaImpl composableLambdaImpl2, ReaderPagerState readerPagerState, LazyListState lazyListState, boolean z, Function2 function2, ComposableLambdaImpl composableLambdaImpl3) {
        this.$maxHeight = mutableState;
        this.$topContent = composableLambdaImpl;
        this.$density = density;
        this.$bottomContent = composableLambdaImpl2;
        this.$pagerState = readerPagerState;
        this.$listState = lazyListState;
        this.$userScrollEnabled = z;
        this.$listItemContent = function2;
        this.$pageContent = composableLambdaImpl3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BoxWithConstraintsScopeImpl $this$BoxWithConstraints = (BoxWithConstraintsScopeImpl) obj;
        Composer $composer = (Composer) obj2;
        int $dirty = ((Number) obj3).intValue();
        if (($dirty & 6) == 0) {
            $dirty |= ((GapComposer) $composer).changed($this$BoxWithConstraints) ? 4 : 2;
        }
        final GapComposer composer3 = (GapComposer) $composer;
        if (composer3.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
            // Written on every run that is not skipped. The same state object is passed down to
            // the inner list's item builder.
            float $this$BoxWithConstraints_BKPomTk = $this$BoxWithConstraints.getMaxHeight_D9Ej5fM();
            final MutableState mutableState = this.$maxHeight;
            mutableState.setValue(new Dp($this$BoxWithConstraints_BKPomTk));
            FillElement fillElement$iv = SizeKt.FillWholeMaxSize;
            // Top arrangement and start alignment, the same policy Column uses by default.
            ColumnMeasurePolicy foldLeftsee$iv$iv = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment$Companion.Start, composer3, 0);
            // From here through the modifier write is Column's inlined node emission. It gathers
            // the key hash, composition locals and materialized modifier, then creates or reuses
            // the layout node and writes them into it.
            int this_materialize$iv2 = Long.hashCode(composer3.compositeKeyHashCode);
            PersistentCompositionLocalHashMap $this$materialize$iv$iv2 = composer3.currentCompositionLocalScope();
            Modifier $this$collectionSizeOrDefault$iv3 = AbsoluteAlignment.materializeModifier(composer3, fillElement$iv);
            composer3.startReusableNode();
            // While inserting, as on first composition, a new LayoutNode is created. On later runs
            // the existing node is reused and only its properties are updated.
            if (composer3.inserting) {
                composer3.createNode(LayoutNode.Constructor);
            } else {
                composer3.useNode();
            }
            Updater.set_impl(composer3, foldLeftsee$iv$iv, ComposeUiNode$Companion.SetMeasurePolicy);
            Updater.set_impl(composer3, $this$materialize$iv$iv2, ComposeUiNode$Companion.SetResolvedCompositionLocals);
            Updater.set_impl(composer3, this_materialize$iv2, ComposeUiNode$Companion.SetCompositeKeyHash);
            Updater.reconcile_impl(composer3);
            Updater.set_impl(composer3, $this$collectionSizeOrDefault$iv3, ComposeUiNode$Companion.SetModifier);
            this.$topContent.invoke(composer3, 0);
            // A replace group wraps the middle box and is closed by end(false) after it.
            composer3.startReplaceGroup(-1152598710);
            // Weight 1 with fill true gives the middle box all the height left after the top and
            // bottom content are measured. In an 800 dp box with 56 dp on top and 48 dp below, it
            // gets 696 dp, while maxHeight still holds 800.
            Modifier modifier2 = SizeKt.fillMaxWidth(Modifier$Companion.$$INSTANCE, 1.0f)
                    .then(new LayoutWeightElement(1.0f, true));
            // A fresh lambda object is built on each run. rememberComposableLambda keeps one
            // composable lambda under its key and swaps in this block, so the box receives a
            // stable instance.
            BoxWithConstraintsContent $composer5 = new BoxWithConstraintsContent(this.$density, this.$pagerState, this.$listState, this.$userScrollEnabled, this.$listItemContent, this.$pageContent, mutableState);
            OffsetKt.BoxWithConstraints(modifier2, null, Expect_jvmKt.rememberComposableLambda(-1254741530, $composer5, composer3), composer3, 3072, 6);
            composer3.end(false);
            this.$bottomContent.invoke(composer3, 0);
            // Closes the Column's node group opened by startReusableNode.
            composer3.end(true);
        } else {
            // Nothing changed, so the earlier Column and its children stay as they were.
            composer3.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
