/*
 * Adapts a span function that takes a video item into the index-based span callback that a lazy
 * grid expects. It looks the index up in the stored list and delegates.
 */
package moe.jalnono.app.ui.main.street.video;

import androidx.compose.foundation.lazy.grid.GridItemSpan;
import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider$LazyGridItemSpanScopeImpl;

import java.util.List;

import kotlin.jvm.functions.Function2;

import moe.jalnono.app.ui.search.SearchPageSpanLambda;

public final class SakuraVideoItemSpan implements Function2 {
    public final SearchPageSpanLambda span;
    public final List videoList;

    public SakuraVideoItemSpan(SearchPageSpanLambda span, List list) {
        this.span = span;
        this.videoList = list;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scopeArg, Object indexArg) {
        LazyGridSpanLayoutProvider$LazyGridItemSpanScopeImpl lazyGridItemSpanScopeImpl = (LazyGridSpanLayoutProvider$LazyGridItemSpanScopeImpl) scopeArg;
        // An index outside the list throws IndexOutOfBoundsException from List.get, so the list
        // must match the grid's item count.
        int intValue = ((Number) indexArg).intValue();
        List list = this.videoList;
        return (GridItemSpan) this.span.invoke(lazyGridItemSpanScopeImpl, list.get(intValue));
    }
}
