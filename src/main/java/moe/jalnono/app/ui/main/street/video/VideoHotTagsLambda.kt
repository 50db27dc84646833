/*
 * A plain click handler that builds a VideoHotTagsPageRoute from the bean's title and url and
 * passes it to the supplied callback.
 */
package moe.jalnono.app.ui.main.street.video

import com.ixtenia.shared.bean.video.HomeBangumiCardBean

import moe.jalnono.app.nav.VideoHotTagsPageRoute

class VideoHotTagsLambda(
    private val function: (VideoHotTagsPageRoute) -> Unit,
    private val bean: HomeBangumiCardBean,
    private val classId: Byte
) : () -> Unit {

    override fun invoke() {
        // All five branches make the identical call, so classId does not change the outcome. A new
        // route object is built on every invocation.
        when (classId) {
            0.toByte() -> function.invoke(VideoHotTagsPageRoute(bean.title, bean.url))
            1.toByte() -> function.invoke(VideoHotTagsPageRoute(bean.title, bean.url))
            2.toByte() -> function.invoke(VideoHotTagsPageRoute(bean.title, bean.url))
            3.toByte() -> function.invoke(VideoHotTagsPageRoute(bean.title, bean.url))
            else -> function.invoke(VideoHotTagsPageRoute(bean.title, bean.url))
        }
    }

}
