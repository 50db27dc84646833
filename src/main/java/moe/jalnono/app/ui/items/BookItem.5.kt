package moe.jalnono.app.ui.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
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
import com.ixtenia.shared.bean.manga.ComicItems
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.ic_image_err
import zenvalin.sharedui.generated.resources.ic_image_placeholder
import org.jetbrains.compose.resources.painterResource

@Composable
fun ItemMenuSheet(title:String, subtitle: String?, onDismiss: () -> Unit, content: @Composable () -> Unit) {
        // Only the hidden and fully expanded states are allowed
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
                onDismissRequest = onDismiss,
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                sheetState = sheetState,
        ) {
                Text(title)
                // A null subtitle adds no row, rather than an empty text line.
                if (subtitle != null) {
                        Text(subtitle)
                }
                // Caller content is placed after the title lines, inside the sheet's column.
                content()
        }
}

@Composable
fun MangaItem(
        onClick: (ComicItems) -> Unit,
        items: ComicItems,
) {
        val name = items.name
        val shape = MaterialTheme.shapes.small
        // The clip comes before clickable so the ripple keeps the rounded shape. The padding comes
        // after it so the 6dp margin is also part of the touch area.
        Column(
                modifier =
                        Modifier.clip(shape)
                                .clickable { onClick(items) }
                                .padding(6.dp),
                horizontalAlignment = Alignment.Start,
        ) {
                Image(
                        painter =
                                rememberAsyncImagePainter(
                                        model = items.cover,
                                        placeholder =
                                                painterResource(
                                                        Res.drawable.ic_image_placeholder
                                                ),
                                        error =
                                                painterResource(
                                                        Res.drawable.ic_image_err
                                                ),
                                ),
                        contentDescription = "漫画：《$name》",
                        modifier =
                                Modifier.fillMaxWidth()
                                        .aspectRatio(1.33f)
                                        .clip(MaterialTheme.shapes.small),
                        contentScale = ContentScale.Crop,
                )

                Text(
                        "$name\n ",
                        modifier = Modifier.padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 13.sp,
                        lineHeight = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                                imageVector = Icons.Filled.LocalFireDepartment,
                                contentDescription =
                                        "热度: ${items.getHotText()}",
                                modifier = Modifier.size(16.dp),
                                tint = Color.Red,
                        )
                        Text(
                                items.getHotText(),
                                color = Color.Red,
                                fontSize = 12.sp,
                                lineHeight = 12.sp,
                                maxLines = 1
                        )
                }
                // The author row aligns to the top rather than centering, unlike the hot row above
                // it.
                Row(verticalAlignment = Alignment.Top) {
                        Icon(
                                imageVector = Icons.Filled.Person,
                                contentDescription = "作者: ${items.getAuthorNames()}",
                                modifier = Modifier.size(16.dp),
                                tint = MaterialTheme.colorScheme.tertiary,
                        )
                        Text(
                                items.getAuthorNames(),
                                color = MaterialTheme.colorScheme.tertiary,
                                fontSize = 12.sp,
                                lineHeight = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                        )
                }
        }
}

@Composable
fun MangaRecItem(
        onClick: (ComicItems) -> Unit,
        items: ComicItems,
) {
        val name = items.name
        val shape = MaterialTheme.shapes.small
        // Same layout as MangaItem, but with a fixed width so the card does not depend on the
        // width its parent offers.
        Column(
                modifier =
                        Modifier.clip(shape)
                                .clickable { onClick(items) }
                                .padding(6.dp)
                                .width(150.dp),
                horizontalAlignment = Alignment.Start,
        ) {
                Image(
                        painter =
                                rememberAsyncImagePainter(
                                        model = items.cover,
                                        placeholder =
                                                painterResource(
                                                        Res.drawable.ic_image_placeholder
                                                ),
                                        error =
                                                painterResource(
                                                        Res.drawable.ic_image_err
                                                ),
                                ),
                        contentDescription = "漫画：《$name》",
                        modifier =
                                Modifier.fillMaxWidth()
                                        .aspectRatio(1.33f)
                                        .clip(MaterialTheme.shapes.small),
                        contentScale = ContentScale.Crop,
                )
                Text(
                        "$name\n ",
                        modifier = Modifier.padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 13.sp,
                        lineHeight = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                                imageVector = Icons.Filled.LocalFireDepartment,
                                contentDescription = "热度: ${items.getHotText()}",
                                modifier = Modifier.size(16.dp),
                                tint = Color.Red,
                        )
                        Text(
                                items.getHotText(),
                                color = Color.Red,
                                fontSize = 12.sp,
                                lineHeight = 12.sp,
                                maxLines = 1
                        )
                }
                Row(verticalAlignment = Alignment.Top) {
                        Icon(
                                imageVector = Icons.Filled.Person,
                                contentDescription = "作者: ${items.getAuthorNames()}",
                                modifier = Modifier.size(16.dp),
                                tint = MaterialTheme.colorScheme.tertiary,
                        )
                        Text(
                                items.getAuthorNames(),
                                color = MaterialTheme.colorScheme.tertiary,
                                fontSize = 12.sp,
                                lineHeight = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                        )
                }
        }
}
