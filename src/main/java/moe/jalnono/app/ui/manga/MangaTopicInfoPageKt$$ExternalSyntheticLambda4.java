/*
 * Reruns one of four composables with the string and Function1 it captured. invoke takes the
 * Composer, leaves its second argument unused, and passes Updater.updateChangedFlags(1) as the
 * flags. Depending on the byte it calls MangaInfoPageKt.MangaTopicInfoPage, one of two
 * XFVideoPageKt.KingKongItem variants, or SiliRankPageKt.SiliTopicInfoPage.
 */
package moe.jalnono.app.ui.manga;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import moe.jalnono.app.ui.main.street.video.XFVideoPageKt;
import moe.jalnono.app.ui.video.silisili.SiliRankPageKt;

public final class MangaTopicInfoPageKt$$ExternalSyntheticLambda4 implements Function2 {
    public final byte $r8$classId;
    public final String f$0;
    public final Function1 f$1;

    public MangaTopicInfoPageKt$$ExternalSyntheticLambda4(String str, Function1 function, int changed, byte classId) {
        $r8$classId = classId;
        f$0 = str;
        f$1 = function;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte classId = $r8$classId;
        Unit unit = Unit.INSTANCE;
        Function1 function = f$1;
        String str = f$0;
        Composer composer = (Composer) composerArg;
        switch (classId) {
            case 0:
                MangaInfoPageKt.MangaTopicInfoPage(Updater.updateChangedFlags(1), composer, str, function);
                return unit;
            case 1:
                XFVideoPageKt.KingKongItem(Updater.updateChangedFlags(1), composer, str, function);
                return unit;
            case 2:
                XFVideoPageKt.KingKongItem$1(Updater.updateChangedFlags(1), composer, str, function);
                return unit;
            // Any byte other than 0, 1 and 2 calls SiliTopicInfoPage.
            default:
                SiliRankPageKt.SiliTopicInfoPage(Updater.updateChangedFlags(1), composer, str, function);
                return unit;
        }
    }

    /**
     * Takes the same values in the other order and fills the same fields, so both constructors
     * give identical behavior for the same arguments.
     */
    public MangaTopicInfoPageKt$$ExternalSyntheticLambda4(Function1 function, String str, int changed, byte classId) {
        $r8$classId = classId;
        f$1 = function;
        f$0 = str;
    }
}
