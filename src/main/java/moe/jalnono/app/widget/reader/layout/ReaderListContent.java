/*
 * Captures the list reader's arguments and, when invoked with a Composer, passes them straight to
 * StackPagerKt.BookReadList_gF0flNs. The second invocation argument is ignored.
 */
package moe.jalnono.app.widget.reader.layout;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import moe.jalnono.app.widget.reader.state.ReaderPagerState;

public final class ReaderListContent implements Function2 {
    public final Function1 $onPageSelected;
    public final ReaderPagerState $pagerState;
    public final Function2 $contentOverlay;
    public final LazyListState $listState;
    public final ComposableLambdaImpl $footerContent;
    public final boolean $userScrollEnabled;
    public final long $seed;
    public final ComposableLambdaImpl $headerContent;
    public final ComposableLambdaImpl $bodyContent;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final Composer p0 = (Composer) obj;
        // The change flags come from a fixed constant run through Updater.updateChangedFlags, not
        // from the caller, so every invocation passes the same flags.
        StackPagerKt.BookReadList_gF0flNs(this.$pagerState, this.$listState, this.$userScrollEnabled, this.$seed, this.$onPageSelected, this.$headerContent, this.$bodyContent, this.$footerContent, this.$contentOverlay, p0, Updater.updateChangedFlags(14352393));
        return Unit.INSTANCE;
    }

    /**
     * All fields are final, so each invocation forwards the same reader state, list state, seed,
     * callbacks and content lambdas captured here.
     */
    public ReaderListContent(ReaderPagerState readerPagerState, LazyListState lazyListState, boolean z, long j, Function1 function1, ComposableLambdaImpl composableLambdaImpl, ComposableLambdaImpl composableLambdaImpl2, ComposableLambdaImpl composableLambdaImpl3, Function2 function2, int i) {
        this.$pagerState = readerPagerState;
        this.$listState = lazyListState;
        this.$userScrollEnabled = z;
        this.$seed = j;
        this.$onPageSelected = function1;
        this.$headerContent = composableLambdaImpl;
        this.$bodyContent = composableLambdaImpl2;
        this.$footerContent = composableLambdaImpl3;
        this.$contentOverlay = function2;
    }
}
