/*
 * Animates the banner carousel one item forward, stopping at the end.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.carousel.CarouselState

// 스크롤 되는 이벤트
@OptIn(ExperimentalMaterial3Api::class)
suspend fun scrollToNextPage(carouselState: CarouselState, images: List<MangaModel>) {
    val pagerState = carouselState.pagerState
    // An empty list caps at 0, not -1. With 3 images on page 2, the target stays 2.
    val nextPage = (pagerState.currentPage + 1).coerceAtMost(images.lastIndex.coerceAtLeast(0))
    carouselState.animateScrollToItem(nextPage)
}
