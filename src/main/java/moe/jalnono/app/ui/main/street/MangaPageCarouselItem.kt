/*
 * Draws one slide of a Material 3 carousel for several banner data types: the caller passes the
 * whole list and an index, and the composable looks up that entry, loads its picture
 * asynchronously and lays a fading caption over it. All six composables take the same path. The
 * manga variant reads cover and brief; the bangumi and four video variants read img and title, and
 * the four BannerListBean variants have identical bodies. Each must be called from a carousel's
 * item content, because maskClip and carouselItemInfo come from CarouselItemScope, which is why
 * the file opts into the experimental API.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package moe.jalnono.app.ui.main.street

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.carousel.CarouselItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import com.ixtenia.shared.bean.manga.MangaBanner
import com.ixtenia.shared.bean.video.BannerListBean
import com.ixtenia.shared.bean.video.HomeBangumiListBean
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.ic_image_err
import zenvalin.sharedui.generated.resources.ic_image_placeholder
import org.jetbrains.compose.resources.painterResource

/*
* 轮播图 - 漫画列表item
* */
@Composable
internal fun CarouselItemScope.MangaBannerCarouselItem(
    items: List<MangaBanner>,
    index: Int,
    onItemClick: (MangaBanner) -> Unit,
    visibleState: MutableState<Boolean>
) {
    // Indexes the list directly, so index must lie in 0 until items.size; any other value throws
    // IndexOutOfBoundsException. Passing the carousel's own item index for this same list keeps it
    // in range.
    val bean = items[index]
    // the caption is only shown while the item is mostly expanded
    val isCompleted by remember {
        // Both operands are state reads, so the value is recomputed when the caller toggles
        // visibleState or the carousel resizes the item during scrolling, and derivedStateOf only
        // notifies readers when the Boolean flips. Example: with maxSize 300 the threshold is 180,
        // so a size of 200 shows the caption and 150 hides it. A false visibleState hides it at
        // any size.
        derivedStateOf { visibleState.value && carouselItemInfo.size >= carouselItemInfo.maxSize * 0.6f }
    }

    // maskClip clips to the carousel's per-item mask, which narrows as the item shrinks, so the
    // fixed 180.dp box is cut to that mask. The click hands onItemClick the bean looked up above,
    // not the index.
    Box(
        modifier = Modifier.maskClip(MaterialTheme.shapes.large).height(180.dp)
            .clickable { onItemClick.invoke(bean) }) {
        // The first painter shows while the cover loads and the second replaces it if loading
        // fails. Crop scales the picture to cover the whole box and trims what overflows.
        Image(
            painter = rememberAsyncImagePainter(
                bean.cover,
                painterResource(Res.drawable.ic_image_placeholder),
                painterResource(Res.drawable.ic_image_err)
            ),
            contentDescription = "轮播图 《${bean.brief}》",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Declared after Image inside the Box, so it draws on top, pinned to the bottom edge. Only
        // opacity animates, so the caption does not slide.
        AnimatedVisibility(
            visible = isCompleted,
            modifier = Modifier.fillMaxWidth(1f).align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Modifier order matters here: the rounded clip comes before the background, so the
            // fill gets round corners, and the padding comes after it, so the padded area is
            // filled too. orEmpty turns a null brief into an empty caption.
            Text(
                modifier = Modifier.fillMaxWidth().maskClip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.onPrimary).padding(horizontal = 12.dp, vertical = 3.dp),
                color = MaterialTheme.colorScheme.primary,
                text = bean.brief.orEmpty(),
                textAlign = TextAlign.Center
            )
        }
    }
}

