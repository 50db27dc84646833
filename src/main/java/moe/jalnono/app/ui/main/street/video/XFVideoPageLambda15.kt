/*
 * Turns a click on a bangumi item into navigation by building a VideoInfoPageRoute from bean's
 * title and url, with a first argument chosen by classId, and handing it to function1.
 */
package moe.jalnono.app.ui.main.street.video

import com.ixtenia.shared.bean.video.HomeBangumiListBean
import moe.jalnono.app.nav.VideoInfoPageRoute

// Click handler opening a bangumi item; classId picks the route's first argument.
class XFVideoPageLambda15(
    val function1: (Any) -> Unit,
    val bean: HomeBangumiListBean,
    val classId: Byte
) : Function0<Unit> {
    override operator fun invoke() {
        // classId 0 gives 1, both 1 and 2 give 0, 3 gives 4, 4 gives 3, and any other value, for
        // example 5, gives 2.
        when (classId.toInt()) {
            0 -> function1.invoke(VideoInfoPageRoute(1, bean.title, bean.url))
            1 -> function1.invoke(VideoInfoPageRoute(0, bean.title, bean.url))
            2 -> function1.invoke(VideoInfoPageRoute(0, bean.title, bean.url))
            3 -> function1.invoke(VideoInfoPageRoute(4, bean.title, bean.url))
            4 -> function1.invoke(VideoInfoPageRoute(3, bean.title, bean.url))
            else -> function1.invoke(VideoInfoPageRoute(2, bean.title, bean.url))
        }
    }
}
