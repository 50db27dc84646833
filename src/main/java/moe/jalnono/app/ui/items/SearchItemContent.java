/*
 * Draws one video list entry in one of four layouts, chosen by $id. It passes the captured click
 * handler and VideoMainListBean to the matching BookItemKt or SiliRankPageKt function each time
 * Compose invokes it with a Composer.
 */
package moe.jalnono.app.ui.items;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;

import com.ixtenia.shared.bean.video.VideoMainListBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import moe.jalnono.app.ui.video.silisili.SiliRankPageKt;

public final class SearchItemContent implements Function2 {
    public final byte $id;
    public final Function1 $onClick;
    public final VideoMainListBean $bean;

    public SearchItemContent(Function1 onClick, VideoMainListBean bean, int i, byte id) {
        this.$id = id;
        this.$onClick = onClick;
        this.$bean = bean;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte b = this.$id;
        Function1 function1 = this.$onClick;
        VideoMainListBean bean = this.$bean;
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // 0 draws SearchVideoGridItem, 1 draws VideoGridItem and 2 draws VideoRecItem. Any other
        // byte falls to SiliAnimeTopicItem.
        switch (b) {
            case 1:
                // 65 is 64 + 1, so it sets the low force bit plus bit 6, and each branch passes
                // the same value.
                BookItemKt.VideoGridItem(function1, bean, composer, Updater.updateChangedFlags(65));
                return Unit.INSTANCE;
            case 0:
                BookItemKt.SearchVideoGridItem(function1, bean, composer, Updater.updateChangedFlags(65));
                return Unit.INSTANCE;
            case 2:
                BookItemKt.VideoRecItem(function1, bean, composer, Updater.updateChangedFlags(65));
                return Unit.INSTANCE;
            default:
                SiliRankPageKt.SiliAnimeTopicItem(function1, bean, composer, Updater.updateChangedFlags(65));
                return Unit.INSTANCE;
        }
    }
}
