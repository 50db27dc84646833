/*
 * Sets a Compose MutableState to a fixed value when invoked with no arguments; classId, fixed at
 * construction, picks the action. Most ids store true or false, while ids 4, 14, 19 and 21 flip
 * the current Boolean. Id 8 stores an empty string, and every id outside 0 to 27 hands the state
 * to VPController$lambda$37 with false.
 */
package moe.jalnono.app.ui.search;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import moe.jalnono.app.widget.videoplayer.VideoPlayerKt;

public final class SearchSheetToggleLambda implements Function0 {
    public final byte classId;
    public final MutableState state;

    public SearchSheetToggleLambda(MutableState state, byte classId) {
        this.classId = classId;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (classId) {
            case 0:
                state.setValue(true);
                return unit;
            case 1:
                state.setValue(false);
                return unit;
            case 2:
                state.setValue(false);
                return unit;
            case 3:
                state.setValue(true);
                return unit;
            case 4:
                // Toggling reads the state as a Boolean first. A state holding another type throws
                // ClassCastException, and a null one throws NullPointerException on unboxing, in
                // both cases before anything is written. A state of true becomes false, and the
                // next call restores true.
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return unit;
            case 5:
                state.setValue(false);
                return unit;
            case 6:
                state.setValue(true);
                return unit;
            case 7:
                state.setValue(true);
                return unit;
            case 8:
                // This is the only id that writes a String, so the state it is built with must
                // hold text rather than a flag.
                state.setValue("");
                return unit;
            case 9:
                state.setValue(false);
                return unit;
            case 10:
                state.setValue(true);
                return unit;
            case 11:
                state.setValue(true);
                return unit;
            case 12:
                state.setValue(false);
                return unit;
            case 13:
                state.setValue(false);
                return unit;
            case 14:
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return unit;
            case 15:
                state.setValue(true);
                return unit;
            case 16:
                state.setValue(true);
                return unit;
            case 17:
                state.setValue(false);
                return unit;
            case 18:
                state.setValue(false);
                return unit;
            case 19:
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return unit;
            case 20:
                state.setValue(true);
                return unit;
            case 21:
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return unit;
            case 22:
                state.setValue(false);
                return unit;
            case 23:
                state.setValue(true);
                return unit;
            case 24:
                state.setValue(true);
                return unit;
            case 25:
                state.setValue(false);
                return unit;
            case 26:
                state.setValue(false);
                return unit;
            case 27:
                state.setValue(true);
                return unit;
            default:
                // Ids outside 0 to 27, including negative bytes, reach this call, and the state is
                // passed along rather than set here.
                VideoPlayerKt.VPController$lambda$37(state, false);
                return unit;
        }
    }
}
