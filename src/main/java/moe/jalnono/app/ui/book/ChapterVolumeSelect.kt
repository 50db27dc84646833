/*
 * Click handler for a volume entry. It reports the id through volumeSelect only when the id
 * differs from volumeId, then expands the sheet and jumps the chapter list to its top.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SheetState
import com.ixtenia.shared.bean.book.BookVolumesItemBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChapterVolumeSelect(
    private val bean: BookVolumesItemBean,
    private val volumeId: String,
    private val volumeSelect: (String) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val chapterListState: LazyListState
) : () -> Unit {
    override fun invoke() {
        val id = bean.id
        if (id != volumeId) {
            volumeSelect(id)
        }
        // The two launches run independently in scope, so neither one waits for the other.
        scope.launch {
            sheetState.expand()
        }
        scope.launch {
            chapterListState.scrollToItem(0)
        }
    }
}
