/*
 * A four-argument function whose job is chosen by the byte selector fixed at construction.
 * Selector 1 builds and returns a PlatformSelectionBehaviorsImpl from a coroutine context, an
 * Android context, a selected text type and a locale list. Every other selector, including any
 * value outside 0 to 6, runs the same composable body. That body takes a page loading state, a
 * callback, the composer and a change bitmask, and works out which inputs changed. It then either
 * draws a full-size white CustomStateLayout or skips to the end of the group, and returns Unit.
 */
package moe.jalnono.app.ui.manga;

import android.content.Context;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl;
import androidx.compose.foundation.text.selection.SelectedTextType;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.intl.LocaleList;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import moe.jalnono.app.widget.PageLoadingState;
import moe.jalnono.app.widget.PageTopBarKt;

public final class ComposableSingletons$MangaReaderPageKt$$ExternalSyntheticLambda0 implements Function4 {
    /**
     * Picks the branch in invoke; it is set once in the constructor and never reassigned, so one
     * instance always takes the same branch.
     */
    public final byte $r8$classId;

    public ComposableSingletons$MangaReaderPageKt$$ExternalSyntheticLambda0(byte classId) {
        this.$r8$classId = classId;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        byte classId = this.$r8$classId;
        // Returned by every branch except selector 1, which returns the object it builds instead.
        Unit unit = Unit.INSTANCE;
        switch (classId) {
            case 0: {
                PageLoadingState pageLoadingState = (PageLoadingState) p1;
                Function1 callback = (Function1) p2;
                Composer composer = (Composer) p3;
                int changed = (Integer) p4;
                // Calling getClass on both arguments makes a null state or callback throw
                // NullPointerException here, before the composer is touched.
                pageLoadingState.getClass();
                callback.getClass();
                // flags starts as the caller's bits; the two checks below fill in a state for an
                // argument only where the caller left its bits at zero.
                int flags = changed;
                // Bits 1 and 2 (mask 6) describe the state argument; when both are zero the
                // composer compares the enum ordinal and 4 (changed) or 2 (same) is added.
                // Example: changed 0 with the same ordinal as last time gives flags 2.
                if ((changed & 6) == 0) {
                    flags |= ((GapComposer) composer).changed(pageLoadingState.ordinal()) ? 4 : 2;
                }
                // Bits 4 and 5 (mask 48) do the same for the callback, compared by instance: 32 if
                // it is a different object, 16 if it is the same one. Continuing the example,
                // flags becomes 2 | 16 = 18.
                if ((changed & 48) == 0) {
                    flags |= ((GapComposer) composer).changedInstance(callback) ? 32 : 16;
                }
                // The body is skipped only when flags & 147 equals 146, that is bits 2, 16 and 128
                // set and bit 1 clear. With the example flags 18, 18 & 147 is 18, not 146, so the
                // layout is drawn. The lowest bit is passed through as the second argument.
                if (((GapComposer) composer).shouldExecute((flags & 147) != 146, flags & 1)) {
                    // The packed flags keep the state bits (flags & 14) and add 432, which sets
                    // bits 4, 5, 7 and 8 for the second and third arguments, both constants here.
                    // A shift by 9 moves the callback bits from positions 4 to 6 up to 13 to 15,
                    // so 32 becomes 16384. The final 8 sets only the bit for the fourth argument,
                    // which is passed as null.
                    PageTopBarKt.CustomStateLayout_T042LqI(pageLoadingState, SizeKt.FillWholeMaxSize, Color.White, null, callback, (GapComposer) composer, (flags & 14) | 432 | ((flags << 9) & 57344), 8);
                } else {
                    ((GapComposer) composer).skipToGroupEnd();
                }
                break;
            }
            // The only branch that leaves early: the four arguments are cast in order and handed
            // straight to the PlatformSelectionBehaviorsImpl constructor, whose result is returned
            // instead of Unit.
            case 1: {
                CoroutineContext coroutineContext = (CoroutineContext) p1;
                Context context = (Context) p2;
                SelectedTextType selectedTextType = (SelectedTextType) p3;
                LocaleList list = (LocaleList) p4;
                return new PlatformSelectionBehaviorsImpl(coroutineContext, context, selectedTextType, list);
            }
            // Same steps as case 0: null checks on state and callback, change detection, then draw
            // or skip.
            case 2: {
                PageLoadingState pageLoadingState = (PageLoadingState) p1;
                Function1 callback = (Function1) p2;
                Composer composer = (Composer) p3;
                int changed = (Integer) p4;
                pageLoadingState.getClass();
                callback.getClass();
                int flags = changed;
                if ((changed & 6) == 0) {
                    flags |= ((GapComposer) composer).changed(pageLoadingState.ordinal()) ? 4 : 2;
                }
                if ((changed & 48) == 0) {
                    flags |= ((GapComposer) composer).changedInstance(callback) ? 32 : 16;
                }
                if (((GapComposer) composer).shouldExecute((flags & 147) != 146, flags & 1)) {
                    PageTopBarKt.CustomStateLayout_T042LqI(pageLoadingState, SizeKt.FillWholeMaxSize, Color.White, null, callback, (GapComposer) composer, (flags & 14) | 432 | ((flags << 9) & 57344), 8);
                } else {
                    ((GapComposer) composer).skipToGroupEnd();
                }
                break;
            }
            // Identical to case 0, including the 147/146 skip test and the packed flags passed to
            // CustomStateLayout_T042LqI.
            case 3: {
                PageLoadingState pageLoadingState = (PageLoadingState) p1;
                Function1 callback = (Function1) p2;
                Composer composer = (Composer) p3;
                int changed = (Integer) p4;
                pageLoadingState.getClass();
                callback.getClass();
                int flags = changed;
                if ((changed & 6) == 0) {
                    flags |= ((GapComposer) composer).changed(pageLoadingState.ordinal()) ? 4 : 2;
                }
                if ((changed & 48) == 0) {
                    flags |= ((GapComposer) composer).changedInstance(callback) ? 32 : 16;
                }
                if (((GapComposer) composer).shouldExecute((flags & 147) != 146, flags & 1)) {
                    PageTopBarKt.CustomStateLayout_T042LqI(pageLoadingState, SizeKt.FillWholeMaxSize, Color.White, null, callback, (GapComposer) composer, (flags & 14) | 432 | ((flags << 9) & 57344), 8);
                } else {
                    ((GapComposer) composer).skipToGroupEnd();
                }
                break;
            }
            // Identical to case 0; the state and callback casts fail with ClassCastException if
            // other argument types are passed.
            case 4: {
                PageLoadingState pageLoadingState = (PageLoadingState) p1;
                Function1 callback = (Function1) p2;
                Composer composer = (Composer) p3;
                int changed = (Integer) p4;
                pageLoadingState.getClass();
                callback.getClass();
                int flags = changed;
                if ((changed & 6) == 0) {
                    flags |= ((GapComposer) composer).changed(pageLoadingState.ordinal()) ? 4 : 2;
                }
                if ((changed & 48) == 0) {
                    flags |= ((GapComposer) composer).changedInstance(callback) ? 32 : 16;
                }
                if (((GapComposer) composer).shouldExecute((flags & 147) != 146, flags & 1)) {
                    PageTopBarKt.CustomStateLayout_T042LqI(pageLoadingState, SizeKt.FillWholeMaxSize, Color.White, null, callback, (GapComposer) composer, (flags & 14) | 432 | ((flags << 9) & 57344), 8);
                } else {
                    ((GapComposer) composer).skipToGroupEnd();
                }
                break;
            }
            // Identical to case 0, drawing the same full-size white layout.
            case 5: {
                PageLoadingState pageLoadingState = (PageLoadingState) p1;
                Function1 callback = (Function1) p2;
                Composer composer = (Composer) p3;
                int changed = (Integer) p4;
                pageLoadingState.getClass();
                callback.getClass();
                int flags = changed;
                if ((changed & 6) == 0) {
                    flags |= ((GapComposer) composer).changed(pageLoadingState.ordinal()) ? 4 : 2;
                }
                if ((changed & 48) == 0) {
                    flags |= ((GapComposer) composer).changedInstance(callback) ? 32 : 16;
                }
                if (((GapComposer) composer).shouldExecute((flags & 147) != 146, flags & 1)) {
                    PageTopBarKt.CustomStateLayout_T042LqI(pageLoadingState, SizeKt.FillWholeMaxSize, Color.White, null, callback, (GapComposer) composer, (flags & 14) | 432 | ((flags << 9) & 57344), 8);
                } else {
                    ((GapComposer) composer).skipToGroupEnd();
                }
                break;
            }
            // Identical to case 0; only the selector value that reaches it differs.
            case 6: {
                PageLoadingState pageLoadingState = (PageLoadingState) p1;
                Function1 callback = (Function1) p2;
                Composer composer = (Composer) p3;
                int changed = (Integer) p4;
                pageLoadingState.getClass();
                callback.getClass();
                int flags = changed;
                if ((changed & 6) == 0) {
                    flags |= ((GapComposer) composer).changed(pageLoadingState.ordinal()) ? 4 : 2;
                }
                if ((changed & 48) == 0) {
                    flags |= ((GapComposer) composer).changedInstance(callback) ? 32 : 16;
                }
                if (((GapComposer) composer).shouldExecute((flags & 147) != 146, flags & 1)) {
                    PageTopBarKt.CustomStateLayout_T042LqI(pageLoadingState, SizeKt.FillWholeMaxSize, Color.White, null, callback, (GapComposer) composer, (flags & 14) | 432 | ((flags << 9) & 57344), 8);
                } else {
                    ((GapComposer) composer).skipToGroupEnd();
                }
                break;
            }
            // Reached for 7 and every other byte not listed, negatives included, and behaves like
            // case 0, so an unexpected selector still draws the layout rather than failing.
            default: {
                PageLoadingState pageLoadingState = (PageLoadingState) p1;
                Function1 callback = (Function1) p2;
                Composer composer = (Composer) p3;
                int changed = (Integer) p4;
                pageLoadingState.getClass();
                callback.getClass();
                int flags = changed;
                if ((changed & 6) == 0) {
                    flags |= ((GapComposer) composer).changed(pageLoadingState.ordinal()) ? 4 : 2;
                }
                if ((changed & 48) == 0) {
                    flags |= ((GapComposer) composer).changedInstance(callback) ? 32 : 16;
                }
                if (((GapComposer) composer).shouldExecute((flags & 147) != 146, flags & 1)) {
                    PageTopBarKt.CustomStateLayout_T042LqI(pageLoadingState, SizeKt.FillWholeMaxSize, Color.White, null, callback, (GapComposer) composer, (flags & 14) | 432 | ((flags << 9) & 57344), 8);
                } else {
                    ((GapComposer) composer).skipToGroupEnd();
                }
                break;
            }
        }
        // Reached after every composable branch, whether it drew the layout or skipped; only
        // selector 1 returns earlier.
        return unit;
    }
}
