/*
 * Fills a lazy list with one filter tag per string in the captured list. invoke receives the
 * LazyListIntervalContent builder and registers list.size() items. Each item is drawn by the
 * itemsIndexed content class with the captured view model and selected-index state. The byte picks
 * between two setups that differ only in the bytes handed to the content-type and item-content
 * classes.
 */
package moe.jalnono.app.ui.manga;

import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.runtime.ParcelableSnapshotMutableIntState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import moe.jalnono.app.ui.manga.vm.MangaRankingVM;

public final class MangaRankingPageKt$$ExternalSyntheticLambda4 implements Function1 {
    public final byte $r8$classId;
    /**
     * The item count is read from this list on each invoke, so its size at that moment fixes how
     * many items are registered; an empty list registers none.
     */
    public final List f$0;
    public final MangaRankingVM f$1;
    public final ParcelableSnapshotMutableIntState f$2;

    public MangaRankingPageKt$$ExternalSyntheticLambda4(List list, MangaRankingVM vm,
            ParcelableSnapshotMutableIntState state, byte classId) {
        $r8$classId = classId;
        f$0 = list;
        f$1 = vm;
        f$2 = state;
    }

    @Override
    public final Object invoke(Object contentArg) {
        byte classId = $r8$classId;
        Unit unit = Unit.INSTANCE;
        ParcelableSnapshotMutableIntState state = f$2;
        MangaRankingVM vm = f$1;
        List list = f$0;
        LazyListIntervalContent content = (LazyListIntervalContent) contentArg;
        switch (classId) {
            case 0:
                {
                    int size = list.size();
                    MangaInfoPageKt$MangaInfoContent$lambda$14$0$$inlined$items$default$3 contentType = new MangaInfoPageKt$MangaInfoContent$lambda$14$0$$inlined$items$default$3(list,
                            (byte) 14);
                    MangaRankingPageKt$MangaRankingPage$lambda$16$0$0$0$$inlined$itemsIndexed$default$3 itemContent = new MangaRankingPageKt$MangaRankingPage$lambda$16$0$0$0$$inlined$itemsIndexed$default$3(list,
                            vm, state, (byte) 0);
                    // The null key leaves items identified by position. The item content is
                    // wrapped in a ComposableLambdaImpl with a fixed key so Compose can track it
                    // across recompositions.
                    content.items(size, null, contentType, new ComposableLambdaImpl(2039820996, true, itemContent));
                    return unit;
                }
            // Any classId other than 0 takes this path. It pairs content-type byte 15 with
            // item-content byte 1, against 14 and 0 in case 0.
            default:
                {
                    int size = list.size();
                    MangaInfoPageKt$MangaInfoContent$lambda$14$0$$inlined$items$default$3 contentType = new MangaInfoPageKt$MangaInfoContent$lambda$14$0$$inlined$items$default$3(list,
                            (byte) 15);
                    MangaRankingPageKt$MangaRankingPage$lambda$16$0$0$0$$inlined$itemsIndexed$default$3 itemContent = new MangaRankingPageKt$MangaRankingPage$lambda$16$0$0$0$$inlined$itemsIndexed$default$3(list,
                            vm, state, (byte) 1);
                    content.items(size, null, contentType, new ComposableLambdaImpl(2039820996, true, itemContent));
                    return unit;
                }
        }
    }
}
