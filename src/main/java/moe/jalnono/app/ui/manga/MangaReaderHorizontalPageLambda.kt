/*
 * Renders one page of the horizontal pager. A page index past the end of list draws an empty
 * full-size box; otherwise the image at that index is shown through HorizontalPagerContent.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ixtenia.shared.bean.manga.MangaInfoBean
import moe.jalnono.app.widget.reader.state.MangaReaderState

/**
 * 漫画阅读横向 page 模式
 */
private class MangaReaderHorizontalPageLambda(
    private val list: List<MangaInfoBean.Chapter.Content?>,
    private val enabled: Boolean,
    private val state: MangaReaderState,
    private val onPageChanged: (Int) -> Unit,
    private val built: HashMap<Any?, Any?>,
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: PagerScope, page: Int) {
        if (list.size <= page) {
            Box(modifier = Modifier.fillMaxSize())
            return
        }
        val image = list[page]
        HorizontalPagerContent(
            enabled = enabled,
            image = image,
            touchZoom = state.touchZoom,
            onPageChanged = onPageChanged,
            callback = remember(image, built) {
                { result: Any? -> built[image] = result }
            },
        )
    }
}
