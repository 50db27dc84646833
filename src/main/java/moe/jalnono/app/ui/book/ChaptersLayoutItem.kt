/*
 * Provides two lazy-list item renderers, each called with an index into its own items list.
 * ChaptersLayoutItem draws one volume as a fixed-height button whose colours mark the selected
 * volume. It passes the click to VolumeClick together with the coroutine scope, sheet state and
 * chapter list state it holds. ReadPageColorItem draws a round swatch for a page colour and marks
 * the swatch that matches the current colour state. It passes clicks to ColorSwatchClick together
 * with the shared colour states and utils.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import com.ixtenia.shared.bean.book.BookVolumesItemBean

import kotlinx.coroutines.CoroutineScope

import moe.jalnono.app.ui.book.utils.ReadPageColor
import moe.jalnono.app.ui.book.utils.ReadPageColorUtils

/**
 * OptIn is required because SheetState is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ChaptersLayoutItem(
    private val items: List<BookVolumesItemBean>,
    private val volumeId: String,
    private val volumeSelect: (BookVolumesItemBean) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val chapterListState: LazyListState,
    private val curVolumeId: String,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The element is a volume bean; the index must lie within items.
        val chapter = items[index]
        // The secondary colour pair goes only to the button whose id equals volumeId; all other
        // buttons use the primary-container pair.
        Button(
            onClick = VolumeClick(
                chapter,
                volumeId,
                volumeSelect,
                scope,
                sheetState,
                chapterListState
            ),
            modifier = Modifier.height(42.dp),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 3.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (chapter.id == volumeId) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.primaryContainer,
                contentColor = if (chapter.id == volumeId) MaterialTheme.colorScheme.onSecondary else MaterialTheme.colorScheme.onPrimaryContainer
            ),
        ) {
            // The content gets curVolumeId, which is a separate value from the volumeId used for
            // the colours above.
            VolumeChapterContent(chapter = chapter, curVolumeId = curVolumeId)
        }
    }
}

/**
 * Holds the prebuilt modifiers for selected and unselected swatches, plus the states and utils
 * passed on to ColorSwatchClick.
 */
class ReadPageColorItem(
    private val items: List<ReadPageColor>,
    private val scope: CoroutineScope,
    private val utils: ReadPageColorUtils,
    private val colorSelected: Modifier,
    private val colorUnSelected: Modifier,
    private val pageColorState: MutableState<ReadPageColor>,
    private val pageColorStateName: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val color = items[index]
        // Selection compares the utils names of this colour and of pageColorState.value, so
        // colours that map to the same name are all shown as selected. The chosen modifier is
        // inserted after clip and clickable and before background.
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape)
                .clickable(
                    onClick = ColorSwatchClick(
                        color,
                        scope,
                        pageColorState,
                        pageColorStateName,
                        utils
                    )
                )
                .then(
                    if (utils.getNameWithPageColor(color) == utils.getNameWithPageColor(
                            pageColorState.value
                        )
                    ) colorSelected else colorUnSelected
                )
                .background(
                    color = color.backgroundColor,
                    shape = RectangleShape
                )
        )
    }
}
