/*
 * Draws the item at index through cell, shifting the index by from to give its global position.
 */
package moe.jalnono.app.ui.sharedInfoLayout

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

@Composable
operator fun ShowEpisodeListSheetItemCell.invoke(GridItemScope: LazyGridItemScope, index: Int) {
    val item = items[index]
    cell(item, from + index)
}
