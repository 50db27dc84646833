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

/**
 * 多收藏夹分配弹窗：为所有非状态集合打 CheckBox（可多选打钩），
 * 打开时回显已勾选，点保存提交最终勾选集而不是单纯增量，这样同时覆盖
 * "加入新集合"和"已加入某集合的勾选/取消勾选"两种操作。新建集合走一个
 * 轻量内嵌输入，建好后会自动打钩选中，省去再来一遍找它。
 */
@Composable
fun AddToCollectionsSheet(
    target: FavoriteTarget,
    onDismiss: () -> Unit,
    onConfirm: (Set<String>) -> Unit,
) {
    val scope = rememberCoroutineScope()
    var userCollections by remember { mutableStateOf<List<FavoriteCollection>>(emptyList()) }
    var checked by remember { mutableStateOf<Set<String>>(emptySet()) }
    var showCreate by remember { mutableStateOf(false) }
    var newName by remember { mutableStateOf("") }

    // Keyed on target, so a new target reloads the lists and replaces any unsaved ticks with that
    // target's stored memberships.
    LaunchedEffect(target) {
        // Runs before the reads below, so the status collections exist by the time findAll and
        // collectionsOf are queried.
        FavoriteStore.ensureStatusCollections(getDatabase())
        val all = getDatabase().favoriteCollectionDao.findAll()
        // A name FavoriteStatus.of recognises is a status collection and is not offered as a
        // checkbox.
        userCollections = all.filter { FavoriteStatus.of(it.name) == null }
        val currentNames = FavoriteStore.collectionsOf(getDatabase(), target)
        // Only names that are also user collections are pre-ticked, so status collections never
        // reach onConfirm from here, even when the target belongs to one.
        checked = currentNames.filter { name -> userCollections.any { it.name == name } }.toSet()
    }

    // Opens straight to full height with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Padding by the status bar inset keeps the fully expanded sheet below the status bar.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
        sheetState = sheetState
    ) {
        val createCollection: () -> Unit = {
            val name = newName.trim()
            if (name.isNotEmpty() && userCollections.none { it.name == name }) {
                scope.launch {
                    getDatabase().favoriteCollectionDao
                        .insert(favoriteCollectionEntity {
                            this.name = name
                            description = "本地自建收藏夹"
                        })
                    // Re-reads the table with the same status filter as the initial load instead
                    // of appending, so the list matches what was stored.
                    userCollections =
                        getDatabase().favoriteCollectionDao.findAll().filter { FavoriteStatus.of(it.name) == null }
                    // The new collection is only ticked here; membership is stored only when Save
                    // is pressed.
                    checked = checked + name
                    // Reached only after the insert returns, so a failed insert keeps the typed
                    // name and the open input.
                    newName = ""
                    showCreate = false
                }
            }
        }
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text("加入收藏夹", style = MaterialTheme.typography.titleMedium)
            // The empty hint is hidden while the create input is open, since a collection is about
            // to be added.
            if (userCollections.isEmpty() && !showCreate) {
                Text("暂无自建收藏夹", modifier = Modifier.padding(vertical = 8.dp))
            } else if (userCollections.isNotEmpty()) {
                Column(modifier = Modifier.padding(vertical = 4.dp)) {
                    userCollections.forEach { c ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Tapping the row toggles the same set the checkbox edits, so
                                    // either target changes the tick.
                                    checked =
                                        if (checked.contains(c.name)) checked - c.name else checked + c.name
                                }
                                .padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            androidx.compose.material3.Checkbox(
                                checked = checked.contains(c.name),
                                onCheckedChange = { isChecked ->
                                    checked = if (isChecked) checked + c.name else checked - c.name
                                },
                            )
                            // The leading space separates the name from the checkbox.
                            Text(
                                " ${c.name}",
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }
                }
            }
            if (showCreate) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    OutlinedTextField(
                        value = newName,
                        onValueChange = { newName = it },
                        label = { Text("新收藏夹名称") },
                        modifier = Modifier.weight(1f),
                        singleLine = true,
                    )
                    TextButton(onClick = createCollection) { Text("创建") }
                }
            } else {
                TextButton(
                    onClick = { showCreate = true },
                    modifier = Modifier.padding(vertical = 4.dp).align(Alignment.CenterHorizontally),
                ) { Text("＋ 新建收藏夹") }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Discards tick changes, but a collection created in this sheet stays in the
                // database.
                TextButton(onClick = onDismiss) { Text("取消") }
                // Passes the whole final ticked set, not the changes, so the receiver can both add
                // and remove memberships from one call.
                TextButton(onClick = { onConfirm(checked) }) { Text("保存") }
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
    val contentTest = bean.name;
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.small)
            .clickable(onClick = { onClick(bean) })
            .padding(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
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
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.LocalFireDepartment,
                contentDescription = "热度: ${bean.getHotText()}",
                modifier = Modifier.size(16.dp),
                tint = Color.Red
            )
            Text(
                text = bean.getHotText(),
                color = Color.Red,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                imageVector = Icons.Filled.Person,
                contentDescription = "作者: ${bean.getAuthorNames()}",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.tertiary
            )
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
