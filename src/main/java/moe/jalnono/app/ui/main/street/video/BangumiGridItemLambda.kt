/*
 * Wraps a navigation callback, a card bean and a selector byte in an object that serves as a
 * composable lazy-grid item body. Invoking it draws one of five BangumiGroupItem variants, chosen
 * by classId.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.ixtenia.shared.bean.video.HomeBangumiCardBean

import moe.jalnono.app.nav.VideoHotTagsPageRoute

class BangumiGridItemLambda(
    private val function: (VideoHotTagsPageRoute) -> Unit,
    private val bean: HomeBangumiCardBean,
    private val classId: Byte
) : @Composable LazyGridItemScope.() -> Unit {

    @Composable
    override fun invoke(itemScope: LazyGridItemScope) {
        // The item scope is never read. classId values 0 to 3 pick fixed variants. Any other
        // value, such as 4 or -1, falls through to BangumiGroupItem3. Every branch gets the same
        // callback and bean.
        when (classId) {
            0.toByte() -> BangumiGroupItem4(function, bean)
            1.toByte() -> BangumiGroupItem(function, bean)
            2.toByte() -> BangumiGroupItem1(function, bean)
            3.toByte() -> BangumiGroupItem2(function, bean)
            else -> BangumiGroupItem3(function, bean)
        }
    }

}
