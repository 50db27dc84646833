/*
 * Draws one filter tag inside a lazy list item. Compose passes the item scope, its index, the
 * Composer and changed flags, and invoke first works out whether anything changed. It then reads
 * the label at that index, marks the tag selected when the shared int state equals the index, and
 * passes a remembered click handler to MangaInfoPageKt.FilterTagsItem. The handler is rebuilt only
 * when the view model instance or the index changes; otherwise the one stored in the composer's
 * slot is reused. Both branches behave alike, differing only in their group key and the byte given
 * to the handler.
 */
package moe.jalnono.app.ui.manga;

import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import moe.jalnono.app.ui.manga.vm.MangaRankingVM;

public final class MangaRankingPageKt$MangaRankingPage$lambda$16$0$0$0$$inlined$itemsIndexed$default$3 implements Function4 {
    public final byte $r8$classId;
    /**
     * Elements must be Strings, and every index Compose passes must be below the list's size. The
     * list is stored as given, not copied.
     */
    public final List $items;
    public final MangaRankingVM $vm$inlined;
    public final ParcelableSnapshotMutableIntState $themeChecked$delegate$inlined;

    public MangaRankingPageKt$MangaRankingPage$lambda$16$0$0$0$$inlined$itemsIndexed$default$3(List list,
            MangaRankingVM vm, ParcelableSnapshotMutableIntState state, byte classId) {
        $r8$classId = classId;
        $items = list;
        $vm$inlined = vm;
        $themeChecked$delegate$inlined = state;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        byte classId = $r8$classId;
        Unit unit = Unit.INSTANCE;
        // Composer.Empty is the sentinel that rememberedValue returns when nothing has been stored
        // yet, so comparing against it detects the first composition of this item.
        NeverEqualPolicy empty = Composer$Companion.Empty;
        List list = $items;
        ParcelableSnapshotMutableIntState state = $themeChecked$delegate$inlined;
        MangaRankingVM vm = $vm$inlined;
        switch (classId) {
            case 0:
                {
                    LazyItemScopeImpl scope = (LazyItemScopeImpl) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    Composer composer = (Composer) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    int dirty;
                    // Bits 6 are filled only when the caller left them unset: 4 means the scope
                    // changed and 2 means it did not. The index gets the same treatment, using 32
                    // and 16 in bits 0x30.
                    if ((changed & 6) == 0) {
                        dirty = changed | (((GapComposer) composer).changed(scope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= ((GapComposer) composer).changed(index) ? 32 : 16;
                    }
                    // Worked example: dirty = 146 (scope unchanged 2, index unchanged 16, plus bit
                    // 128) masks to 146 and skips. dirty = 18 masks to 18 and renders, and a set
                    // bit 1 also makes shouldRender true.
                    boolean shouldRender = (dirty & 0x93) != 146;
                    int forceFlag = dirty & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        String label = (String) list.get(index);
                        // On the executing path this group is closed by the end(false) call below,
                        // so the remembered handler sits in its own group.
                        gapComposer.startReplaceGroup(808893949);
                        boolean selected = state.getIntValue() == index;
                        // True when the index was flagged changed (bits 0x30 equal 32), or when
                        // the flags are inconclusive and the composer reports a new index.
                        // Example: dirty & 0x70 = 16 gives 16 ^ 48 = 32, which is not above 32,
                        // and 16 is not 32, so the result is false.
                        boolean indexChanged = !((((dirty & 0x70) ^ 0x30) <= 32 || !gapComposer.changed(index))
                                && (dirty & 0x30) != 32);
                        // The non-short-circuit | keeps changedInstance(vm) running every time, so
                        // the composer's change-tracking calls happen in the same sequence on each
                        // pass.
                        boolean invalid = gapComposer.changedInstance(vm) | indexChanged;
                        Object onClick = gapComposer.rememberedValue();
                        if (invalid || onClick == empty) {
                            // The handler captures index, vm and state, so a change to vm or index
                            // requires a new one. The state object itself is not part of the
                            // check.
                            onClick = new MangaRankingPageKt$MangaRankingPage$3$1$1$1$1$1$1(index, vm, state, (byte) 0);
                            gapComposer.updateRememberedValue(onClick);
                        }
                        // The label and the selected flag are recomputed on every executing pass;
                        // only the handler is cached.
                        MangaInfoPageKt.FilterTagsItem(label, selected, (Function0) onClick, gapComposer, 0);
                        gapComposer.end(false);
                    } else {
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    LazyItemScopeImpl scope = (LazyItemScopeImpl) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    Composer composer = (Composer) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = changed | (((GapComposer) composer).changed(scope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= ((GapComposer) composer).changed(index) ? 32 : 16;
                    }
                    boolean shouldRender = (dirty & 0x93) != 146;
                    int forceFlag = dirty & 1;
                    GapComposer gapComposer = (GapComposer) composer;
                    if (gapComposer.shouldExecute(shouldRender, forceFlag)) {
                        String label = (String) list.get(index);
                        // The default branch uses its own group key and builds the handler with
                        // byte 1. Its invalid test folds the index check and changedInstance(vm)
                        // into one expression, in the same order and with the same result as case
                        // 0.
                        gapComposer.startReplaceGroup(-170574633);
                        boolean selected = state.getIntValue() == index;
                        boolean invalid = (((dirty & 0x70) ^ 0x30) > 32 && gapComposer.changed(index)
                                || (dirty & 0x30) == 32) | gapComposer.changedInstance(vm);
                        Object onClick = gapComposer.rememberedValue();
                        if (invalid || onClick == empty) {
                            onClick = new MangaRankingPageKt$MangaRankingPage$3$1$1$1$1$1$1(index, vm, state, (byte) 1);
                            gapComposer.updateRememberedValue(onClick);
                        }
                        MangaInfoPageKt.FilterTagsItem(label, selected, (Function0) onClick, gapComposer, 0);
                        gapComposer.end(false);
                    } else {
                        // Skipping leaves the earlier remembered handler and the drawn tag as they
                        // were until the next pass that executes.
                        gapComposer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
