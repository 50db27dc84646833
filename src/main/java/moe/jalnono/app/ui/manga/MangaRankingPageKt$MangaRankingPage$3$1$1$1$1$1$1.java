/*
 * Click handler for one filter tag. When invoked, it compares the shared selected-index state with
 * its own index. Only if they differ does it store the new index and start a load through the view
 * model's launch method. Both branches do the same work, so the classId byte does not change
 * behavior.
 */
package moe.jalnono.app.ui.manga;

import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import moe.jalnono.app.base.BaseViewModel;
import moe.jalnono.app.sync.SyncVM$$ExternalSyntheticLambda0;
import moe.jalnono.app.ui.browsing.vm.BrowsingVM$getList$1;
import moe.jalnono.app.ui.manga.vm.MangaRankingVM;

public final class MangaRankingPageKt$MangaRankingPage$3$1$1$1$1$1$1 implements Function0 {
    public final byte $r8$classId;
    public final int $index;
    public final MangaRankingVM $vm;
    public final ParcelableSnapshotMutableIntState $themeChecked$delegate;

    public MangaRankingPageKt$MangaRankingPage$3$1$1$1$1$1$1(int index, MangaRankingVM vm,
            ParcelableSnapshotMutableIntState state, byte classId) {
        $r8$classId = classId;
        $index = index;
        $vm = vm;
        $themeChecked$delegate = state;
    }

    @Override
    public final Object invoke() {
        byte classId = $r8$classId;
        Unit unit = Unit.INSTANCE;
        // MangaRankingVM is used through its BaseViewModel type, which is where launch is called.
        BaseViewModel model = $vm;
        int index = $index;
        ParcelableSnapshotMutableIntState state = $themeChecked$delegate;
        switch (classId) {
            case 0:
                // Only a newly selected tag updates the state and starts loading
                if (state.getIntValue() != index) {
                    // The state is written before launch, so a second click on the same tag finds
                    // the index already stored and does nothing more.
                    state.setIntValue(index);
                    model.launch(new SyncVM$$ExternalSyntheticLambda0(false, model, (byte) 11),
                            new BrowsingVM$getList$1(false, model, null, (byte) 3));
                }
                return unit;
            default:
                if (state.getIntValue() != index) {
                    state.setIntValue(index);
                    model.launch(new SyncVM$$ExternalSyntheticLambda0(false, model, (byte) 11),
                            new BrowsingVM$getList$1(false, model, null, (byte) 3));
                }
                return unit;
        }
    }
}
