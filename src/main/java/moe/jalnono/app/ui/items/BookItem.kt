/*
 * Renders the cover cards, menus and sheets that the book, manga, video, favourite and
 * watching-history lists show. The cards share one layout: a cover loaded by coil with placeholder
 * and error images, a title forced to two lines, and one or two small info rows. Favourite and
 * history cells keep their own remembered flags for the menu, the delete confirmation and the
 * collections sheet. A long press opens ItemMenuSheet, whose rows come from ItemMenuRows and turn
 * into FavoriteStore calls launched in the cell's coroutine scope. AddToCollectionsSheet loads the
 * user collections from getDatabase() and writes the whole checked set back when 保存 is pressed.
 */
package moe.jalnono.app.ui.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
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
import kotlinx.coroutines.launch
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.ic_image_err
import zenvalin.sharedui.generated.resources.ic_image_placeholder
import moe.jalnono.app.db.entity.FavoriteCollection
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget
import org.jetbrains.compose.resources.painterResource
import androidx.compose.foundation.layout.width
import com.ixtenia.shared.bean.book.BookRankingInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Button
import androidx.compose.ui.text.font.FontWeight
import moe.jalnono.app.utils.toDateStr
import moe.jalnono.app.TextDialog
import moe.jalnono.app.db.dao.FavoriteEntry
import com.ixtenia.shared.bean.manga.ComicItems
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.vector.ImageVector
import com.ixtenia.shared.bean.video.VideoMainListBean
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.filled.BookmarkAdd
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.HeartBroken
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.OutlinedButton
import com.ixtenia.shared.bean.video.FilterTagBean
import com.ixtenia.shared.bean.video.FilterTagItemBean
import moe.jalnono.app.widget.desktop.DesktopLazyRow
import moe.jalnono.app.utils.curTime
import moe.jalnono.app.db.getDatabase
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.ExperimentalMaterial3Api
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.api.source.video.Sakura2Source
import moe.jalnono.app.api.source.video.SakuraSource
import moe.jalnono.app.api.source.video.SilisiliSource
import moe.jalnono.app.api.source.video.XifanSource
import moe.jalnono.app.db.entity.FavoriteItem
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.widget.favoriteStatusIcon

