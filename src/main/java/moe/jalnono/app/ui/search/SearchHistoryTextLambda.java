/*
 * Renders a search-history entry's keyword as a Compose Text. It serves as the two-argument
 * content lambda, called with a composer and a changed-bits integer, and the composer uses those
 * bits to decide whether to run the Text call or skip the group. Both classId branches do
 * identical work.
 */
package moe.jalnono.app.ui.search;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import moe.jalnono.app.db.entity.SearchHistory;

public final class SearchHistoryTextLambda implements Function2 {
    public final byte classId;
    public final SearchHistory history;

    public SearchHistoryTextLambda(SearchHistory searchHistory, byte classId) {
        this.classId = classId;
        this.history = searchHistory;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        boolean shouldRender = false;
        SearchHistory searchHistory = this.history;
        switch (classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // shouldRender stays false only when the low two bits are exactly 2. For example,
                // changed=6 gives 6&3=2 and lets the composer skip, while changed=0 gives 0 and
                // forces the Text call.
                if ((changed & 3) != 2) {
                    shouldRender = true;
                }
                int changedBit = changed & 1;
                GapComposer gapComposer = (GapComposer) composer;
                if (gapComposer.shouldExecute(shouldRender, changedBit)) {
                    TextKt.Text_Nvy7gAk(searchHistory.keyword, null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, gapComposer, 0, 24960, 241662);
                } else {
                    // When skipped, the composer moves past the current group without recomposing
                    // it, so the Text composed earlier is kept.
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer2 = (Composer) composerArg;
                int changed2 = (Integer) changedArg;
                if ((changed2 & 3) != 2) {
                    shouldRender = true;
                }
                int changedBit2 = changed2 & 1;
                GapComposer gapComposer2 = (GapComposer) composer2;
                if (gapComposer2.shouldExecute(shouldRender, changedBit2)) {
                    TextKt.Text_Nvy7gAk(searchHistory.keyword, null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, gapComposer2, 0, 24960, 241662);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
