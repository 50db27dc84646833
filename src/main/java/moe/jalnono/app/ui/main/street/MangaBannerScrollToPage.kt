/*
 * Callable that launches a coroutine in scope and jumps the carousel straight to page without
 * animation; no range check is made here.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.material3.carousel.CarouselState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 跳转到指定页
 */
private class MangaBannerScrollToPage(
    private val scope: CoroutineScope,
    private val state: CarouselState,
    private val page: Int
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            state.scrollToItem(page)
        }
    }
}