/**
 * 多收藏夹分配弹窗：为所有非状态集合打 CheckBox（可多选打钩），
 * 打开时回显已勾选，点保存提交最终勾选集而不是单纯增量，这样同时覆盖
 * "加入新集合"和"已加入某集合的勾选/取消勾选"两种操作。新建集合走一个
 * 轻量内嵌输入，建好后会自动打钩选中，省去再来一遍找它。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddToCollectionsSheet(
    target: FavoriteTarget,
    onDismiss: () -> Unit,
    onConfirm: (Set<String>) -> Unit,
) {
    // This scope belongs to the sheet's composition, and both the create and save handlers launch
    // their database work in it. Leaving composition cancels the scope, so a write still in flight
    // when the sheet disappears is cancelled.
    val scope = rememberCoroutineScope()
    // Holds only collections whose name FavoriteStatus.of maps to null. It starts empty, so the
    // first frame shows the empty-state text until the effect below has loaded the list.
    var userCollections by remember { mutableStateOf<List<FavoriteCollection>>(emptyList()) }
    // The complete set of collection names that 保存 submits, not a diff against the stored
    // memberships. Unchecking a name here is how the target gets removed from that collection.
    var checked by remember { mutableStateOf<Set<String>>(emptySet()) }
    // True while the inline name input replaces the ＋ 新建收藏夹 button. createCollection sets it back
    // to false once the new collection is written.
    var showCreate by remember { mutableStateOf(false) }
    // The raw text of the new collection's name. It is trimmed only inside createCollection, so
    // stray spaces typed by the user never reach the store.
    var newName by remember { mutableStateOf("") }

    // Keyed on target, so a different target reruns the load and overwrites both lists.
    // ensureStatusCollections runs before findAll, so the status collections already exist by the
    // time the next line filters them out.
    LaunchedEffect(target) {
        FavoriteStore.ensureStatusCollections(getDatabase())
        val all = getDatabase().favoriteCollectionDao.findAll()
        // Drops every collection whose name FavoriteStatus.of recognises. Example: if findAll
        // returns the status collections plus one named 追番, only 追番 is kept for the checkbox list.
        userCollections = all.filter { FavoriteStatus.of(it.name) == null }
        // The names of all collections the target currently belongs to, whether they are status
        // collections or user collections.
        val currentNames = FavoriteStore.collectionsOf(getDatabase(), target)
        // Intersects the memberships with the user collections, so status memberships never enter
        // checked. Example: currentNames [在看, 追番] with userCollections [追番] gives checked {追番}.
        checked = currentNames.filter { name -> userCollections.any { it.name == name } }.toSet()
    }

    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping half
    // way.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
        sheetState = sheetState
    ) {
        // Guards before writing: the trimmed name must be non-empty and not already listed.
        // Example: input " 追番 " becomes 追番. If 追番 already exists, nothing is launched and the
        // input row stays open with the text unchanged.
        val createCollection: () -> Unit = {
            val name = newName.trim()
            if (name.isNotEmpty() && userCollections.none { it.name == name }) {
                // The write and the list reload run in order inside one coroutine, so the reloaded
                // list already contains the new collection.
                scope.launch {
                    FavoriteStore.createCollection(getDatabase(), name)
                    // Reloads from the database with the same status filter the effect uses,
                    // rather than appending locally, so the list order matches what findAll
                    // returns.
                    userCollections =
                        getDatabase().favoriteCollectionDao.findAll().filter { FavoriteStatus.of(it.name) == null }
                    // Pre-checks the new collection so the user need not find and tick it. The
                    // target only joins it when 保存 calls setCustomCollections.
                    checked = checked + name
                    // Clearing the text and hiding the input only after the write means a failed
                    // create leaves the typed name in place.
                    newName = ""
                    // Hiding the input brings the ＋ 新建收藏夹 button back.
                    showCreate = false
                }
            }
        }
        // Column order, top to bottom: title, the list or the empty text, the create row or its
        // button, and the action row.
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // Sheet title; it stays fixed while the content below changes.
            Text("加入收藏夹", style = MaterialTheme.typography.titleMedium)
            // Three cases are handled here. With no collections and the input hidden, the
            // placeholder text shows. With collections, the checkbox list shows. With no
            // collections but the input open, neither shows, and only the input row appears below.
            if (userCollections.isEmpty() && !showCreate) {
                // Shown only while there are no user collections and the input row is closed.
                Text("暂无自建收藏夹", modifier = Modifier.padding(vertical = 8.dp))
            } else if (userCollections.isNotEmpty()) {
                // The list is not scrollable here; it grows with the number of collections inside
                // the sheet.
                Column(modifier = Modifier.padding(vertical = 4.dp)) {
                    // One row per user collection. Both the row click and the checkbox change
                    // toggle the same name in checked, so the list and the saved set cannot
                    // disagree.
                    userCollections.forEach { c ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Toggles by membership. Example: with checked {A}, tapping A
                                    // gives {}, and tapping B gives {A, B}.
                                    checked =
                                        if (checked.contains(c.name)) checked - c.name else checked + c.name
                                }
                                .padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Written with its full package name because Checkbox is not among the
                            // imports.
                            androidx.compose.material3.Checkbox(
                                checked = checked.contains(c.name),
                                onCheckedChange = { isChecked ->
                                    checked = if (isChecked) checked + c.name else checked - c.name
                                },
                            )
                            // The leading space separates the name from the checkbox without a
                            // Spacer.
                            Text(
                                " ${c.name}",
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }
                }
            }
            // While the input is open it replaces the create button; the collection list above
            // stays visible.
            if (showCreate) {
                // The text field and the 创建 button share one row.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) lets the field take whatever width 创建 leaves in the row.
                    OutlinedTextField(
                        value = newName,
                        onValueChange = { newName = it },
                        label = { Text("新收藏夹名称") },
                        modifier = Modifier.weight(1f),
                        singleLine = true,
                    )
                    // Runs the same guarded createCollection, so an empty or duplicate name does
                    // nothing.
                    TextButton(onClick = createCollection) { Text("创建") }
                }
            } else {
                // Opens the inline input; it does not create anything by itself.
                TextButton(
                    onClick = { showCreate = true },
                    modifier = Modifier.padding(vertical = 4.dp).align(Alignment.CenterHorizontally),
                ) { Text("＋ 新建收藏夹") }
            }
            // The action row is right-aligned, with 取消 followed by 保存.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Closes the sheet without writing, which discards any toggles made since it
                // opened.
                TextButton(onClick = onDismiss) { Text("取消") }
                // Writes first, then reports and closes. setCustomCollections stores the full
                // checked set, onConfirm receives that same set, and onDismiss runs last so the
                // sheet stays composed until the write returns.
                TextButton(onClick = { scope.launch { FavoriteStore.setCustomCollections(getDatabase(), target, checked); onConfirm(checked); onDismiss() } }) { Text("保存") }
            }
        }
    }
}

// 专用的小说漫画封面卡片
@Composable
fun BookItem(
    onClick: (BookClassifyBean) -> Unit,
    bean: BookClassifyBean
) {
    // The name is read once and reused by the cover description and the title.
    val contentTest = bean.name;
    // clip comes before clickable so the ripple follows the rounded shape. padding comes after it,
    // so the 6dp margin is part of the tap target.
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable(onClick = { onClick(bean) })
            .padding(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The cover uses a landscape ratio: width / 1.33 = height, so a 120dp-wide card shows a
        // cover about 90dp tall. Crop fills that box, the placeholder shows while loading and the
        // error image shows on failure.
        Image(
            painter = rememberAsyncImagePainter(
                model = bean.cover,
                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                error = painterResource(Res.drawable.ic_image_err)
            ),
            contentDescription = "轻小说：《${contentTest}》",
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.33f)
                .clip(MaterialTheme.shapes.small)
        )
        // Appending "\n " reserves two 15sp lines, 30sp in total. A name that wraps by itself
        // pushes the space to a third line, which maxLines 2 cuts off, so every card's title block
        // has the same height.
        Text(
            text = "${contentTest}\n ",
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            // 算法：如果单行字体，下一行用空格撑开行高
            fontSize = 13.sp,
            lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // Hot row, tinted red. getHotText is called for both the icon description and the text.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon's description repeats the hot text so screen readers get the value.
            Icon(
                imageVector = Icons.Filled.LocalFireDepartment,
                contentDescription = "热度: ${bean.getHotText()}",
                modifier = Modifier.size(16.dp),
                tint = Color.Red
            )
            // lineHeight matches fontSize at 12sp, which keeps this row no taller than the 16dp
            // icon.
            Text(
                text = bean.getHotText(),
                color = Color.Red,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1
            )
        }
        // Author row. Top alignment keeps the 16dp icon level with the first text line.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Uses the theme's tertiary colour, the same as the author text.
            Icon(
                imageVector = Icons.Filled.Person,
                contentDescription = "作者: ${bean.getAuthorNames()}",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.tertiary
            )
            // One line only; a long author list ends with an ellipsis.
            Text(
                text = bean.getAuthorNames(),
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
 * Same card layout as BookItem, fed from a BookRankingInfo through its hotText and authorText
 * properties instead of getter calls.
 */
