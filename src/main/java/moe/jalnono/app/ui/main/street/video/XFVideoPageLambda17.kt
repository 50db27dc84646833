/*
 * Turns a click on a day-news item into navigation by giving function1 a VideoInfoPageRoute built
 * from bean's title and url, whose first argument depends on classId.
 */
package moe.jalnono.app.ui.main.street.video

import com.ixtenia.shared.bean.video.DayNewsListBean
import moe.jalnono.app.nav.VideoInfoPageRoute

// Click handler opening a day-news item; classId picks the route's first argument.
class XFVideoPageLambda17(
    val function1: (Any) -> Unit,
    val bean: DayNewsListBean,
    val classId: Byte
) : Function0<Unit> {
    override operator fun invoke() {
        // classId 0 gives 1, 1 gives 0, 2 gives 4, 3 gives 3, and any other value, for example 7,
        // gives 2.
        when (classId.toInt()) {
            0 -> function1.invoke(VideoInfoPageRoute(1, bean.title, bean.url))
            1 -> function1.invoke(VideoInfoPageRoute(0, bean.title, bean.url))
            2 -> function1.invoke(VideoInfoPageRoute(4, bean.title, bean.url))
            3 -> function1.invoke(VideoInfoPageRoute(3, bean.title, bean.url))
            else -> function1.invoke(VideoInfoPageRoute(2, bean.title, bean.url))
        }
    }
}