/*
* 轮播图 - 番剧列表item
* */
@Composable
internal fun CarouselItemScope.BangumiCarouselItem(
    items: List<HomeBangumiListBean>,
    index: Int,
    onItemClick: (HomeBangumiListBean) -> Unit,
    visibleState: MutableState<Boolean>
) {
    // Same bounds rule as the manga item: an index outside items throws before anything is drawn.
    val bean = items[index]
    // the caption is only shown while the item is mostly expanded
    val isCompleted by remember {
        // Needs visibleState true and size at least 60% of maxSize; for example, maxSize 400
        // requires a size of 240 or more.
        derivedStateOf { visibleState.value && carouselItemInfo.size >= carouselItemInfo.maxSize * 0.6f }
    }

    Box(
        modifier = Modifier.maskClip(MaterialTheme.shapes.large).height(180.dp)
            .clickable { onItemClick.invoke(bean) }) {
        // Loads img instead of cover, with the same placeholder and error painters as the manga
        // item.
        Image(
            painter = rememberAsyncImagePainter(
                bean.img,
                painterResource(Res.drawable.ic_image_placeholder),
                painterResource(Res.drawable.ic_image_err)
            ),
            contentDescription = "轮播图 《${bean.title}》",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Fades in and out with isCompleted, so a slide that shrinks below the threshold loses its
        // caption while it moves aside.
        AnimatedVisibility(
            visible = isCompleted,
            modifier = Modifier.fillMaxWidth(1f).align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // title.orEmpty() shows an empty caption when the title is null.
            Text(
                modifier = Modifier.fillMaxWidth().maskClip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.onPrimary).padding(horizontal = 12.dp, vertical = 3.dp),
                color = MaterialTheme.colorScheme.primary,
                text = bean.title.orEmpty(),
                textAlign = TextAlign.Center
            )
        }
    }
}

/*
* 轮播图 - 视频列表item
* */
@Composable
internal fun CarouselItemScope.VideoBannerCarouselItem(
    items: List<BannerListBean>,
    index: Int,
    onItemClick: (BannerListBean) -> Unit,
    visibleState: MutableState<Boolean>
) {
    // The BannerListBean list is read by index with no bounds check, so the caller must keep index
    // within items.
    val bean = items[index]
    // the caption is only shown while the item is mostly expanded
    val isCompleted by remember {
        // With maxSize 250 the caption appears once size reaches 150; a false visibleState keeps
        // it hidden regardless.
        derivedStateOf { visibleState.value && carouselItemInfo.size >= carouselItemInfo.maxSize * 0.6f }
    }

    Box(
        modifier = Modifier.maskClip(MaterialTheme.shapes.large).height(180.dp)
            .clickable { onItemClick.invoke(bean) }) {
        // img is the image model; the placeholder covers loading and the error drawable covers a
        // failed load.
        Image(
            painter = rememberAsyncImagePainter(
                bean.img,
                painterResource(Res.drawable.ic_image_placeholder),
                painterResource(Res.drawable.ic_image_err)
            ),
            contentDescription = "轮播图 《${bean.title}》",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        AnimatedVisibility(
            visible = isCompleted,
            modifier = Modifier.fillMaxWidth(1f).align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // primary text on an onPrimary fill keeps the caption readable over the image; a null
            // title shows as blank.
            Text(
                modifier = Modifier.fillMaxWidth().maskClip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.onPrimary).padding(horizontal = 12.dp, vertical = 3.dp),
                color = MaterialTheme.colorScheme.primary,
                text = bean.title.orEmpty(),
                textAlign = TextAlign.Center
            )
        }
    }
}

/*
* 轮播图 - 视频列表item
* */
@Composable
internal fun CarouselItemScope.VideoSectionBannerCarouselItem(
    items: List<BannerListBean>,
    index: Int,
    onItemClick: (BannerListBean) -> Unit,
    visibleState: MutableState<Boolean>
) {
    // Body matches VideoBannerCarouselItem line for line, so a change to one of the four
    // BannerListBean items reaches the others only if it is copied into each.
    val bean = items[index]
    // the caption is only shown while the item is mostly expanded
    val isCompleted by remember {
        // Same 0.6 ratio and visibleState gate as every other item in this file, so all captions
        // switch at the same relative size.
        derivedStateOf { visibleState.value && carouselItemInfo.size >= carouselItemInfo.maxSize * 0.6f }
    }

    Box(
        modifier = Modifier.maskClip(MaterialTheme.shapes.large).height(180.dp)
            .clickable { onItemClick.invoke(bean) }) {
        // Crop fills the 180.dp-high box, so images with another aspect ratio lose their edges
        // rather than leaving gaps.
        Image(
            painter = rememberAsyncImagePainter(
                bean.img,
                painterResource(Res.drawable.ic_image_placeholder),
                painterResource(Res.drawable.ic_image_err)
            ),
            contentDescription = "轮播图 《${bean.title}》",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        AnimatedVisibility(
            visible = isCompleted,
            modifier = Modifier.fillMaxWidth(1f).align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Text(
                modifier = Modifier.fillMaxWidth().maskClip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.onPrimary).padding(horizontal = 12.dp, vertical = 3.dp),
                color = MaterialTheme.colorScheme.primary,
                text = bean.title.orEmpty(),
                textAlign = TextAlign.Center
            )
        }
    }
}

