/*
 * Draws one source as a full-width row, from a class that is itself a composable ColumnScope
 * lambda so an instance can be passed wherever such content is expected. The source name sits
 * above an error-colored note when the source has no URL. The trailing items are pushed to the
 * right edge: a tertiary label, shown when curVolumeId equals the source name, and then an arrow
 * icon.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowCircleRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import moe.jalnono.app.bean.AnimeEpSource

class ChapterSourceRow(
    private val curVolumeId: String,
    private val source: AnimeEpSource
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(source.sourceName)
                // A blank URL (empty or whitespace only) is the only thing that adds the note. The
                // row and its arrow are still drawn.
                if (source.url.isBlank()) {
                    Text(
                        text = "该源没有可用资源",
                        color = MaterialTheme.colorScheme.error,
                        fontSize = 12.sp,
                        lineHeight = 12.sp
                    )
                }
            }

            // The weighted spacer takes all leftover width, so the label and icon stay at the
            // right edge however long the name is.
            Spacer(modifier = Modifier.weight(1f))
            if (curVolumeId == source.sourceName) {
                Text(
                    text = "历史选择",
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 0.dp),
                    color = MaterialTheme.colorScheme.tertiary,
                    fontSize = 12.sp
                )
            }
            // A null content description leaves the arrow out of accessibility output.
            Icon(Icons.Default.ArrowCircleRight, null)
        }
    }
}