@Composable
fun BookRankingItem(
    onClick: (BookRankingInfo) -> Unit,
    info: BookRankingInfo
) {

    // Read once for the description and the title.
    val name = info.name
    // The small corner shape is shared by the card clip and the cover clip.
    val cornerS = MaterialTheme.shapes.small
    // Modifier order: clip limits the ripple to the rounded corners, clickable then covers the 6dp
    // padding added after it.
    val scopeModifier = Modifier
        .clip(cornerS)
        .clickable {
            // Passes the same info object back to the caller.
            onClick(info)
        }
        .padding(6.dp)

    // The column uses the default top-start layout; the modifier carries the click and padding.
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
            // Hot icon, 16dp, red tint, matching the text beside it.
            Icon(
                modifier = Modifier.size(16.dp),
                imageVector = Icons.Default.LocalFireDepartment,
                contentDescription = "热度: ${info.hotText}",
                tint = Color.Red
            )
            // A single line of red 12sp hot text.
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
            // Author icon in the tertiary colour.
            Icon(
                modifier = Modifier.size(16.dp),
                imageVector = Icons.Default.Person,
                contentDescription = "作者: ${info.authorText}",
                tint = MaterialTheme.colorScheme.tertiary,
            )
            // Unlike the other cards, this text sets no overflow, so it keeps the default Clip,
            // and it sets no lineHeight. weight(1f, true) gives it exactly the row width left
            // after the icon.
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
 * Recommendation variant of BookItem with a fixed width, for horizontal rows where the parent
 * gives no width.
 */
@Composable
fun BookRecItem(
    onClick: (BookClassifyBean) -> Unit,
    bean: BookClassifyBean
) {

    // Read once for the description and the title.
    val name = bean.name
    // Shared by the card clip and the cover clip.
    val cornerS = MaterialTheme.shapes.small
    // width(150.dp) comes after padding(6.dp), so the content is 150dp wide and the card 162dp.
    // The cover is therefore about 150 / 1.33 ≈ 113dp tall.
    val scopeModifier = Modifier
        .clip(cornerS)
        .clickable {
            // Hands the bound bean to the caller.
            onClick(bean)
        }
        .padding(6.dp)
        .width(150.dp)

    // The column takes the fixed-width modifier built above.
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
            // The description carries the hot text as well.
            Icon(
                modifier = Modifier.size(16.dp),
                imageVector = Icons.Default.LocalFireDepartment,
                contentDescription = "热度: ${bean.getHotText()}",
                tint = Color.Red
            )
            // Red hot text on a single line.
            Text(
                text = bean.getHotText(),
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
            // Author icon in the tertiary colour.
            Icon(
                modifier = Modifier.size(16.dp),
                imageVector = Icons.Default.Person,
                contentDescription = "作者: ${bean.getAuthorNames()}",
                tint = MaterialTheme.colorScheme.tertiary,
            )
            // Ellipsised at one line, like BookItem.
            Text(
                text = bean.getAuthorNames(),
                color = MaterialTheme.colorScheme.tertiary,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

// Empty-state item of the book grid: a cover placeholder box and a column
// of text-line placeholder boxes, all in the theme's surface colour.
@Suppress("FunctionName")
@Composable
internal fun LazyGridItemScope.EmptyWatchingAndFavoriteColumnItem() {
    // 140dp tall with 6dp padding inside, so the bars get 128dp of height. animateItem needs the
    // grid item scope, which is the receiver taken by with(this).
    Row(
        modifier = with(this) {
            // Order matters: the height is fixed before the padding, so the padding eats into the
            // 140dp instead of adding to it.
            Modifier
                .height(140.dp)
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.small)
                .animateItem()
                .padding(6.dp)
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The cover box is sized from height: matchHeightConstraintsFirst makes it 128 × 0.72 ≈
        // 92dp wide.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(0.72f, matchHeightConstraintsFirst = true)
                .clip(MaterialTheme.shapes.small),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RectangleShape,
                    ),
            )
        }
        // Text-line bars to the right of the cover, inset 12dp from it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The tallest bar, in the title's slot.
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth()
                    .height(14.dp)
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RectangleShape,
                    ),
            )
            // Gap between the first bar and the smaller lines.
            Spacer(Modifier.height(6.dp))
            // A 13dp line bar.
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth()
                    .height(13.dp)
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RectangleShape,
                    ),
            )
            // A 12dp bar with 1dp extra top spacing.
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .padding(top = 1.dp)
                    .fillMaxWidth()
                    .height(12.dp)
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RectangleShape,
                    ),
            )
            // A final 12dp bar with the same spacing as the one above.
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .padding(top = 1.dp)
                    .fillMaxWidth()
                    .height(12.dp)
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RectangleShape,
                    ),
            )
        }
    }
}

