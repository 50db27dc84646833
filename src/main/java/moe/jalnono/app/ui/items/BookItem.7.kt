package moe.jalnono.app.ui.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.ixtenia.shared.bean.video.VideoMainListBean
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.ic_image_err
import zenvalin.sharedui.generated.resources.ic_image_placeholder
import org.jetbrains.compose.resources.painterResource

// Composable video card items (a search result card, a grid card and a recommendation card)
// that share one layout.

@Composable
fun SearchVideoGridItem(
    onItemClick: (VideoMainListBean) -> Unit,
    bean: VideoMainListBean
) {
    // sourceType 0 and 1 both count as video. Any other value swaps the two grey rows below:
    // content and then news, instead of news and then type.
    val sourceType = bean.sourceType
    
    // 这些判断在 Compose 中建议移到外层，虽然影响不大
    val isVideo = sourceType == 0 || sourceType == 1
    
    // 通常建议在 ViewModel 里预处理好这些状态
    val titleNews = bean.news
    // The title text gets "\n " appended, so with maxLines = 2 it always fills two lines. Short
    // and long titles then give cards of equal height in a row.
    val title = bean.title
    
    // Keyed on bean and onItemClick, so clickable gets the same lambda across recompositions and a
    // new one only when either input changes.
    val handleClick = remember(bean, onItemClick) {
        { onItemClick(bean) }
    }
    
    // Modifier order matters here. Clipping before clickable keeps the ripple inside the rounded
    // shape. Padding after clickable makes the 6dp margin part of the touch area. The width
    // applies inside the padding, so the card is 110 + 2 × 6 = 122dp wide. The 0.72 cover is about
    // 110 / 0.72 ≈ 153dp tall.
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable(onClick = handleClick)
            .padding(6.dp)
            .width(110.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 封面 (aspectRatio > 竖屏比例)
        Image(
            painter = rememberAsyncImagePainter(
                model = bean.img,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            contentDescription = "动漫：《$title》",
            modifier = Modifier.fillMaxWidth().aspectRatio(0.72f).clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        
        // 标题
        Text(
            text = "$title\n ",
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp,
            maxLines = 2,
            lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
        )
        
        // 更新日期/备注
        Text(
            text = if (isVideo) titleNews else bean.content,
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 12.sp,
            maxLines = 1,
            lineHeight = 12.sp,
            overflow = TextOverflow.Ellipsis,
        )
        // 类型/维护商
        Text(
            text = if (isVideo) bean.type else titleNews,
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 12.sp,
            maxLines = 1,
            lineHeight = 12.sp,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * This item has no fixed width and takes it from the parent grid cell. The 1.33 cover is cell
 * width / 1.33 tall, e.g. 133dp wide gives 100dp.
 */
@Composable
fun VideoGridItem(
    onItemClick: (VideoMainListBean) -> Unit,
    bean: VideoMainListBean
) {
    val title = bean.title
    
    val handleClick = remember(bean, onItemClick) {
        { onItemClick(bean) }
    }
    
    // Same modifier order as the search card, minus the width, so the padding is the only fixed
    // size.
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable(onClick = handleClick)
            .padding(6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 封面
        Image(
            painter = rememberAsyncImagePainter(
                model = bean.img,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            contentDescription = "动漫：《$title》",
            modifier = Modifier.fillMaxWidth().aspectRatio(1.33f).clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        
        // 标题
        Text(
            text = "$title\n ",
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp,
            maxLines = 2,
            lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
        )
        
        // 更新日期/备注
        Text(
            text = bean.news,
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 12.sp,
            maxLines = 1,
            lineHeight = 12.sp,
            overflow = TextOverflow.Ellipsis,
        )
        // 类型/维护商
        Text(
            text = bean.type,
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 12.sp,
            maxLines = 1,
            lineHeight = 12.sp,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * The card is fixed at 150dp inside the padding, so the cover is about 150 / 1.33 ≈ 113dp tall. It
 * shows only the news row, which is clipped rather than ellipsized.
 */
@Composable
fun VideoRecItem(
    onItemClick: (VideoMainListBean) -> Unit,
    bean: VideoMainListBean
) {
    val title = bean.title
    
    val handleClick = remember(bean, onItemClick) {
        { onItemClick(bean) }
    }
    
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable(onClick = handleClick)
            .padding(6.dp)
            .width(150.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 封面
        Image(
            painter = rememberAsyncImagePainter(
                model = bean.img,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            contentDescription = "动漫：《${title}》",
            modifier = Modifier.fillMaxWidth().aspectRatio(1.33f).clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        
        // 标题
        Text(
            text = "$title\n ",
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp,
            maxLines = 2,
            lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
        )
        
        // 更新日期/备注
        Text(
            text = bean.news,
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 12.sp,
            maxLines = 1,
            lineHeight = 12.sp,
            overflow = TextOverflow.Clip,
        )
    }
}
