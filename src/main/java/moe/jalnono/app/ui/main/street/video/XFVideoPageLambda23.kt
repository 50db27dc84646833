/*
 * Turns a click on a banner item into navigation by giving function1 a VideoInfoPageRoute built
 * from bean's title and url, with a first argument chosen by classId.
 */
package moe.jalnono.app.ui.main.street.video

import com.ixtenia.shared.bean.video.BannerListBean
import moe.jalnono.app.nav.VideoInfoPageRoute

// Click handler opening a banner item; classId picks the route's first argument.
class XFVideoPageLambda23(
    val function1: (Any) -> Unit,
    val bean: BannerListBean,
    val classId: Byte
) : Function0<Unit> {
    override operator fun invoke() {
        // classId 0 gives 1, 1 gives 4, 2 gives 3, and any other value, for example 3 or -1, gives
        // 2.
        when (classId.toInt()) {
            0 -> function1.invoke(VideoInfoPageRoute(1, bean.title, bean.url))
            1 -> function1.invoke(VideoInfoPageRoute(4, bean.title, bean.url))
            2 -> function1.invoke(VideoInfoPageRoute(3, bean.title, bean.url))
            else -> function1.invoke(VideoInfoPageRoute(2, bean.title, bean.url))
        }
    }
}