/**
 * combinedClickable needs the ExperimentalFoundationApi opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyGridItemScope.FavoriteColumnItem(
    entry: FavoriteEntry,
    onItemClick: () -> Unit,
    onContinueClick: () -> Unit,
    onAddToCollection: (Set<String>) -> Unit,
){
    // Launches the clear-progress write from the delete confirmation; the menu rows get the same
    // scope.
    val scope = rememberCoroutineScope()
    // Drives both the menu sheet and the highlighted background of the row.
    var showMenu by remember { mutableStateOf(false) }
    // Opens AddToCollectionsSheet, which is composed outside the item box.
    var showCollections by remember { mutableStateOf(false) }
    // Set by the menu's delete row; the dialog also needs a non-null history.
    var showDeleteConfirm by remember { mutableStateOf(false) }
    // The favourite row and its optional play history come from one FavoriteEntry.
    val item = entry.item
    // May be null when the favourite has never been opened; the Continue button, the progress text
    // and the menu all read that null as no progress.
    val history = entry.history
    // Identifies the favourite for every FavoriteStore call and for the collections sheet. It is
    // rebuilt on each recomposition from the item's fields.
    val target = FavoriteTarget(
        dataType = item.dataType,
        sourceType = item.sourceType,
        name = item.name,
        cover = item.cover,
        infoPageUrl = item.infoPageUrl,
    )
    // The Box holds the row plus the menu and the dialog; the collections sheet sits outside it.
    Box {
        // Fixed at 146dp, so a long title cannot change the cell height in the grid.
        Row (
            modifier = Modifier.height(146.dp).fillMaxWidth()
                .clip(MaterialTheme.shapes.small)
                .background(
                    color = if (showMenu) {
                        // The row stays highlighted while its menu is open.
                        MaterialTheme.colorScheme.primaryContainer
                    } else {
                        // Without a menu the background is transparent, leaving the grid's own
                        // background visible.
                        Color.Transparent
                    },
                )
                // A long press opens the item menu.
                .combinedClickable(
                    onLongClick = { showMenu = true },
                    onClick = onItemClick,
                )
                .padding(6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The cover width follows from the height: fillMaxHeight with
            // matchHeightConstraintsFirst gives (146 − 12) × 0.72 ≈ 96dp.
            Box(
                modifier = Modifier.fillMaxHeight()
                    .aspectRatio(0.72f, true)
                    .clip(MaterialTheme.shapes.small),
                contentAlignment = Alignment.TopStart,
            ){
                // The cover fills its box with Crop; placeholder and error images as in the other
                // cards.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = item.cover,
                        placeholder = painterResource(Res.drawable.ic_image_placeholder),
                        error = painterResource(Res.drawable.ic_image_err),
                    ),
                    contentDescription = "《${item.name}》",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            // Title, type and progress, added time, and the Continue button, stacked.
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                horizontalAlignment = Alignment.Start,
            ){
                // 14sp bold, with the same "\n " trick that keeps the title at two lines.
                Text(
                    text = "${item.name}\n ",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // Type title followed by the last-look text.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Throws for video favourites whose sourceType typeTitle does not know; see
                    // FavoriteItem.typeTitle.
                    Text(
                        text = item.typeTitle(),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 13.sp,
                        maxLines = 1,
                    )
                    // 6dp gap between the type title and the progress text.
                    Spacer(Modifier.width(6.dp))
                    // Shows the episode and progress once history has a dateTime; otherwise 尚未观看
                    // or 尚未阅读 by dataType.
                    Text(
                        text = lastLookDesc(history, item.dataType),
                        color = MaterialTheme.colorScheme.secondary,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // addedAt is formatted the same way as the history time in WatchingColumnItem.
                Text(
                    text = "收藏于: ${item.addedAt.toDateStr("yyyy.MM.dd HH:mm")}",
                    color = MaterialTheme.colorScheme.tertiary,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Enabled only when history exists with a positive dateTime. Example: history null
                // → 0L → disabled. The menu's progress check uses history.progress instead, so the
                // two can differ.
                Button(
                    onClick = onContinueClick,
                    modifier = Modifier.height(36.dp),
                    enabled = (history?.dateTime ?: 0L) > 0L,
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                ){ Text(text = "继续") }
            }
        }
        // The menu source is chosen from the exact collection name string.
        if (showMenu) {
            // The collection this entry is listed under; it selects the menu source, the status
            // and the 取消 target.
            val collectionName = item.collectionName
            // Null for user collections, which makes the menu offer the rows for items that are
            // not in the favourites.
            val status = FavoriteStatus.of(collectionName)
            // Only the exact names 在看, 想看 and 不想看 map to a tab source. Any other name, such as a
            // user collection, becomes CUSTOM and gets CUSTOM's 取消 label from ItemMenuRows.
            val collectionSource = when (collectionName) {
                "在看" -> ItemMenuSource.WATCHING_TAB
                "想看" -> ItemMenuSource.WANT_TAB
                "不想看" -> ItemMenuSource.DROPPED_TAB
                else -> ItemMenuSource.CUSTOM
            }
            // The subtitle joins the type, progress and status; a null status adds no 已在 part.
            ItemMenuSheet(
                title = item.name,
                subtitle = menuSubtitle(item.typeTitle(), lastLookDesc(history, item.dataType), status),
                onDismiss = { showMenu = false },
            ) {
                // The status and 取消 rows write straight to the store. The delete and collections
                // rows only set flags on this item.
                FavoriteItemMenu(
                    status = status,
                    history = history,
                    source = collectionSource,
                    scope = scope,
                    target = target,
                    item = item,
                    onDeleteProgress = { showDeleteConfirm = true },
                    onAddToCollection = { showCollections = true },
                )
            }
        }
        // history is checked again here even though the delete row only appears when the menu saw
        // positive progress, which already needs a non-null history.
        if (showDeleteConfirm && history != null) {
            // The callback receives whether the user confirmed; either answer closes the dialog
            // first.
            TextDialog("删除后播放/阅读进度将清零，确定吗？") { confirmed ->
                showDeleteConfirm = false
                // Only a confirmed answer clears the progress; a declined one only hides the
                // dialog.
                if (confirmed) {
                    // Runs in the composition's scope; clearProgress finishes even when this item
                    // leaves the screen on the way.
                    scope.launch { FavoriteStore.clearProgress(getDatabase(), target) }
                }
            }
        }
    }
    // Composed at item level after the Box. Opening it does not close the menu sheet, whose flag
    // stays as it was.
    if (showCollections) {
        // onConfirm forwards the saved set to the list's callback after the sheet has written it.
        AddToCollectionsSheet(
            target = target,
            onDismiss = { showCollections = false },
            onConfirm = onAddToCollection,
        )
    }
}

/**
 * A generic bottom sheet with a title, an optional subtitle and caller-supplied rows, shared by
 * the favourite and history menus.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ItemMenuSheet(title:String, subtitle: String?, onDismiss: () -> Unit, content: @Composable () -> Unit) {
        // Only the hidden and fully expanded states are allowed
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Status bar insets keep the sheet's top edge below the status bar.
        ModalBottomSheet(
                onDismissRequest = onDismiss,
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                sheetState = sheetState,
        ) {
                // The title text is plain, with no style set.
                Text(title)
                // A null subtitle leaves no line at all; an empty string would still add one.
                if (subtitle != null) {
                        Text(subtitle)
                }
                // The caller's rows are placed directly after the header inside the sheet's
                // column.
                content()
        }
}

/**
 * Manga card with the same layout and sizes as BookItem, fed from ComicItems.
 */
