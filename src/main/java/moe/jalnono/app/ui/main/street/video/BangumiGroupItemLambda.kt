/*
 * Makes the same classId-to-variant choice as BangumiGridItemLambda, but as a plain composable
 * with no receiver. That lets it stand where a no-argument composable content lambda is expected.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.runtime.Composable

import com.ixtenia.shared.bean.video.HomeBangumiCardBean

import moe.jalnono.app.nav.VideoHotTagsPageRoute

class BangumiGroupItemLambda(
    private val function: (VideoHotTagsPageRoute) -> Unit,
    private val bean: HomeBangumiCardBean,
    changed: Int,
    private val classId: Byte
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Values outside 0 to 3, for example 7, render BangumiGroupItem3.
        when (classId) {
            0.toByte() -> BangumiGroupItem4(function, bean)
            1.toByte() -> BangumiGroupItem(function, bean)
            2.toByte() -> BangumiGroupItem1(function, bean)
            3.toByte() -> BangumiGroupItem2(function, bean)
            else -> BangumiGroupItem3(function, bean)
        }
    }
}
