/*
 * Draws the caption overlay for one carousel banner: a column pinned to the bottom of the caller's
 * box, over a dark gradient, holding the banner's title and news text. The class is built with one
 * item's carousel scope and banner data, then called as a composable with the enclosing box scope.
 * The carousel scope gives the visible mask of the item, so the caption follows the part of the
 * card that is actually on screen.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.carousel.CarouselItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixtenia.shared.bean.video.BannerListBean

import kotlin.math.roundToInt

@OptIn(ExperimentalMaterial3Api::class)
class XFVideoBannerContent(
    private val itemScope: CarouselItemScope,
    private val banner: BannerListBean,
) {
    @Composable
    operator fun invoke(
        boxScope: BoxScope,
        animatedVisibilityScope: AnimatedVisibilityScope,
    ){
        // Entering the box scope is what lets align(Alignment.BottomCenter) resolve, since align
        // is a BoxScope modifier.
        with(boxScope){
            // The gradient is transparent down to 10% of the column height, then darkens to an
            // ARGB color at about half alpha. Offset is the last modifier, so it moves the text
            // inside the padding rather than the gradient; a mask left edge of 12.6 px rounds to
            // 13 px.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(0.1f to Color.Transparent, 1f to Color(0x801A1A1A))
                    )
                    .align(Alignment.BottomCenter)
                    .padding(8.dp, 4.dp)
                    // Follows the visible (masked) part of the carousel item.
                    .offset { IntOffset(itemScope.carouselItemInfo.maskRect.left.roundToInt(), 0) }
            ) {
                // The title is limited to one line and ellipsized when too long.
                Text(
                    text = banner.title,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp,
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The news text has no line limit, so longer text makes the bottom-aligned column
                // grow upward.
                Text(
                    text = banner.news,
                    fontSize = 14.sp,
                    color = Color.White
                )
            }
        }
    }
}
