/*
 * Renders a hero carousel of manga items that fills the width its row has left over. The caller
 * supplies the carousel state, the item list, a click callback and a shared visibility flag.
 * invoke picks a layout by classId and passes each item index, together with those values, to a
 * MangaBannerItemLambda built for that item.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.material3.carousel.HorizontalCenteredHeroCarousel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * classId picks the variant: values 0 to 4 are passed to each item unchanged, and any other value,
 * such as 7, is passed as 5.
 */
@OptIn(ExperimentalMaterial3Api::class)
class MangaBannerContentLambda(private val carouselState: CarouselState, private val items: List<MangaModel>, private val onItemClick: (MangaModel) -> Unit, private val visibleState: MutableState<Boolean>, private val classId: Byte) {
    @Composable
    operator fun invoke(it: RowScope): Unit = when (classId) {
        // The content lambda runs in the carousel's item scope, so `this` passes that scope along
        // with itemIndex. A new MangaBannerItemLambda is built on every call.
        0.toByte() -> HorizontalCenteredHeroCarousel(state = carouselState,
modifier = with(it) { Modifier.weight(1F, true) },
maxItemWidth = 320.dp, itemSpacing = 12.dp, contentPadding = PaddingValues(horizontal = 6.dp),
content = { itemIndex -> MangaBannerItemLambda(items, onItemClick, visibleState, 0)(this, itemIndex) })
        1.toByte() -> HorizontalCenteredHeroCarousel(state = carouselState,
modifier = with(it) { Modifier.weight(1F, true) },
maxItemWidth = 320.dp, itemSpacing = 12.dp, contentPadding = PaddingValues(horizontal = 2.dp),
content = { itemIndex -> MangaBannerItemLambda(items, onItemClick, visibleState, 1)(this, itemIndex) })
        2.toByte() -> HorizontalCenteredHeroCarousel(state = carouselState,
modifier = with(it) { Modifier.weight(1F, true) },
maxItemWidth = 320.dp, itemSpacing = 12.dp, contentPadding = PaddingValues(horizontal = 2.dp),
content = { itemIndex -> MangaBannerItemLambda(items, onItemClick, visibleState, 2)(this, itemIndex) })
        3.toByte() -> HorizontalCenteredHeroCarousel(state = carouselState,
modifier = with(it) { Modifier.weight(1F, true) },
maxItemWidth = 320.dp, itemSpacing = 12.dp, contentPadding = PaddingValues(horizontal = 2.dp),
content = { itemIndex -> MangaBannerItemLambda(items, onItemClick, visibleState, 3)(this, itemIndex) })
        4.toByte() -> HorizontalCenteredHeroCarousel(state = carouselState,
modifier = with(it) { Modifier.weight(1F, true) },
maxItemWidth = 320.dp, itemSpacing = 12.dp, contentPadding = PaddingValues(horizontal = 2.dp),
content = { itemIndex -> MangaBannerItemLambda(items, onItemClick, visibleState, 4)(this, itemIndex) })
        else -> HorizontalCenteredHeroCarousel(state = carouselState,
modifier = with(it) { Modifier.weight(1F, true) },
maxItemWidth = 320.dp, itemSpacing = 12.dp, contentPadding = PaddingValues(horizontal = 2.dp),
content = { itemIndex -> MangaBannerItemLambda(items, onItemClick, visibleState, 5)(this, itemIndex) })
    }
}
