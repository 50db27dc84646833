/*
 * Lays out past search keywords as chips in a flow row. Tapping a chip passes that search record
 * to the callback.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import moe.jalnono.app.db.entity.SearchHistory

private class SearchChipsContent(
    private val list: List<SearchHistory>,
    private val function: (SearchHistory) -> Unit
) : @Composable FlowRowScope.() -> Unit {
    @Composable
    override fun invoke(instance: FlowRowScope) {
        // Chips are always shown unselected, so they act as buttons rather than toggles. The 6 dp
        // padding on each side leaves 12 dp between neighbouring chips.
        list.forEach { record ->
            FilterChip(
                selected = false,
                onClick = { function(record) },
                label = { Text(record.keyword) },
                modifier = Modifier
                    .padding(horizontal = 6.dp),
            )
        }
    }
}
