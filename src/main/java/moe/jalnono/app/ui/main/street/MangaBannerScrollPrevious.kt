/*
 * Animates the banner carousel back by one item.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.carousel.CarouselState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun scrollToPreviousPage(carouselState: CarouselState) {
    val pagerState = carouselState.pagerState
    // On page 0 the result stays 0 and does not wrap to the last item.
    val previousPage = (pagerState.currentPage - 1).coerceAtLeast(0)
    carouselState.animateScrollToItem(previousPage)
}
