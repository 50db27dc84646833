/*
 * A one-argument function whose branch is chosen by a selector byte, with an int stored alongside
 * it. Selector 0 null-checks the CreationExtras argument and returns a new MangaListVM built from
 * the int. Every other selector treats the argument as a FocusTargetNode and returns the boxed
 * Boolean from a focus call with the int; selector 3 uses assignFocus and the rest use
 * requestFocus.
 */
package moe.jalnono.app.ui.manga;

import androidx.compose.ui.focus.FocusTargetNode;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

import moe.jalnono.app.ui.manga.vm.MangaListVM;

public final class MangaListPageKt$$ExternalSyntheticLambda0 implements Function1 {
    public final byte $r8$classId;
    public final int f$0;

    public MangaListPageKt$$ExternalSyntheticLambda0(int value, byte classId) {
        this.$r8$classId = classId;
        this.f$0 = value;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        byte classId = this.$r8$classId;
        int value = this.f$0;
        switch (classId) {
            case 0:
                ((CreationExtras) argument).getClass();
                return new MangaListVM(value);
            case 1:
                return Boolean.valueOf(((FocusTargetNode) argument).requestFocus_3ESFkO8(value));
            case 2:
                return Boolean.valueOf(((FocusTargetNode) argument).requestFocus_3ESFkO8(value));
            case 3:
                return Boolean.valueOf(((FocusTargetNode) argument).assignFocus_3ESFkO8(value));
            case 4:
                return Boolean.valueOf(((FocusTargetNode) argument).requestFocus_3ESFkO8(value));
            default:
                return Boolean.valueOf(((FocusTargetNode) argument).requestFocus_3ESFkO8(value));
        }
    }
}
