/*
 * Writes one incoming value into a Compose MutableState, serving as the one-argument callback
 * handed to UI code. classId, fixed at construction, selects how the value is cast and stored.
 * String, AnimeEpInfo, Boolean and RelativeLayoutBounds values are stored directly, and seven ids
 * forward a Boolean to MangaReadPage$lambda$20 with the same state. One id instead reads the state
 * and returns an IntOffset, leaving the state unchanged.
 */
package moe.jalnono.app.ui.search;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.spatial.RelativeLayoutBounds;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntOffset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import moe.jalnono.app.bean.AnimeEpInfo;
import moe.jalnono.app.ui.manga.MangaInfoPageKt;

public final class SearchSheetSetterLambda implements Function1 {
    public final byte classId;
    public final MutableState state;

    public SearchSheetSetterLambda(MutableState state, byte classId) {
        this.classId = classId;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        // Each branch casts the argument to the type its id expects, so a value of another type
        // throws ClassCastException. Ids outside 0 to 18, including negative ones, fall to the
        // RelativeLayoutBounds default.
        switch (classId) {
            case 0: {
                String str = (String) value;
                // getClass() here and in the later branches throws NullPointerException on a null
                // argument, so null never reaches setValue and the state keeps its old value.
                str.getClass();
                state.setValue(str);
                return unit;
            }
            case 1: {
                // Ids 1 to 7 all make this same call, and the state is passed along rather than
                // set here.
                MangaInfoPageKt.MangaReadPage$lambda$20(state, (Boolean) value);
                return unit;
            }
            case 2: {
                MangaInfoPageKt.MangaReadPage$lambda$20(state, (Boolean) value);
                return unit;
            }
            case 3: {
                MangaInfoPageKt.MangaReadPage$lambda$20(state, (Boolean) value);
                return unit;
            }
            case 4: {
                MangaInfoPageKt.MangaReadPage$lambda$20(state, (Boolean) value);
                return unit;
            }
            case 5: {
                MangaInfoPageKt.MangaReadPage$lambda$20(state, (Boolean) value);
                return unit;
            }
            case 6: {
                MangaInfoPageKt.MangaReadPage$lambda$20(state, (Boolean) value);
                return unit;
            }
            case 7: {
                MangaInfoPageKt.MangaReadPage$lambda$20(state, (Boolean) value);
                return unit;
            }
            case 8: {
                String str2 = (String) value;
                str2.getClass();
                state.setValue(str2);
                return unit;
            }
            case 9: {
                String str3 = (String) value;
                str3.getClass();
                state.setValue(str3);
                return unit;
            }
            case 10: {
                String str4 = (String) value;
                str4.getClass();
                state.setValue(str4);
                return unit;
            }
            case 11: {
                Density density = (Density) value;
                density.getClass();
                // The state must hold a Number, and its float is truncated toward zero, so 125.7f
                // becomes 125. Then -125/10 gives -12, since integer division also truncates
                // toward zero, and -12 ends up in the high word with the low word 0. A state of
                // -37f gives 3.
                int offsetPx = (int) ((Number) state.getValue()).floatValue();
                // Horizontal offset of a tenth of the negated value, packed into the x half of IntOffset
                return new IntOffset((long) ((-offsetPx) / 10) << 32);
            }
            case 12: {
                AnimeEpInfo animeEpInfo = (AnimeEpInfo) value;
                animeEpInfo.getClass();
                state.setValue(animeEpInfo);
                return unit;
            }
            case 13: {
                AnimeEpInfo animeEpInfo2 = (AnimeEpInfo) value;
                animeEpInfo2.getClass();
                state.setValue(animeEpInfo2);
                return unit;
            }
            case 14: {
                AnimeEpInfo animeEpInfo3 = (AnimeEpInfo) value;
                animeEpInfo3.getClass();
                state.setValue(animeEpInfo3);
                return unit;
            }
            case 15: {
                AnimeEpInfo animeEpInfo4 = (AnimeEpInfo) value;
                animeEpInfo4.getClass();
                state.setValue(animeEpInfo4);
                return unit;
            }
            case 16: {
                Boolean bool = (Boolean) value;
                // booleanValue() only serves to throw NullPointerException on a null Boolean
                // before it is stored.
                bool.booleanValue();
                state.setValue(bool);
                return unit;
            }
            case 17: {
                Boolean bool2 = (Boolean) value;
                bool2.booleanValue();
                state.setValue(bool2);
                return unit;
            }
            case 18: {
                RelativeLayoutBounds relativeLayoutBounds = (RelativeLayoutBounds) value;
                relativeLayoutBounds.getClass();
                state.setValue(relativeLayoutBounds);
                return unit;
            }
            default: {
                RelativeLayoutBounds relativeLayoutBounds2 = (RelativeLayoutBounds) value;
                relativeLayoutBounds2.getClass();
                state.setValue(relativeLayoutBounds2);
                return unit;
            }
        }
    }
}