@Composable
fun MangaItem(
        onClick: (ComicItems) -> Unit,
        items: ComicItems,
) {
        // Read once for the description and the title.
        val name = items.name
        // The shape is used for the card clip; the cover clips with MaterialTheme.shapes.small
        // directly, which is the same value.
        val shape = MaterialTheme.shapes.small
        Column(
                modifier =
                        Modifier.clip(shape)
                                .clickable { onClick(items) }
                                .padding(6.dp),
                horizontalAlignment = Alignment.Start,
        ) {
                // A 1.33 landscape cover, cropped, with the placeholder and error images.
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

                // The two-line title block, 30sp tall at 15sp line height.
                Text(
                        "$name\n ",
                        modifier = Modifier.padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 13.sp,
                        lineHeight = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                )
                // Red hot row with a 16dp icon.
                Row(verticalAlignment = Alignment.CenterVertically) {
                        // The description repeats the hot text.
                        Icon(
                                imageVector = Icons.Filled.LocalFireDepartment,
                                contentDescription =
                                        "热度: ${items.getHotText()}",
                                modifier = Modifier.size(16.dp),
                                tint = Color.Red,
                        )
                        // One-line red hot text.
                        Text(
                                items.getHotText(),
                                color = Color.Red,
                                fontSize = 12.sp,
                                lineHeight = 12.sp,
                                maxLines = 1
                        )
                }
                // Author row, top-aligned.
                Row(verticalAlignment = Alignment.Top) {
                        // Author icon in the tertiary colour.
                        Icon(
                                imageVector = Icons.Filled.Person,
                                contentDescription = "作者: ${items.getAuthorNames()}",
                                modifier = Modifier.size(16.dp),
                                tint = MaterialTheme.colorScheme.tertiary,
                        )
                        // Ellipsised at one line.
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

/**
 * Fixed-width (150dp content) manga card for horizontal recommendation rows; otherwise the same as
 * MangaItem.
 */
@Composable
fun MangaRecItem(
        onClick: (ComicItems) -> Unit,
        items: ComicItems,
) {
        // Read once for the description and the title.
        val name = items.name
        // Used for the card clip.
        val shape = MaterialTheme.shapes.small
        // width after padding: 150dp of content inside a 162dp card.
        Column(
                modifier =
                        Modifier.clip(shape)
                                .clickable { onClick(items) }
                                .padding(6.dp)
                                .width(150.dp),
                horizontalAlignment = Alignment.Start,
        ) {
                // Cover about 150 / 1.33 ≈ 113dp tall.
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
                // The title is padded to two lines.
                Text(
                        "$name\n ",
                        modifier = Modifier.padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 13.sp,
                        lineHeight = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                )
                // Red hot row.
                Row(verticalAlignment = Alignment.CenterVertically) {
                        // Hot icon, 16dp.
                        Icon(
                                imageVector = Icons.Filled.LocalFireDepartment,
                                contentDescription = "热度: ${items.getHotText()}",
                                modifier = Modifier.size(16.dp),
                                tint = Color.Red,
                        )
                        // One-line red hot text.
                        Text(
                                items.getHotText(),
                                color = Color.Red,
                                fontSize = 12.sp,
                                lineHeight = 12.sp,
                                maxLines = 1
                        )
                }
                // Author row.
                Row(verticalAlignment = Alignment.Top) {
                        // Author icon in the tertiary colour.
                        Icon(
                                imageVector = Icons.Filled.Person,
                                contentDescription = "作者: ${items.getAuthorNames()}",
                                modifier = Modifier.size(16.dp),
                                tint = MaterialTheme.colorScheme.tertiary,
                        )
                        // Ellipsised at one line.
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

/**
 * Draws a 20dp icon centred in a 36dp circle of surfaceContainerHighest. It has no content
 * description because the row's label text sits beside it.
 */
@Composable
fun MenuIconBubble(vector: ImageVector, tint: Color) {
    // Modifier order: size, then clip to a circle, then background, so the fill stays round.
    Box(
        modifier = Modifier
            .size(36.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.surfaceContainerHighest),
        contentAlignment = Alignment.Center
    ) {
        // The icon is 20dp inside the 36dp bubble, leaving an 8dp margin on each side.
        Icon(
            imageVector = vector,
            contentDescription = null,
            tint = tint,
            modifier = Modifier.size(20.dp)
        )
    }
}

/**
 * Narrow portrait card for search results: 110dp of content and a 0.72 cover.
 */
@Composable
fun SearchBookItem(
    onClick: (BookClassifyBean) -> Unit,
    bean: BookClassifyBean
) {
    // width(110.dp) after padding makes the card 122dp wide overall.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { onClick(bean) }
            .padding(6.dp)
            .width(110.dp)
    ) {
        // Portrait cover: 110 / 0.72 ≈ 153dp tall.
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
        // The title is padded to two lines like the other cards.
        Text(
            "${bean.name}\n ",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp,
            lineHeight = 15.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 4.dp),
        )
        // Red hot row.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon passed positionally, with the hot text as its description.
            Icon(
                Icons.Filled.LocalFireDepartment,
                contentDescription = "热度: ${bean.getHotText()}",
                modifier = Modifier.size(16.dp),
                tint = Color.Red
            )
            // One-line hot text.
            Text(
                bean.getHotText(),
                color = Color.Red,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1
            )
        }
        // Author row.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Author icon in the tertiary colour.
            Icon(
                Icons.Filled.Person,
                contentDescription = "作者: ${bean.getAuthorNames()}",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.tertiary
            )
            // Ellipsised at one line.
            Text(
                bean.getAuthorNames(),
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
 * Manga counterpart of SearchBookItem, with the same 110dp width and 0.72 cover.
 */
@Composable
fun SearchMangaItem(
    onClick: (ComicItems) -> Unit,
    items: ComicItems
) {
    // The card is 122dp wide including padding.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { onClick(items) }
            .padding(6.dp)
            .width(110.dp)
    ) {
        // Portrait cover, about 153dp tall.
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
        // Two-line title block.
        Text(
            "${items.name}\n ",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp,
            lineHeight = 15.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 4.dp),
        )
        // Red hot row.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Hot icon, 16dp.
            Icon(
                Icons.Filled.LocalFireDepartment,
                contentDescription = "热度: ${items.getHotText()}",
                modifier = Modifier.size(16.dp),
                tint = Color.Red
            )
            // One-line hot text.
            Text(
                items.getHotText(),
                color = Color.Red,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1
            )
        }
        // Author row.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Author icon in the tertiary colour.
            Icon(
                Icons.Filled.Person,
                contentDescription = "作者: ${items.getAuthorNames()}",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.tertiary
            )
            // Ellipsised at one line.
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

// Composable video card items (a search result card, a grid card and a recommendation card)
// that share one layout.

@Composable
fun SearchVideoGridItem(
    onItemClick: (VideoMainListBean) -> Unit,
    bean: VideoMainListBean
) {
    // sourceType decides which bean fields fill the two lines under the title.
    val sourceType = bean.sourceType
    
    // 这些判断在 Compose 中建议移到外层，虽然影响不大
    val isVideo = sourceType == 0 || sourceType == 1
    
    // 通常建议在 ViewModel 里预处理好这些状态
    val titleNews = bean.news
    // Read once for the description and the title.
    val title = bean.title
    
    // Keyed on bean and onItemClick, so clickable keeps the same lambda instance across
    // recompositions until either input changes.
    val handleClick = remember(bean, onItemClick) {
        { onItemClick(bean) }
    }
    
    // 110dp of content width with a 0.72 cover, so the cover is about 153dp tall, matching the
    // other search cards.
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
 * Grid card for a video list, with a landscape 1.33 cover and news and type below the title; the
 * width comes from the grid cell.
 */
@Composable
fun VideoGridItem(
    onItemClick: (VideoMainListBean) -> Unit,
    bean: VideoMainListBean
) {
    // Read once for the description and the title.
    val title = bean.title
    
    // The click lambda stays stable while bean and onItemClick are unchanged.
    val handleClick = remember(bean, onItemClick) {
        { onItemClick(bean) }
    }
    
    // Clipped, clickable and padded like the book cards, with no fixed width.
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
 * Recommendation variant with a fixed 150dp width and only the news line; the type line is
 * dropped.
 */
@Composable
fun VideoRecItem(
    onItemClick: (VideoMainListBean) -> Unit,
    bean: VideoMainListBean
) {
    // Read once for the description and the title.
    val title = bean.title
    
    // The click lambda stays stable while bean and onItemClick are unchanged.
    val handleClick = remember(bean, onItemClick) {
        { onItemClick(bean) }
    }
    
    // 150dp of content, so the 1.33 cover is about 113dp tall.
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

/**
 * Shows one filter group as a title above a horizontal row of tag buttons, with every tag's click
 * forwarded to one callback.
 */
@Composable
fun FilterTagsGroup(
    filterTagsBean: FilterTagBean,
    onFilterTagItemClick: (FilterTagItemBean) -> Unit
) {
    // Full-width column holding the title and the row.
    Column(
        Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title's 24dp start padding lines it up with the first button: the row's 16dp content
        // padding plus each button's 4dp outer padding gives 20dp.
        Text(
            filterTagsBean.title,
            Modifier.padding(start = 24.dp),
        )
        // DesktopLazyRow receives a remembered lambda that returns the index of the first selected
        // tag, or -1 when none is selected. It is re-created only when filterTagsBean changes.
        DesktopLazyRow(
            remember(filterTagsBean) {
                { filterTagsBean.tags.indexOfFirst { it.select } }
            },
            Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            // Each tag's hashCode is its key, so lazy-list keys stay unique only while no two tags
            // hash alike.
            itemsIndexed(filterTagsBean.tags, key = { index, item ->
                item.hashCode()
            }) { index, item ->
                FilterTagsItem(item, onFilterTagItemClick)
            }
        }
    }
}

/**
 * A selected tag shows as a filled button whose click does nothing; an unselected one shows as an
 * outlined button that reports the tag.
 */
@Composable
fun FilterTagsItem(
    item: FilterTagItemBean,
    onFilterTagItemClick: (FilterTagItemBean) -> Unit
) {
    // Branches on the tag's select flag.
    if (item.select) {
        // 42dp overall, with 3dp vertical outer padding, so the button face is 36dp tall.
        val height = 42.dp
        // An empty onClick keeps the selected tag from firing the callback again.
        Button(
            {
                //禁止点击事件
            },
            Modifier
                .height(height)
                .padding(horizontal = 4.dp, vertical = 3.dp),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 3.dp),
        ) {
            // The selected button shows the tag name like the outlined one.
            Text(item.tagName)
        }
    }else {
        // The click lambda is remembered per item and callback, so clicking reports this exact tag
        // object.
        OutlinedButton(
            remember(item, onFilterTagItemClick) {
                { onFilterTagItemClick.invoke(item) }
            },
            Modifier
                .height(42.dp)
                .padding(horizontal = 4.dp, vertical = 3.dp),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 3.dp),
        ) {
            // The same label as the selected branch, so switching style keeps the text.
            Text(item.tagName)
        }
    }
}

/** 底部“更多”列表里的一行：仅文字 + 圆形图标气泡，无矩形 tonal 底。 */
@Composable
fun ItemMenuRow(
    icon: ImageVector,
    label: String,
    tint: Color,
    onClick: () -> Unit,
) {
    // The 8dp outer padding comes before the clip, so the rounded ripple is inset from the sheet
    // edge. The 12dp inner padding lies inside the click area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon bubble on the left, using the row's tint.
        MenuIconBubble(icon, tint)
        // 14dp gap between the bubble and the label.
        Spacer(Modifier.width(14.dp))
        // weight(1f) pushes the chevron to the far end.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
            color = tint,
        )
        // Decorative chevron with no description, always in onSurfaceVariant whatever the row's
        // tint.
        Icon(
            imageVector = Icons.Default.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/** “更多”菜单里的操作行，按收藏状态、是否有进度和来源标签页生成。 */
@Composable
fun ColumnScope.ItemMenuRows(
    status: FavoriteStatus?,
    hasProgress: Boolean,
    source: ItemMenuSource,
    onDeleteProgress: () -> Unit,
    onChangeStatus: (FavoriteStatus?) -> Unit,
    onAddToCollections: () -> Unit,
    onCancelCurrent: () -> Unit = {},
) {
    // Read once so the click-free tint choice below need not touch the theme again.
    val colorScheme = MaterialTheme.colorScheme
    // Row specs are gathered first and drawn in insertion order: delete progress, add to dropped,
    // enter favourites, cancel current, add to collections.
    val rows = ArrayList<MenuRowSpec>()
    // inFavorites counts only WATCHING and WANT; DROPPED and null both count as outside.
    val inFavorites = status == FavoriteStatus.WATCHING || status == FavoriteStatus.WANT
    // The delete row needs progress, and it is left out on the WANT and DROPPED tabs. Example:
    // hasProgress true on the HISTORY source adds it.
    if (hasProgress && source != ItemMenuSource.WANT_TAB && source != ItemMenuSource.DROPPED_TAB) {
        // This is the only row tinted with the error colour.
        rows.add(MenuRowSpec(MenuAction.DELETE_PROGRESS, "\u5220\u9664\u5386\u53f2\u8bb0\u5f55"))
    }
    // Left out only when the item is already DROPPED.
    if (status != FavoriteStatus.DROPPED) {
        // Its click always sets DROPPED.
        rows.add(MenuRowSpec(MenuAction.ADD_DROPPED, "\u52a0\u5165\u4e0d\u60f3\u770b"))
    }
    // Offered only when the item is not WATCHING or WANT.
    if (!inFavorites) {
        // The default label, kept when none of the branches below replaces it.
        var label = "\u52a0\u5165\u60f3\u770b"
        // On the DROPPED tab the label changes only when there is progress; without progress the
        // default stays.
        if (source == ItemMenuSource.DROPPED_TAB) {
            if (hasProgress) {
                // The label for items that have progress on the DROPPED tab.
                label = "\u52a0\u5165\u5728\u770b"
            }
        } else if (status == FavoriteStatus.DROPPED) {
            // Used when the status is DROPPED outside the DROPPED tab.
            label = "\u79fb\u51fa\u4e0d\u60f3\u770b"
        } else if (hasProgress) {
            // Any other source with progress gets this label. Example: status null, hasProgress
            // true, source CUSTOM lands here, and the click sets WATCHING.
            label = "\u52a0\u5165\u5728\u770b"
        }
        // The label and the action are chosen apart: the click sets WATCHING when there is
        // progress and WANT otherwise, whatever label was picked.
        rows.add(MenuRowSpec(MenuAction.ENTER_FAVORITES, label))
    }
    // “取消”行的文字按来源标签页在 ItemMenuSource 中的顺序决定，第 4 个来源没有这一行
    val cancelLabel: String? = when (source.ordinal) {
        // The label for the first declared source.
        0 -> "\u53d6\u6d88\u5728\u770b"
        // The label for the second declared source.
        1 -> "\u53d6\u6d88\u60f3\u770b"
        // The label for the third declared source.
        2 -> "\u53d6\u6d88\u4e0d\u60f3\u770b"
        // The fourth declared source gets no cancel row.
        3 -> null
        // The label for the fifth declared source; reordering the enum constants changes which
        // source gets which label.
        4 -> "\u53d6\u6d88\u6536\u85cf"
        else -> throw NoWhenBranchMatchedException()
    }
    // With a null label the cancel row is skipped, and onCancelCurrent can never be called for
    // that source.
    if (cancelLabel != null) {
        // Its click calls onCancelCurrent, which defaults to doing nothing.
        rows.add(MenuRowSpec(MenuAction.CANCEL_CURRENT, cancelLabel))
    }
    // Always the last row, for every combination of inputs.
    rows.add(MenuRowSpec(MenuAction.ADD_TO_COLLECTIONS, "\u52a0\u5165\u6536\u85cf\u5939\u2026"))
    // Each spec becomes one ItemMenuRow, with its icon and click chosen from its action.
    for (spec in rows) {
        // The icon is chosen per action; only ENTER_FAVORITES depends on the status.
        val icon = when (spec.action) {
            // Delete action uses an outlined bin icon.
            MenuAction.DELETE_PROGRESS -> Icons.Filled.DeleteOutline
            // Dropped action uses a hidden-eye icon.
            MenuAction.ADD_DROPPED -> Icons.Filled.VisibilityOff
            // A dropped item gets the play icon, any other item the heart outline.
            MenuAction.ENTER_FAVORITES ->
                if (status == FavoriteStatus.DROPPED) Icons.Filled.PlayCircle else Icons.Filled.FavoriteBorder
            // Cancel action uses a broken-heart icon.
            MenuAction.CANCEL_CURRENT -> Icons.Filled.HeartBroken
            // Collections action uses a bookmark-add icon.
            MenuAction.ADD_TO_COLLECTIONS -> Icons.Filled.BookmarkAdd
        }
        // Only the delete row is tinted with the error colour; all the others use onSurface.
        val tint = if (spec.action == MenuAction.DELETE_PROGRESS) colorScheme.error else colorScheme.onSurface
        // The click dispatches on the same action value used for the icon.
        ItemMenuRow(icon, spec.label, tint) {
            when (spec.action) {
                // The caller decides what deleting progress does, such as opening a confirmation.
                MenuAction.DELETE_PROGRESS -> onDeleteProgress()
                // Asks the caller to move the item to DROPPED.
                MenuAction.ADD_DROPPED -> onChangeStatus(FavoriteStatus.DROPPED)
                // hasProgress decides the status at click time. Example: true → WATCHING, false →
                // WANT.
                MenuAction.ENTER_FAVORITES ->
                    onChangeStatus(if (hasProgress) FavoriteStatus.WATCHING else FavoriteStatus.WANT)
                // Runs the caller's cancel handler, or the default no-op.
                MenuAction.CANCEL_CURRENT -> onCancelCurrent()
                // Asks the caller to open the collections sheet.
                MenuAction.ADD_TO_COLLECTIONS -> onAddToCollections()
            }
        }
    }
}

/** Menu rows of a favourite: status changes and 取消 write the store; the other rows raise the caller's flags. */
@Composable
fun FavoriteItemMenu(
    status: FavoriteStatus?,
    history: PlayHistory?,
    source: ItemMenuSource,
    scope: CoroutineScope,
    target: FavoriteTarget,
    item: FavoriteItem,
    onDeleteProgress: () -> Unit,
    onAddToCollection: () -> Unit,
) = Column {
    // hasProgress is true only when history exists with a positive progress; null history counts
    // as 0. Status changes and 取消 launch their writes in the cell's scope. 取消 removes the target
    // from the collection the entry is listed under.
    ItemMenuRows(
        status, (history?.progress ?: 0L) > 0L, source, onDeleteProgress,
        onChangeStatus = { scope.launch { FavoriteStore.setStatus(getDatabase(), target, it) } },
        onAddToCollections = onAddToCollection,
        onCancelCurrent = { scope.launch { FavoriteStore.removeMembershipByName(getDatabase(), target, item.collectionName) } },
    )
}

/** Menu rows of a history entry; every row closes the menu first. */
@Composable
fun WatchingItemMenuContent(
    status: FavoriteStatus?,
    target: FavoriteTarget,
    item: PlayHistory,
    scope: CoroutineScope,
    closeMenu: () -> Unit,
    requestDelete: () -> Unit,
    openCollections: () -> Unit,
) = Column {
    // Passes HISTORY as the source, so the delete and cancel rows follow that constant's rules.
    // Three handlers close the menu before acting; onCancelCurrent is left at its default.
    ItemMenuRows(
        status, item.progress > 0L, ItemMenuSource.HISTORY,
        onDeleteProgress = { closeMenu(); requestDelete() },
        onChangeStatus = { closeMenu(); scope.launch { FavoriteStore.setStatus(getDatabase(), target, it) } },
        onAddToCollections = { closeMenu(); openCollections() },
    )
}

// This file holds part of the watching-list item code: the grid cell for a
// play-history entry, with its cover, status badge, labels, action button and
// the menus it can open, plus helpers for its subtitle and type title.
@Composable
fun LazyGridItemScope.WatchingColumnItem(
    history: PlayHistory,
    status: FavoriteStatus?,
    onClick: () -> Unit,
    onAction: () -> Unit,
    onCollectionSelected: (Set<String>) -> Unit,
) {
    // Runs the store writes started from the menu and the delete dialog.
    val scope = rememberCoroutineScope()
    // Drives the menu sheet and the highlighted background.
    var showMenu by remember { mutableStateOf(false) }
    // Opens the collections sheet composed after the Box.
    var showCollections by remember { mutableStateOf(false) }
    // Set by the menu's delete row through requestDelete.
    var showDeleteConfirm by remember { mutableStateOf(false) }
    // Built from the history row's fields; the store calls and the collections sheet use it to
    // identify the item.
    val favoriteTarget = FavoriteTarget(
        history.name,
        history.dataType,
        history.sourceType,
        history.cover,
        history.infoPageUrl,
    )
    // Holds the row, the menu sheet and the delete dialog.
    Box(Modifier) {
        // Same 146dp fixed height as FavoriteColumnItem, with a grid item animation and a long
        // press for the menu.
        Row(
            modifier = Modifier
                .height(146.dp)
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.small)
                .background(
                    if (showMenu) MaterialTheme.colorScheme.primaryContainer
                    else Color.Transparent
                )
                .animateItem()
                .combinedClickable(
                    onLongClick = {
                        showMenu = true
                    },
                    onClick = onClick,
                )
                .padding(6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Cover width is about (146 − 12) × 0.72 ≈ 96dp, taken from the height.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(0.72F, true)
                    .clip(MaterialTheme.shapes.small),
            ) {
                // The cover fills its box, with the placeholder and error images.
                Image(
                    painter = rememberAsyncImagePainter(
                        history.cover,
                        placeholder = painterResource(Res.drawable.ic_image_placeholder),
                        error = painterResource(Res.drawable.ic_image_err),
                    ),
                    contentDescription = "《${history.name}》",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                // The badge is drawn only when the item has a favourite status.
                if (status != null) {
                    // The bottom-right badge is clipped with only its top-start corner rounded, so
                    // it sits flush in the cover's corner.
                    Icon(
                        imageVector = favoriteStatusIcon(status),
                        contentDescription = status.label,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(24.dp)
                            .clip(RoundedCornerShape(topStart = 12.dp))
                            .background(MaterialTheme.colorScheme.secondaryContainer)
                            .padding(4.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
            }
            // Title, type and progress, time, and the action button.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
            ) {
                // 13sp bold, padded to two lines.
                Text(
                    "${history.name}\n ",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // Type title and last-look text in one row.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Throws for video entries with an unknown sourceType.
                    Text(
                        history.typeTitle(),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 13.sp,
                        maxLines = 1,
                    )
                    // 6dp gap between the type and the progress text.
                    Spacer(Modifier.width(6.dp))
                    // Uses the history row's own lastLookDesc property, not the lastLookDesc
                    // function below.
                    Text(
                        history.lastLookDesc,
                        color = MaterialTheme.colorScheme.secondary,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // Fallback order: dateTime if set, else createTime, else the current time.
                // Example: dateTime 0 and createTime 0 show curTime; dateTime 0 with a createTime
                // shows that creation time.
                Text(
                    if (history.dateTime == 0L && history.createTime == 0L)
                        curTime.toDateStr("yyyy.MM.dd HH:mm")
                    else if (history.dateTime == 0L)
                        history.createTime.toDateStr("yyyy.MM.dd HH:mm")
                    else
                        history.dateTime.toDateStr("yyyy.MM.dd HH:mm"),
                    color = MaterialTheme.colorScheme.tertiary,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Always enabled, unlike the favourite cell's button, which depends on the
                // history's dateTime.
                Button(
                    onClick = onAction,
                    modifier = Modifier.height(36.dp),
                    contentPadding = PaddingValues(12.dp, 6.dp, 12.dp, 6.dp),
                ) { Text("立即播放") }
            }
        }
        // The menu opens for every entry, whatever its status.
        if (showMenu) {
            // Positional arguments: title, subtitle, then the dismiss handler.
            ItemMenuSheet(
                history.name,
                menuSubtitle(
                    history.typeTitle(),
                    history.lastLookDesc,
                    status,
                ),
                { showMenu = false },
            ) {
                // closeMenu hides the sheet before the status write, the delete dialog or the
                // collections sheet takes over.
                WatchingItemMenuContent(
                    status = status,
                    target = favoriteTarget,
                    item = history,
                    scope = scope,
                    closeMenu = { showMenu = false },
                    requestDelete = { showDeleteConfirm = true },
                    openCollections = {
                        showCollections = true
                    },
                )
            }
        }
        // No null check here, because this cell always has a history row.
        if (showDeleteConfirm) {
            // The callback gets the user's answer; either answer closes the dialog first.
            TextDialog("删除后播放/阅读进度将清零，确定吗？") { confirmed ->
                showDeleteConfirm = false
                if (confirmed) {
                    // Clears progress for the target built from this history row.
                    scope.launch { FavoriteStore.clearProgress(getDatabase(), favoriteTarget) }
                }
            }
        }
    }
    // The collections sheet sits outside the item box.
    if (showCollections) {
        // Positional arguments: target, dismiss handler, and the caller's callback for the saved
        // set.
        AddToCollectionsSheet(
            favoriteTarget,
            { showCollections = false },
            onCollectionSelected,
        )
    }
}

/**
 * Progress text is used only when history exists and dateTime is non-zero. Otherwise dataType 0
 * gives 尚未观看 and any other dataType gives 尚未阅读. Example: null history with dataType 1 gives 尚未阅读.
 */
fun lastLookDesc(history: PlayHistory?, dataType: Int): String {
    // A history row with dateTime 0 counts as never opened.
    if (history != null && history.dateTime != 0L)
        // Episode name and progress text, separated by a space.
        return "${history.epName} ${history.progressStr}"
    // dataType 0 is the one that uses the watching wording.
    if (dataType == 0)
        // The watching wording for dataType 0.
        return "尚未观看"
    // Every other dataType, including unknown ones, gets the reading wording.
    return "尚未阅读"
}

/**
 * Joins the non-blank parts with " · ": type, progress, then 已在 plus the status label. Example:
 * typeTitle 漫画, progress "" and status null give just 漫画.
 */
internal fun menuSubtitle(typeTitle: String, progress: String, status: FavoriteStatus?): String =
    listOf(
        typeTitle.takeIf(String::isNotBlank),
        progress.takeIf(String::isNotBlank),
        status?.let { "已在${it.label}" },
    ).filterNotNull().joinToString(" · ")

/**
 * dataType 0 resolves the source object from sourceType and returns its sourceName; an unknown
 * sourceType throws and ends the composition that called this. dataType 1 is 漫画, 2 is 轻小说, and
 * anything else is an empty string.
 */
fun PlayHistory.typeTitle() = when (dataType) {
    // Video entries look their source up by number.
    0 -> when (sourceType) {
        // sourceType 0.
        0 -> FcdmpSource
        // sourceType 1.
        1 -> XifanSource
        // sourceType 2.
        2 -> SilisiliSource
        // sourceType 3.
        3 -> SakuraSource
        // sourceType 4; any higher number falls through to the throw.
        4 -> Sakura2Source
        else -> throw Exception("找不到该源")
    }.let { it.sourceName }

    // dataType 1 has a fixed label.
    1 -> "漫画"
    // dataType 2 has a fixed label.
    2 -> "轻小说"
    else -> ""
}

/**
 * The same mapping as PlayHistory.typeTitle, applied to a favourite row, with the same throw for
 * an unknown video sourceType.
 */
fun FavoriteItem.typeTitle(): String {
    // Dispatches on dataType first, then on sourceType for video entries.
    return when (dataType) {
        // Video favourites use their source's name.
        0 -> when (sourceType) {
            // sourceType 0.
            0 -> FcdmpSource.sourceName
            // sourceType 1.
            1 -> XifanSource.sourceName
            // sourceType 2.
            2 -> SilisiliSource.sourceName
            // sourceType 3.
            3 -> SakuraSource.sourceName
            // sourceType 4; any other sourceType throws.
            4 -> Sakura2Source.sourceName
            else -> throw Exception("找不到该源")
        }
        // Manga favourites.
        1 -> "漫画"
        // Light-novel favourites.
        2 -> "轻小说"
        else -> ""
    }
}
