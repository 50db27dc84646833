package moe.jalnono.app.ui.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.ixtenia.shared.bean.book.BookClassifyBean
import com.ixtenia.shared.bean.book.BookRankingInfo
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.ic_image_err
import zenvalin.sharedui.generated.resources.ic_image_placeholder
import org.jetbrains.compose.resources.painterResource

@Composable
fun BookRankingItem(
    onClick: (BookRankingInfo) -> Unit,
    info: BookRankingInfo
) {

    val name = info.name
    val cornerS = MaterialTheme.shapes.small
    // clip comes before clickable so the press ripple stays inside the rounded corners. padding
    // comes after clickable, so the 6dp margin is part of the touch area.
    val scopeModifier = Modifier
        .clip(cornerS)
        .clickable {
            onClick(info)
        }
        .padding(6.dp)

    // The cover fills the card width and takes its height from the 1.33 width-to-height ratio.
    // Crop fills that box and trims the image edges instead of letterboxing.
    Column(
        modifier = scopeModifier
    ) {
        // 书籍封面
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio = 1.33f, matchHeightConstraintsFirst = false)
                .clip(cornerS),
            painter = rememberAsyncImagePainter(
                model = info.cover,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err),
            ),
            // 封面内容描述
            contentDescription = "轻小说：《$name》",
            contentScale = ContentScale.Crop,
        )

        // 书名
        Text(
            modifier = Modifier
                .padding(top = 4.dp),
            text = "$name\n ",
            lineHeight = 15.sp,
            fontSize = 13.sp,
            color = MaterialTheme.colorScheme.onBackground,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )

        // 热度
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                modifier = Modifier.size(16.dp),
                imageVector = Icons.Default.LocalFireDepartment,
                contentDescription = "热度: ${info.hotText}",
                tint = Color.Red
            )
            // lineHeight equals fontSize so this row stays about as tall as the 16dp icon.
            Text(
                text = info.hotText,
                color = Color.Red,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1,
            )
        }
        // 作者
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                modifier = Modifier.size(16.dp),
                imageVector = Icons.Default.Person,
                contentDescription = "作者: ${info.authorText}",
                tint = MaterialTheme.colorScheme.tertiary,
            )
            // weight(1f, true) gives the author text all of the row width left after the 16dp
            // icon. With no overflow set, a long name is cut at that width.
            Text(
                text = info.authorText,
                color = MaterialTheme.colorScheme.tertiary,
                fontSize = 12.sp,
                maxLines = 1,
                modifier = Modifier.weight(1f, true),
            )
        }
    }
}

/**
 * Same layout as BookRankingItem, but with a fixed card width so it can sit in a horizontally
 * scrolling row.
 */
@Composable
fun BookRecItem(
    onClick: (BookClassifyBean) -> Unit,
    bean: BookClassifyBean
) {

    val name = bean.name
    val cornerS = MaterialTheme.shapes.small
    // width(150.dp) comes after padding, so 150dp is the content width and the card is 162dp wide
    // in total. The cover is therefore 150dp wide and about 112.8dp tall (150 / 1.33).
    val scopeModifier = Modifier
        .clip(cornerS)
        .clickable {
            onClick(bean)
        }
        .padding(6.dp)
        .width(150.dp)

    // The title is built as name plus a newline and a space, and shown with maxLines = 2. This
    // makes a one-line title still take two lines, so cards in a row keep the same height; longer
    // titles end in an ellipsis.
    Column(
        modifier = scopeModifier
    ) {
        // 书籍封面
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio = 1.33f, matchHeightConstraintsFirst = false)
                .clip(cornerS),
            painter = rememberAsyncImagePainter(
                model = bean.cover,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err),
            ),
            // 封面内容描述
            contentDescription = "轻小说：《$name》",
            contentScale = ContentScale.Crop,
        )

        // 书名
        Text(
            modifier = Modifier
                .padding(top = 4.dp),
            text = "$name\n ",
            lineHeight = 15.sp,
            fontSize = 13.sp,
            color = MaterialTheme.colorScheme.onBackground,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )

        // 热度
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                modifier = Modifier.size(16.dp),
                imageVector = Icons.Default.LocalFireDepartment,
                contentDescription = "热度: ${bean.hotText}",
                tint = Color.Red
            )
            Text(
                text = bean.hotText,
                color = Color.Red,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1,
            )
        }
        // 作者
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                modifier = Modifier.size(16.dp),
                imageVector = Icons.Default.Person,
                contentDescription = "作者: ${bean.authorNames}",
                tint = MaterialTheme.colorScheme.tertiary,
            )
            // Unlike the ranking card, a long author list ends in an ellipsis here.
            Text(
                text = bean.authorNames,
                color = MaterialTheme.colorScheme.tertiary,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
