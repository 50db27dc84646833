/*
 * Draws one volume entry inside a caller's Row, from a class usable as a composable RowScope
 * lambda. A location icon appears before the volume name only when the volume's id equals
 * curVolumeId, marking the volume currently in use.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixtenia.shared.bean.book.BookVolumesItemBean

class ChapterVolumeRow(
    private val curVolumeId: String,
    private val bean: BookVolumesItemBean
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // This is an exact string comparison, so any difference in the id means no icon is shown.
        if (curVolumeId == bean.id) {
            Icon(
                imageVector = Icons.Default.LocationOn,
                contentDescription = "当前分卷",
                modifier = Modifier.padding(end = 4.dp)
            )
        }
        Text(
            text = bean.name,
            fontSize = 13.sp,
            lineHeight = 15.sp
        )
    }
}
