package moe.jalnono.app.ui.items

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixtenia.shared.bean.book.BookClassifyBean
import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.video.VideoMainListBean

/* Until BookItem.kt is in the build (items branch). */
@Composable fun SearchVideoGridItem(onItemClick: (VideoMainListBean) -> Unit, bean: VideoMainListBean) = Text(bean.title, Modifier.clickable { onItemClick(bean) })
@Composable fun SearchMangaItem(onClick: (ComicItems) -> Unit, items: ComicItems) = Text(items.name, Modifier.clickable { onClick(items) })
@Composable fun SearchBookItem(onClick: (BookClassifyBean) -> Unit, bean: BookClassifyBean) = Text(bean.name, Modifier.clickable { onClick(bean) })