/*
* 轮播图 - 视频列表item
* */
@Composable
internal fun CarouselItemScope.VideoRecommendBannerCarouselItem(
    items: List<BannerListBean>,
    index: Int,
    onItemClick: (BannerListBean) -> Unit,
    visibleState: MutableState<Boolean>
) {
    // Identical to VideoBannerCarouselItem; the index must again be a valid position in items.
    val bean = items[index]
    // the caption is only shown while the item is mostly expanded
    val isCompleted by remember {
        // The derivation is remembered once per item, so later reads only compare the size ratio
        // and the flag.
        derivedStateOf { visibleState.value && carouselItemInfo.size >= carouselItemInfo.maxSize * 0.6f }
    }

    Box(
        modifier = Modifier.maskClip(MaterialTheme.shapes.large).height(180.dp)
            .clickable { onItemClick.invoke(bean) }) {
        Image(
            painter = rememberAsyncImagePainter(
                bean.img,
                painterResource(Res.drawable.ic_image_placeholder),
                painterResource(Res.drawable.ic_image_err)
            ),
            contentDescription = "轮播图 《${bean.title}》",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The caption box spans the full item width, and its text is centred within it.
        AnimatedVisibility(
            visible = isCompleted,
            modifier = Modifier.fillMaxWidth(1f).align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Text(
                modifier = Modifier.fillMaxWidth().maskClip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.onPrimary).padding(horizontal = 12.dp, vertical = 3.dp),
                color = MaterialTheme.colorScheme.primary,
                text = bean.title.orEmpty(),
                textAlign = TextAlign.Center
            )
        }
    }
}

/*
* 轮播图 - 视频列表item
* */
@Composable
internal fun CarouselItemScope.VideoRankBannerCarouselItem(
    items: List<BannerListBean>,
    index: Int,
    onItemClick: (BannerListBean) -> Unit,
    visibleState: MutableState<Boolean>
) {
    // Identical to VideoBannerCarouselItem as well; an out-of-range index throws here too.
    val bean = items[index]
    // the caption is only shown while the item is mostly expanded
    val isCompleted by remember {
        // Example: maxSize 320 gives a threshold of 192, so a size of 191 keeps the caption
        // hidden.
        derivedStateOf { visibleState.value && carouselItemInfo.size >= carouselItemInfo.maxSize * 0.6f }
    }

    Box(
        modifier = Modifier.maskClip(MaterialTheme.shapes.large).height(180.dp)
            .clickable { onItemClick.invoke(bean) }) {
        Image(
            painter = rememberAsyncImagePainter(
                bean.img,
                painterResource(Res.drawable.ic_image_placeholder),
                painterResource(Res.drawable.ic_image_err)
            ),
            contentDescription = "轮播图 《${bean.title}》",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        AnimatedVisibility(
            visible = isCompleted,
            modifier = Modifier.fillMaxWidth(1f).align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Clipped to 12.dp corners independently of the slide's own large-shape mask.
            Text(
                modifier = Modifier.fillMaxWidth().maskClip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.onPrimary).padding(horizontal = 12.dp, vertical = 3.dp),
                color = MaterialTheme.colorScheme.primary,
                text = bean.title.orEmpty(),
                textAlign = TextAlign.Center
            )
        }
    }
}
