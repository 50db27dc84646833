/*
 * Supplies two composable slot bodies, chosen by kind, each taking a layout scope, a composer and
 * changed flags. Kind 0 fills a row of top-bar actions and needs holder to be a MutableState. Any
 * other kind fills a column with video info items and needs holder to be a VideoInfoVM; a holder
 * of the wrong type fails with a ClassCastException at the cast. Both branches skip their body
 * when the flags allow it.
 */
package moe.jalnono.app.ui.main;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.ixtenia.shared.bean.BangumiInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import moe.jalnono.app.ui.book.BookInfoPageStateLambda;
import moe.jalnono.app.ui.video.VideoInfoPageKt;
import moe.jalnono.app.ui.video.vm.VideoInfoVM;
import moe.jalnono.app.widget.PageTopBarKt;

public final class NewCategoryPageSlotLambda implements Function3 {
    public final byte kind;
    public final int index;
    /**
     * Its type is fixed only where it is used: MutableState for kind 0, VideoInfoVM for every
     * other kind.
     */
    public final Object holder;

    public NewCategoryPageSlotLambda(byte b, int i, Object o) {
        this.kind = b;
        this.index = i;
        this.holder = o;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        GapComposer gapComposer = (GapComposer) composer;
        // kind selects between the top bar actions and the video info content
        switch (this.kind) {
            case 0:
                MutableState mutableState = (MutableState) this.holder;
                RowScope rowScope = (RowScope) scopeArg;
                rowScope.getClass();
                // shouldExecute gets true unless the bits masked by 17 equal exactly 16, meaning
                // bit 4 is set and the force bit is clear.
                if (gapComposer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    int i = this.index;
                    // For index 0 the row gets an icon button whose click lambda wraps the state
                    // and is remembered once, so later passes reuse it. Other indexes emit an
                    // empty replace group so that the slot structure stays parallel.
                    if (i == 0) {
                        gapComposer.startReplaceGroup(204266659);
                        Object rememberedValue = gapComposer.rememberedValue();
                        if (rememberedValue == Composer$Companion.Empty) {
                            rememberedValue = new BookInfoPageStateLambda(mutableState, (byte) 19);
                            gapComposer.updateRememberedValue(rememberedValue);
                        }
                        CardKt.IconButton((Function0) rememberedValue, null, false, null, null, MinePageKt.iconButtonContent, gapComposer, 1572870, 62);
                        gapComposer.end(false);
                    } else {
                        gapComposer.startReplaceGroup(204530934);
                        gapComposer.end(false);
                    }
                    // The global search button is shown for every index, after the optional icon
                    // button.
                    PageTopBarKt.GlobalSearchButton(null, gapComposer, 0);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                VideoInfoVM videoInfoVM = (VideoInfoVM) this.holder;
                ColumnScopeInstance columnScope = (ColumnScopeInstance) scopeArg;
                columnScope.getClass();
                if (gapComposer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    BangumiInfoBean infoData = videoInfoVM.getInfoData();
                    // Nothing is drawn while the view model has no info data. Once the data is
                    // set, the item at index is drawn from it together with the tags list.
                    if (infoData != null) {
                        int itemIndex = this.index;
                        SnapshotStateList snapshotStateList = videoInfoVM.tagsList;
                        BangumiInfoBean.Companion companion = BangumiInfoBean.Companion;
                        VideoInfoPageKt.GlassItemsContent(itemIndex, infoData, snapshotStateList, gapComposer, 0);
                    }
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
