package moe.jalnono.app.ui.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.ixtenia.shared.bean.book.BookClassifyBean
import com.ixtenia.shared.bean.manga.ComicItems
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.ic_image_err
import zenvalin.sharedui.generated.resources.ic_image_placeholder
import org.jetbrains.compose.resources.painterResource

@Composable
fun MenuIconBubble(vector: ImageVector, tint: Color) {
    // A 36dp circle around a 20dp icon leaves 8dp of background on each side.
    Box(
        modifier = Modifier
            .size(36.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.surfaceContainerHighest),
        contentAlignment = Alignment.Center
    ) {
        // A null description makes screen readers skip this icon.
        Icon(
            imageVector = vector,
            contentDescription = null,
            tint = tint,
            modifier = Modifier.size(20.dp)
        )
    }
}

/**
 * Search result card for a light novel. A tap anywhere on the card passes this bean to onClick.
 */
@Composable
fun SearchBookItem(
    onClick: (BookClassifyBean) -> Unit,
    bean: BookClassifyBean
) {
    // Clip comes before clickable so the press ripple follows the rounded shape. Padding comes
    // after clickable, so the 6dp margin is tappable too. Width is applied inside the padding,
    // which makes the whole card 122dp wide.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { onClick(bean) }
            .padding(6.dp)
            .width(110.dp)
    ) {
        // With 110dp of width, the 0.72 ratio gives a cover about 152.8dp tall (110 / 0.72). Crop
        // fills that box whatever the source image's ratio and trims the overflow. The placeholder
        // shows while loading, and the error image shows if loading fails.
        Image(
            painter = rememberAsyncImagePainter(
                model = bean.cover,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            contentDescription = "轻小说：《${bean.name}》",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.72f)
                .clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        // The trailing "\n " forces a second line, so a short title still takes two lines and
        // every card in a grid has the same height. A longer title is cut at two lines with an
        // ellipsis.
        Text(
            "${bean.name}\n ",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp,
            lineHeight = 15.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 4.dp),
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Filled.LocalFireDepartment,
                contentDescription = "热度: ${bean.hotText}",
                modifier = Modifier.size(16.dp),
                tint = Color.Red
            )
            // No overflow is set here, so a hot value wider than the card is clipped rather than
            // ellipsized.
            Text(
                bean.hotText,
                color = Color.Red,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                Icons.Filled.Person,
                contentDescription = "作者: ${bean.authorNames}",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.tertiary
            )
            Text(
                bean.authorNames,
                color = MaterialTheme.colorScheme.tertiary,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Same layout and sizes as SearchBookItem, for ComicItems, so book and manga result grids get
 * identical card dimensions.
 */
@Composable
fun SearchMangaItem(
    onClick: (ComicItems) -> Unit,
    items: ComicItems
) {
    // Same modifier order as the book card: rounded ripple, tappable 6dp margin, 122dp total
    // width.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { onClick(items) }
            .padding(6.dp)
            .width(110.dp)
    ) {
        Image(
            painter = rememberAsyncImagePainter(
                model = items.cover,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            contentDescription = "漫画：《${items.name}》",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.72f)
                .clip(MaterialTheme.shapes.small),
            contentScale = ContentScale.Crop
        )
        // As in the book card, the added line keeps card heights equal.
        Text(
            "${items.name}\n ",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp,
            lineHeight = 15.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 4.dp),
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Filled.LocalFireDepartment,
                contentDescription = "热度: ${items.hotText}",
                modifier = Modifier.size(16.dp),
                tint = Color.Red
            )
            Text(
                items.hotText,
                color = Color.Red,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                Icons.Filled.Person,
                contentDescription = "作者: ${items.authorNames}",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.tertiary
            )
            Text(
                items.authorNames,
                color = MaterialTheme.colorScheme.tertiary,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
