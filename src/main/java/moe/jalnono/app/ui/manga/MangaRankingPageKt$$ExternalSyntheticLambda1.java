/*
 * Builds the large collapsing top bar for many pages from one Function2 class. The byte fixed at
 * construction picks a title string and an optional actions lambda, while the captured Function1
 * and ExitUntilCollapsedScrollBehavior go straight through to
 * PageTopBarKt.LargePageTopAppBar_WlsLnLQ. Compose calls invoke with the current Composer and a
 * changed-flags int, and each branch either emits the bar or tells the composer to skip the whole
 * group. Beyond the three final fields no state is kept, so one instance can be invoked on every
 * recomposition. Branches 2 through 8 pass no actions lambda; every other branch passes one read
 * from a static field of another page's class.
 */
package moe.jalnono.app.ui.manga;

import androidx.compose.material3.ExitUntilCollapsedScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import moe.jalnono.app.ui.browsing.BrowsingHistoryPageKt;
import moe.jalnono.app.ui.video.fcp.FCPTodayNewPageKt;
import moe.jalnono.app.ui.video.silisili.SiliRankPageKt;
import moe.jalnono.app.widget.PageTopBarKt;

/**
 * Instances differ only in their three fields, and the bar drawn depends entirely on $r8$classId.
 * A byte from 0 to 13 selects a specific branch, and any other value draws the default branch's
 * bar.
 */
public final class MangaRankingPageKt$$ExternalSyntheticLambda1 implements Function2 {
    public final byte $r8$classId;
    /**
     * Passed unchanged as the first argument of every LargePageTopAppBar_WlsLnLQ call; nothing in
     * this class invokes it.
     */
    public final Function1 f$0;
    /**
     * Forwarded unchanged as the fifth argument in every branch.
     */
    public final ExitUntilCollapsedScrollBehavior f$1;

    /**
     * Stores its arguments without checks, so a null function or behavior is not caught here and
     * reaches the top bar call as is.
     */
    public MangaRankingPageKt$$ExternalSyntheticLambda1(Function1 function, ExitUntilCollapsedScrollBehavior behavior,
            byte classId) {
        $r8$classId = classId;
        f$0 = function;
        f$1 = behavior;
    }

