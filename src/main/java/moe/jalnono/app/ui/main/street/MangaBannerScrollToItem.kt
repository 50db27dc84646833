/*
 * Callable that launches a coroutine in scope to animate the carousel to page, but only when page
 * is a valid index of list.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.material3.carousel.CarouselState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 在列表范围内跳转到指定页
 */
private class MangaBannerScrollToItem(
    private val scope: CoroutineScope,
    private val state: CarouselState,
    private val list: List<Any?>,
    private val page: Int
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // With a 5-item list, pages 0 to 4 animate, while 5 or -1 do nothing.
            if (page in list.indices) {
                state.animateScrollToItem(page)
            }
        }
    }
}
