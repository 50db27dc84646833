/*
 * Packs ten two-argument callbacks into one class: the constructors store two captured objects and
 * a branch number in $r8$classId, and invoke casts the captures to that branch's types and runs
 * its body. Every branch receives a composer as p1, and the branches that read p2 treat it as a
 * boxed Integer of changed flags. Branches 0, 2, 4, 5, 8 and the default run their content only
 * when composer.shouldExecute agrees and otherwise skip to the group end, while 1, 3, 6 and 7
 * forward both captures to one item or caption composable. Grid and pager branches cache their
 * content lambdas with rememberedValue and replace them only when an input changed or the slot is
 * empty.
 */
package moe.jalnono.app.utils.theme;

import androidx.compose.foundation.MarqueeSpacing$Companion$$ExternalSyntheticLambda0;
import androidx.compose.foundation.layout.Arrangement$SpacedAligned;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.grid.GridCells$Adaptive;
import androidx.compose.foundation.pager.DefaultPagerState;
import androidx.compose.foundation.pager.PageSize$Fixed;
import androidx.compose.foundation.pager.PagerStateKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.IntOffsetKt;

import com.materialkolor.DynamicMaterialThemeKt;
import com.ixtenia.shared.bean.video.VideoRankingListBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

import moe.jalnono.app.ExtKt$toast$2;
import moe.jalnono.app.bean.config.ThemeConfigData;
import moe.jalnono.app.bean.silisili.TimeLine;
import moe.jalnono.app.bean.silisili.TimeLineData;
import moe.jalnono.app.ui.book.BookReadPageKt$$ExternalSyntheticLambda39;
import moe.jalnono.app.ui.book.BookReadPageKt$$ExternalSyntheticLambda5;
import moe.jalnono.app.ui.manga.MangaInfoPageKt$$ExternalSyntheticLambda20;
import moe.jalnono.app.ui.sharedInfoLayout.InfoSectionsKt;
import moe.jalnono.app.ui.video.fcp.FCPTodayNewPageKt;
import moe.jalnono.app.ui.video.silisili.AnimeListPageKt$$ExternalSyntheticLambda6;
import moe.jalnono.app.ui.video.silisili.SiliRankPageKt;
import moe.jalnono.app.ui.video.silisili.vm.AnimeListVM;
import moe.jalnono.app.ui.video.silisili.vm.AnimeTimeLineVM;
import moe.jalnono.app.ui.video.silisili.vm.SiliTopicInfoVM;
import moe.jalnono.app.ui.video.silisili.vm.SiliTopicListVM;

// Composable lambda bodies selected by $r8$classId.
public final class ThemeKt$$ExternalSyntheticLambda0 implements Function2 {
    /**
     * Chooses the branch in invoke: values 0 to 8 each have a case, and any other value falls to
     * the default branch, which expects a SiliTopicListVM in f$0 and a Function1 in f$1.
     */
    public final byte $r8$classId;
    /**
     * First capture; its runtime type varies by branch, from a ComposableLambdaImpl in branch 0 to
     * a String, Function1 or view model elsewhere, and a mismatched pairing fails at the cast in
     * invoke.
     */
    public final Object f$0;
    /**
     * Second capture, cast in invoke to a MutableState, Modifier, SnapshotStateList,
     * VideoRankingListBean or Function1 depending on the branch.
     */
    public final Object f$1;

    public ThemeKt$$ExternalSyntheticLambda0(Object first, Object second, byte classId) {
        $r8$classId = classId;
        f$0 = first;
        f$1 = second;
    }