    /**
     * The first argument must be a GapComposer and the second a boxed Integer; each branch casts
     * them and throws ClassCastException otherwise. Every branch returns Unit.INSTANCE whether it
     * drew or skipped.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte classId = $r8$classId;
        Unit unit = Unit.INSTANCE;
        // Branches differ only in title, actions lambda and the two trailing ints. In every branch
        // the ints are 196656 and 76 when actions is non-null, and 48 and 108 when it is null.
        switch (classId) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // Recompose unless the changed flags allow skipping
                    boolean shouldRender = (changed & 3) != 2;
                    // Worked example: changed = 6 gives (6 & 3) = 2, so shouldRender is false and
                    // forceFlag is 0, letting the composer skip. changed = 1 gives shouldRender
                    // true and forceFlag 1.
                    int forceFlag = changed & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        // Case 0 uses the same title string as case 12 but takes its actions from
                        // MangaInfoPageKt instead of SiliRankPageKt.
                        ComposableLambdaImpl actions = MangaInfoPageKt._lambda$_1430152776;
                        PageTopBarKt.LargePageTopAppBar_WlsLnLQ(f$0, "排行榜", null, 0L, f$1, actions, null,
                                gapComposer, 196656, 76);
                    } else {
                        // Skipping must still move the composer past this group so later slots
                        // line up; without this call the group would be left unconsumed.
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        // Case 1 passes its actions straight from BrowsingHistoryPageKt without a
                        // local variable, to the same effect as the other branches that carry
                        // actions.
                        PageTopBarKt.LargePageTopAppBar_WlsLnLQ(f$0, "我的足迹", null, 0L, f$1,
                                BrowsingHistoryPageKt._lambda$_1208426630, null, gapComposer, 196656, 76);
                    } else {
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        // Cases 2 to 8 pass null for actions, so the bar shows the title alone.
                        // The title string is the only difference among these cases.
                        PageTopBarKt.LargePageTopAppBar_WlsLnLQ(f$0, "专题详情", null, 0L, f$1, null,
                                null, gapComposer, 48, 108);
                    } else {
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        PageTopBarKt.LargePageTopAppBar_WlsLnLQ(f$0, "漫画专题", null, 0L, f$1, null,
                                null, gapComposer, 48, 108);
                    } else {
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        PageTopBarKt.LargePageTopAppBar_WlsLnLQ(f$0, "软件设置", null, 0L, f$1, null,
                                null, gapComposer, 48, 108);
                    } else {
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        PageTopBarKt.LargePageTopAppBar_WlsLnLQ(f$0, "漫画设置", null, 0L, f$1, null,
                                null, gapComposer, 48, 108);
                    } else {
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        PageTopBarKt.LargePageTopAppBar_WlsLnLQ(f$0, "轻小说设置", null, 0L, f$1,
                                null, null, gapComposer, 48, 108);
                    } else {
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 7:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        PageTopBarKt.LargePageTopAppBar_WlsLnLQ(f$0, "更新日志", null, 0L, f$1, null,
                                null, gapComposer, 48, 108);
                    } else {
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 8:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        // Case 8 is the last branch without actions; from case 9 onward every
                        // branch passes an actions lambda.
                        PageTopBarKt.LargePageTopAppBar_WlsLnLQ(f$0, "动漫设置", null, 0L, f$1, null,
                                null, gapComposer, 48, 108);
                    } else {
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 9:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        // Cases 9 and 10 both take actions from FCPTodayNewPageKt, each from a
                        // different field.
                        ComposableLambdaImpl actions = FCPTodayNewPageKt._lambda$_456711110;
                        PageTopBarKt.LargePageTopAppBar_WlsLnLQ(f$0, "今日更新", null, 0L, f$1, actions,
                                null, gapComposer, 196656, 76);
                    } else {
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 10:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        ComposableLambdaImpl actions = FCPTodayNewPageKt.lambda$1550909463;
                        PageTopBarKt.LargePageTopAppBar_WlsLnLQ(f$0, "热门榜单", null, 0L, f$1, actions,
                                null, gapComposer, 196656, 76);
                    } else {
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 11:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        // Cases 11 to 13 and the default take their actions from SiliRankPageKt,
                        // each from its own field.
                        ComposableLambdaImpl actions = SiliRankPageKt._lambda$_1567977999;
                        PageTopBarKt.LargePageTopAppBar_WlsLnLQ(f$0, "番剧时间表", null, 0L, f$1,
                                actions, null, gapComposer, 196656, 76);
                    } else {
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 12:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        ComposableLambdaImpl actions = SiliRankPageKt._lambda$_463513821;
                        PageTopBarKt.LargePageTopAppBar_WlsLnLQ(f$0, "排行榜", null, 0L, f$1, actions, null,
                                gapComposer, 196656, 76);
                    } else {
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 13:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        // Case 13 repeats case 2's title but, unlike case 2, passes an actions
                        // lambda with the matching 196656 and 76 ints.
                        ComposableLambdaImpl actions = SiliRankPageKt.lambda$952324982;
                        PageTopBarKt.LargePageTopAppBar_WlsLnLQ(f$0, "专题详情", null, 0L, f$1, actions,
                                null, gapComposer, 196656, 76);
                    } else {
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Every byte outside 0 to 13 lands here, not only 14, so an unexpected classId draws
            // this bar instead of failing.
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        ComposableLambdaImpl actions = SiliRankPageKt._lambda$_867242369;
                        PageTopBarKt.LargePageTopAppBar_WlsLnLQ(f$0, "番剧专题", null, 0L, f$1, actions,
                                null, gapComposer, 196656, 76);
                    } else {
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
