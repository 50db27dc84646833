/*
 * Composes the inside of the inner BoxWithConstraints that ListReaderRootContent builds. It reads
 * the box constraints and passes their maximum width and height to Updater.SideEffect, together
 * with a remembered callback made from the scope, density and pager state. It then lays out a
 * LazyColumn that fills the box, and finally composes pageContent in the same box. The item
 * builder given to the list is remembered with the shared maxHeight state, so list items can read
 * the height that ListReaderRootContent stores.
 */
package moe.jalnono.app.widget.reader.layout;

import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Density;

import coil3.network.ConnectivityCheckerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import moe.jalnono.app.ui.video.VideoInfoPageSharedLambda;
import moe.jalnono.app.ui.video.silisili.AnimeListPageSharedLambda;
import moe.jalnono.app.widget.reader.state.ReaderPagerState;

public final class BoxWithConstraintsContent implements Function3 {
    public final Function2 $listItemContent;
    public final boolean $userScrollEnabled;
    public final MutableState $maxHeight;
    public final ComposableLambdaImpl $pageContent;
    public final ReaderPagerState $pagerState;
    public final Density $density;
    public final LazyListState $listState;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BoxWithConstraintsScopeImpl $this$BoxWithConstraints = (BoxWithConstraintsScopeImpl) obj;
        Composer $composer = (Composer) obj2;
        int $changed = ((Number) obj3).intValue();
        long $this$BoxWithConstraints_IBt751Y = $this$BoxWithConstraints.constraints;
        // The low bits under mask 6 hold the scope's change state. When the caller left them
        // unset, the scope is compared here, giving 4 if it changed and 2 if not.
        if (($changed & 6) == 0) {
            $changed |= ((GapComposer) $composer).changed($this$BoxWithConstraints) ? 4 : 2;
        }
        final GapComposer $composer2 = (GapComposer) $composer;
        // The body runs unless the flags report no change and no forced recomposition; otherwise
        // skipToGroupEnd keeps the previous output.
        if ($composer2.shouldExecute(($changed & 19) != 18, $changed & 1)) {
            Integer constraints$iv = Constraints.getMaxWidth_impl($this$BoxWithConstraints_IBt751Y);
            Integer constraints$iv2 = Constraints.getMaxHeight_impl($this$BoxWithConstraints_IBt751Y);
            // The callback is rebuilt when the scope changed (flag value 4), when the density
            // differs, or when a different pager state instance is passed.
            boolean invalid = (($changed & 14) == 4) | $composer2.changed(this.$density)
                    | $composer2.changedInstance(this.$pagerState);
            Object sizeEffect = $composer2.rememberedValue();
            // Composer.Empty is what comes back when nothing has been remembered at this slot yet,
            // as on first composition.
            NeverEqualPolicy empty = Composer$Companion.Empty;
            if (invalid || sizeEffect == empty) {
                // (byte) 5 selects the variant of the shared lambda class
                sizeEffect = new VideoInfoPageSharedLambda($this$BoxWithConstraints, this.$density, this.$pagerState, (byte) 5);
                $composer2.updateRememberedValue(sizeEffect);
            }
            Updater.SideEffect(constraints$iv, constraints$iv2, (Function0) sizeEffect, $composer2);
            FillElement filledTopLevelModifiers = SizeKt.FillWholeMaxSize;
            final Function2 function2 = this.$listItemContent;
            boolean changed = $composer2.changed(function2);
            Object tmp3_tmp0 = $composer2.rememberedValue();
            // Only a new listItemContent rebuilds the item builder. maxHeight is the same state
            // object every time, so height changes reach the items through the state instead.
            if (changed || tmp3_tmp0 == empty) {
                tmp3_tmp0 = new AnimeListPageSharedLambda(function2, this.$maxHeight, (byte) 6);
                $composer2.updateRememberedValue(tmp3_tmp0);
            }
            ConnectivityCheckerKt.LazyColumn(filledTopLevelModifiers, this.$listState, null, null, null, null,
                    this.$userScrollEnabled, null, (Function1) tmp3_tmp0, $composer2, 6, 380);
            // Composed after the list inside the box, so it is placed on top of the list.
            this.$pageContent.invoke($composer2, 0);
        } else {
            $composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public BoxWithConstraintsContent(Density density, ReaderPagerState readerPagerState, LazyListState lazyListState, boolean z, Function2 function2, ComposableLambdaImpl composableLambdaImpl, MutableState mutableState) {
        this.$density = density;
        this.$pagerState = readerPagerState;
        this.$listState = lazyListState;
        this.$userScrollEnabled = z;
        this.$listItemContent = function2;
        this.$pageContent = composableLambdaImpl;
        this.$maxHeight = mutableState;
    }
}
