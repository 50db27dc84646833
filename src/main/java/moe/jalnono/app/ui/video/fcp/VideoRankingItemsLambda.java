/*
 * Supplies the per-index content of a lazy grid. Given the item scope, an index, a composer and
 * changed bits, it works out which inputs differ. When the composer says to run, it looks up the
 * item at that index and composes it. classId 0 reads the list as a SnapshotStateList of
 * VideoRankingListBean and draws each entry through VideoRankingItem, with the navigator passed as
 * a Function1. Any other id forwards the item and index to the navigator as a composable lambda.
 */
package moe.jalnono.app.ui.video.fcp;

import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.ixtenia.shared.bean.video.VideoRankingListBean;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class VideoRankingItemsLambda implements Function4 {
    public final byte classId;
    public final List items;
    public final Function navigator;

    public VideoRankingItemsLambda(List items, Function navigator, byte classId) {
        this.classId = classId;
        this.items = items;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        int dirty;
        Unit unit = Unit.INSTANCE;
        Function function = (Function) this.navigator;
        List list = this.items;
        switch (classId) {
            case 0:
                LazyGridItemScopeImpl lazyGridItemScopeImpl = (LazyGridItemScopeImpl) scopeArg;
                int index = ((Number) indexArg).intValue();
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // When the scope's bits (mask 6) are 0, the caller gave no verdict, so the
                // composer compares the scope itself: 4 means it changed and 2 means it is the
                // same. The index bits (mask 48) are filled the same way with 32 or 16.
                if ((changed & 6) == 0) {
                    dirty = (((GapComposer) composer).changed(lazyGridItemScopeImpl) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 48) == 0) {
                    dirty |= ((GapComposer) composer).changed(index) ? 32 : 16;
                }
                // Skipping is allowed only when the masked bits equal 146: scope same (2), index
                // same (16), bit 128 set and bit 0 clear. For example, changed=128 with both
                // inputs unchanged gives 146 and skips, while a changed index gives 162&147=130
                // and renders.
                boolean shouldRender = (dirty & 147) != 146;
                int changedBit = dirty & 1;
                GapComposer gapComposer = (GapComposer) composer;
                if (gapComposer.shouldExecute(shouldRender, changedBit)) {
                    // An index past the list's end throws IndexOutOfBoundsException from get, and
                    // a list that is not a SnapshotStateList throws ClassCastException.
                    VideoRankingListBean videoRankingListBean = (VideoRankingListBean) ((SnapshotStateList) list).get(index);
                    gapComposer.startReplaceGroup(-512637885);
                    FCPTodayNewPageKt.VideoRankingItem((Function1) function, videoRankingListBean, gapComposer, 0);
                    gapComposer.end(false);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            default:
                LazyGridItemScopeImpl lazyGridItemScopeImpl2 = (LazyGridItemScopeImpl) scopeArg;
                int index2 = ((Number) indexArg).intValue();
                Composer composer2 = (Composer) composerArg;
                int dirty2 = ((Number) changedArg).intValue();
                if ((dirty2 & 6) == 0) {
                    dirty2 = (((GapComposer) composer2).changed(lazyGridItemScopeImpl2) ? 4 : 2) | dirty2;
                }
                if ((dirty2 & 48) == 0) {
                    dirty2 |= ((GapComposer) composer2).changed(index2) ? 32 : 16;
                }
                boolean shouldRender2 = (dirty2 & 147) != 146;
                int changedBit2 = dirty2 & 1;
                GapComposer gapComposer2 = (GapComposer) composer2;
                if (gapComposer2.shouldExecute(shouldRender2, changedBit2)) {
                    Object item = list.get(index2);
                    gapComposer2.startReplaceGroup(547198648);
                    ((ComposableLambdaImpl) function).invoke(item, Integer.valueOf(index2), gapComposer2, Integer.valueOf((dirty2 & 112) | 384));
                    gapComposer2.end(false);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
