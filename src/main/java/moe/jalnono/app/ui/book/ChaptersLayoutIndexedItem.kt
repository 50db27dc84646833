/*
 * Renders one chapter row of a lazy list as a clickable card. An icon shows whether the row is the
 * current chapter, and the chapter name is shown with the current volume name removed from its
 * front. A click passes the volume id and the row's index to chapterSelect through
 * ChapterSelectAction.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.ixtenia.shared.bean.book.BookReadChapterData

import kotlin.text.removePrefix

class ChaptersLayoutIndexedItem(
    private val items: List<BookReadChapterData>,
    private val chapterSelect: (volumeId: String, index: Int) -> Unit,
    private val volumeId: String,
    private val curChapterIndex: Int,
    private val curVolumeName: MutableState<String>,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items; an index out of range throws.
        val chapter = items[index]
        Card(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().clickable(
                    onClick =
                        ChapterSelectAction(chapterSelect, volumeId, index)
                ).padding(horizontal = 12.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Only the row whose index equals curChapterIndex gets the tinted location icon;
                // every other row gets the plain book icon.
                if (curChapterIndex == index) {
                    Icon(
                        imageVector = Icons.Default.LocationOn,
                        tint = MaterialTheme.colorScheme.primary,
                        contentDescription = "当前章节"
                    )
                } else {
                    Icon(
                        imageVector = Icons.Default.Book,
                        contentDescription = "章节"
                    )
                }
                // Name cleanup, for example name "  Vol 1 Ch 3" with volume name "Vol 1":
                // trimStart gives "Vol 1 Ch 3", removePrefix gives " Ch 3", and the last trimStart
                // gives "Ch 3". A name without that prefix is only trimmed. The state is read on
                // each recomposition, so a new volume name changes the displayed text.
                Text(
                    modifier = Modifier.weight(1f).padding(start = 6.dp),
                    text = chapter.name.trimStart().removePrefix(curVolumeName.value)
                        .trimStart(),
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
    }
}
