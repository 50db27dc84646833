/*
 * A two-argument composable body that draws a LargePageTopAppBar from a stored callback, title and
 * exit-until-collapsed scroll behaviour, with the branch chosen once by a selector byte. Selector
 * 0 passes an action-content value from MangaInfoPageKt, and every other selector passes one from
 * FCPTodayNewPageKt. Otherwise the branches match, and both return Unit.
 */
package moe.jalnono.app.ui.manga;

import androidx.compose.material3.ExitUntilCollapsedScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import moe.jalnono.app.ui.video.fcp.FCPTodayNewPageKt;
import moe.jalnono.app.widget.PageTopBarKt;

public final class MangaListPageKt$$ExternalSyntheticLambda1 implements Function2 {
    public final byte $r8$classId;
    public final Function1 f$0;
    public final String f$1;
    public final ExitUntilCollapsedScrollBehavior f$2;

    public MangaListPageKt$$ExternalSyntheticLambda1(Function1 function, String title, ExitUntilCollapsedScrollBehavior scrollBehavior, byte classId) {
        this.$r8$classId = classId;
        this.f$0 = function;
        this.f$1 = title;
        this.f$2 = scrollBehavior;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        byte classId = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        switch (classId) {
            case 0: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // Skipped only when changed & 3 is exactly 2 (bit 1 set, bit 0 clear); with
                // changed 0 the test 0 != 2 holds and the bar is drawn.
                if (((GapComposer) composer).shouldExecute((changed & 3) != 2, changed & 1)) {
                    // 196608 is 3 shifted left by 16, marking the sixth argument, the fixed action
                    // content, as a constant. 76 (64 + 8 + 4) sets the bits for the third, fourth
                    // and seventh arguments, the ones passed as null or 0L.
                    PageTopBarKt.LargePageTopAppBar_WlsLnLQ(this.f$0, this.f$1, null, 0L, this.f$2, MangaInfoPageKt._lambda$_1814221078, null, (GapComposer) composer, 196608, 76);
                } else {
                    ((GapComposer) composer).skipToGroupEnd();
                }
                break;
            }
            default: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (((GapComposer) composer).shouldExecute((changed & 3) != 2, changed & 1)) {
                    PageTopBarKt.LargePageTopAppBar_WlsLnLQ(this.f$0, this.f$1, null, 0L, this.f$2, FCPTodayNewPageKt._lambda$_215169574, null, (GapComposer) composer, 196608, 76);
                } else {
                    ((GapComposer) composer).skipToGroupEnd();
                }
                break;
            }
        }
        return unit;
    }
}
