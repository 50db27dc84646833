/*
 * Builds a navigation target from the captured VideoMainListBean and hands it to the captured
 * function. Which target is built depends on $id.
 */
package moe.jalnono.app.ui.items;

import com.ixtenia.shared.bean.video.VideoMainListBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import moe.jalnono.app.nav.SiliTopicInfoPageNav;
import moe.jalnono.app.nav.VideoInfoPageRoute;

public final class SearchItemOpenAction implements Function0 {
    public final byte $id;
    public final Function1 $function;
    public final VideoMainListBean $bean;

    public SearchItemOpenAction(Function1 function, VideoMainListBean bean, byte id) {
        this.$id = id;
        this.$function = function;
        this.$bean = bean;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Ids 0 to 2, the values SearchItemContent draws as video items, open VideoInfoPageRoute
        // with the bean's sourceType, title and url, in that order.
        switch (this.$id) {
            case 0:
            case 1:
            case 2:
                String title = this.$bean.title;
                String url = this.$bean.url;
                int sourceType = this.$bean.sourceType;
                this.$function.invoke(new VideoInfoPageRoute(sourceType, title, url));
                return unit;
            default:
                // Any other id opens SiliTopicInfoPageNav, which needs only the bean's url.
                String sourceBean = this.$bean.url;
                this.$function.invoke(new SiliTopicInfoPageNav(sourceBean));
                return unit;
        }
    }
}