    /**
     * Behaves like the three-argument constructor; the flags value is accepted but not stored.
     */
    public ThemeKt$$ExternalSyntheticLambda0(Object first, Object second, int flags, byte classId) {
        $r8$classId = classId;
        f$0 = first;
        f$1 = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Composer.Empty is what rememberedValue returns for a slot that holds nothing yet; the
        // branches compare against it by identity so each remembered lambda is built on the first
        // composition.
        NeverEqualPolicy empty = Composer$Companion.Empty;
        Unit unit = Unit.INSTANCE;
        Object captured1 = f$1;
        Object captured0 = f$0;
        switch ($r8$classId) {
            case 0:
                {
                    ComposableLambdaImpl content = (ComposableLambdaImpl) captured0;
                    MutableState themeConfig = (MutableState) captured1;
                    // The first argument to shouldExecute below is true unless the low two bits of
                    // changed are exactly binary 10: changed = 2 or 6 gives false, while 0, 1 or 3
                    // gives true.
                    int changed = (Integer) p2;
                    GapComposer composer = (GapComposer) p1;
                    // Skip when nothing changed since the last composition.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // Reading themeConfig through MutableState inside composition ties this
                        // body to it, so replacing the ThemeConfigData recomposes the theme with
                        // the new seed color and style.
                        long curThemeColor = ((ThemeConfigData) themeConfig.getValue()).curThemeColor;
                        // The seed color, the app-level dark-mode flag and the style mapped by
                        // Theme.getThemeStyle feed the dynamic color scheme, and content is passed
                        // through as the themed body.
                        DynamicMaterialThemeKt.DynamicMaterialTheme_bLGS3X0(curThemeColor, Theme.getAppInDarkMode(),
                                false, null, null, null, null, null, null,
                                Theme.getThemeStyle(((ThemeConfigData) themeConfig.getValue()).curThemeStyle), 0.0, null,
                                null, null, null, true, null, content, composer, 0, 196608, 97788);
                    } else {
                        // Skipping leaves the previously composed theme and content in place; the
                        // composer advances past this group's slots without calling the theme
                        // function.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    String caption = (String) captured0;
                    Modifier modifier = (Modifier) captured1;
                    // p2 is ignored here: InfoGridCaption gets the captured caption and modifier
                    // with changed flags derived from the constant 1 rather than from the caller.
                    InfoSectionsKt.InfoGridCaption(caption, modifier, (Composer) p1, Updater.updateChangedFlags(1));
                    return unit;
                }
            case 2:
                {
                    Function1 onClick = (Function1) captured0;
                    SnapshotStateList list = (SnapshotStateList) captured1;
                    int changed = (Integer) p2;
                    GapComposer composer = (GapComposer) p1;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        FillElement fillMaxSize = SizeKt.FillWholeMaxSize;
                        // Adaptive(150) fits as many columns of at least 150 dp as the width
                        // allows: a 480 dp grid minus 10 dp padding on each side leaves 460 dp,
                        // giving 3 columns of about 153 dp.
                        GridCells$Adaptive columns = new GridCells$Adaptive(150.0F);
                        PaddingValuesImpl padding = new PaddingValuesImpl(10.0F, 10.0F, 10.0F, 10.0F);
                        // onClick is the only input compared here, so a new onClick or an empty
                        // slot yields a fresh content lambda, while otherwise the stored one is
                        // handed to the grid again.
                        boolean changedInput = composer.changed(onClick);
                        Object gridContent = composer.rememberedValue();
                        if (changedInput || gridContent == empty) {
                            gridContent = new MangaInfoPageKt$$ExternalSyntheticLambda20(list, onClick, (byte) 3);
                            composer.updateRememberedValue(gridContent);
                        }
                        IntOffsetKt.LazyVerticalGrid(columns, fillMaxSize, null, padding, false, null, null, null, false,
                                null, (Function1) gridContent, composer, 3120, 0, 1012);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    Function1 onClick = (Function1) captured0;
                    VideoRankingListBean bean = (VideoRankingListBean) captured1;
                    // Like the caption branch, this ignores p2 and forwards onClick and the
                    // captured ranking bean to VideoRankingItem with flags derived from 1.
                    FCPTodayNewPageKt.VideoRankingItem(onClick, bean, (Composer) p1, Updater.updateChangedFlags(1));
                    return unit;
                }
            case 4:
                {
                    AnimeListVM vm = (AnimeListVM) captured0;
                    Function1 onClick = (Function1) captured1;
                    int changed = (Integer) p2;
                    GapComposer composer = (GapComposer) p1;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        FillElement fillMaxSize = SizeKt.FillWholeMaxSize;
                        GridCells$Adaptive columns = new GridCells$Adaptive(150.0F);
                        PaddingValuesImpl padding = new PaddingValuesImpl(10.0F, 10.0F, 10.0F, 10.0F);
                        // The non-short-circuit | makes both changed checks run on every pass;
                        // each one reads and updates its own slot in the composer, so stopping
                        // after the first would shift the slots that later calls read.
                        boolean changedInput = composer.changedInstance(vm) | composer.changed(onClick);
                        Object gridContent = composer.rememberedValue();
                        if (changedInput || gridContent == empty) {
                            // The same content class is built here with byte 0 and in the
                            // SiliTopicInfoVM and SiliTopicListVM branches with 3 and 4, capturing
                            // the view model and onClick each time.
                            gridContent = new AnimeListPageKt$$ExternalSyntheticLambda6(vm, onClick, (byte) 0);
                            composer.updateRememberedValue(gridContent);
                        }
                        IntOffsetKt.LazyVerticalGrid(columns, fillMaxSize, null, padding, false, null, null, null, false,
                                null, (Function1) gridContent, composer, 3120, 0, 1012);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    AnimeTimeLineVM vm = (AnimeTimeLineVM) captured0;
                    Function1 onClick = (Function1) captured1;
                    int changed = (Integer) p2;
                    GapComposer composer = (GapComposer) p1;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // The page-count provider depends only on vm, so it is rebuilt when a
                        // different view model instance arrives and reused otherwise.
                        boolean vmChanged = composer.changedInstance(vm);
                        Object pageCount = composer.rememberedValue();
                        if (vmChanged || pageCount == empty) {
                            pageCount = new BookReadPageKt$$ExternalSyntheticLambda5(vm, (byte) 26);
                            composer.updateRememberedValue(pageCount);
                        }
                        // rememberPagerState keeps one pager state across recompositions and
                        // receives the remembered provider as its page-count function.
                        DefaultPagerState pagerState = PagerStateKt.rememberPagerState(0, (Function0) pageCount, composer, 0, 3);
                        // Reading todayIndex through its state delegate subscribes this body to
                        // it, and the value becomes the key of the effect launched below.
                        Integer todayIndex = ((Number) vm.todayIndex$delegate.getValue()).intValue();
                        // Again both checks run because of |; the effect object captures vm and
                        // pagerState, so it is replaced when either changes.
                        boolean changedInput = composer.changedInstance(vm) | composer.changed(pagerState);
                        Object effect = composer.rememberedValue();
                        if (changedInput || effect == empty) {
                            // A replaced effect object alone does not restart LaunchedEffect; only
                            // a change of its key, todayIndex, cancels the running coroutine and
                            // starts the current one.
                            effect = new ExtKt$toast$2(vm, pagerState, null, (byte) 27);
                            composer.updateRememberedValue(effect);
                        }
                        // Re-run when today's index changes.
                        Updater.LaunchedEffect(composer, todayIndex, (Function2) effect);
                        // Each page is composed by a composable lambda remembered under the key
                        // -920011946 that captures vm and onClick, so the same lambda instance
                        // serves the pages across recompositions.
                        MathKt.HorizontalPager__8jOkeI(pagerState, null, null, new PageSize$Fixed(), 0, 0.0F, null, null,
                                false, false, null, null, null,
                                Expect_jvmKt.rememberComposableLambda(-920011946,
                                new BookReadPageKt$$ExternalSyntheticLambda39(vm, onClick, (byte) 1), composer),
                                composer, 0, 16374);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    TimeLineData data = (TimeLineData) captured0;
                    Function1 onClick = (Function1) captured1;
                    // Unlike the other item branches, the changed flags for TimeLineOfDayItem are
                    // derived from 9 rather than 1; p2 is again ignored.
                    SiliRankPageKt.TimeLineOfDayItem(data, onClick, (Composer) p1, Updater.updateChangedFlags(9));
                    return unit;
                }
            case 7:
                {
                    TimeLine line = (TimeLine) captured0;
                    Function1 onClick = (Function1) captured1;
                    // Same forwarding as the day item, passing the captured TimeLine and onClick
                    // to TimeLineOfAnimeItem.
                    SiliRankPageKt.TimeLineOfAnimeItem(line, onClick, (Composer) p1, Updater.updateChangedFlags(1));
                    return unit;
                }
            case 8:
                {
                    SiliTopicInfoVM vm = (SiliTopicInfoVM) captured0;
                    Function1 onClick = (Function1) captured1;
                    int changed = (Integer) p2;
                    GapComposer composer = (GapComposer) p1;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        FillElement fillMaxSize = SizeKt.FillWholeMaxSize;
                        GridCells$Adaptive columns = new GridCells$Adaptive(150.0F);
                        // Same grid as the AnimeListVM branch except for 12 dp padding on every
                        // side instead of 10 dp.
                        PaddingValuesImpl padding = new PaddingValuesImpl(12.0F, 12.0F, 12.0F, 12.0F);
                        boolean changedInput = composer.changedInstance(vm) | composer.changed(onClick);
                        Object gridContent = composer.rememberedValue();
                        if (changedInput || gridContent == empty) {
                            gridContent = new AnimeListPageKt$$ExternalSyntheticLambda6(vm, onClick, (byte) 3);
                            composer.updateRememberedValue(gridContent);
                        }
                        IntOffsetKt.LazyVerticalGrid(columns, fillMaxSize, null, padding, false, null, null, null, false,
                                null, (Function1) gridContent, composer, 3120, 0, 1012);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    SiliTopicListVM vm = (SiliTopicListVM) captured0;
                    Function1 onClick = (Function1) captured1;
                    int changed = (Integer) p2;
                    GapComposer composer = (GapComposer) p1;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        FillElement fillMaxSize = SizeKt.FillWholeMaxSize;
                        // Adaptive(360) with 12 dp gaps: an 800 dp grid keeps 768 dp after 16 dp
                        // padding per side, and (768 + 12) / (360 + 12) rounds down to 2 columns
                        // of (768 - 12) / 2 = 378 dp; below 764 dp of width it drops to one
                        // column.
                        GridCells$Adaptive columns = new GridCells$Adaptive(360.0F);
                        PaddingValuesImpl padding = new PaddingValuesImpl(16.0F, 16.0F, 16.0F, 16.0F);
                        // Vertical and horizontal arrangements are built the same way: 12 dp
                        // between items, the true flag, and a
                        // MarqueeSpacing$Companion$$ExternalSyntheticLambda0 with byte 3.
                        Arrangement$SpacedAligned verticalSpacing = new Arrangement$SpacedAligned(12.0F, true,
                                new MarqueeSpacing$Companion$$ExternalSyntheticLambda0((byte) 3));
                        Arrangement$SpacedAligned horizontalSpacing = new Arrangement$SpacedAligned(12.0F, true,
                                new MarqueeSpacing$Companion$$ExternalSyntheticLambda0((byte) 3));
                        boolean changedInput = composer.changedInstance(vm) | composer.changed(onClick);
                        Object gridContent = composer.rememberedValue();
                        if (changedInput || gridContent == empty) {
                            gridContent = new AnimeListPageKt$$ExternalSyntheticLambda6(vm, onClick, (byte) 4);
                            composer.updateRememberedValue(gridContent);
                        }
                        // This is the only grid in the class that passes explicit arrangements, as
                        // the sixth and seventh arguments.
                        IntOffsetKt.LazyVerticalGrid(columns, fillMaxSize, null, padding, false, verticalSpacing,
                                horizontalSpacing, null, false, null, (Function1) gridContent, composer, 1772592, 0, 916);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
