/*
 * Draws the source-picker card for one episode. The card shows a bold heading, the episode name,
 * and a scrolling list of sources. That list is built by sourceItems from the same episode,
 * callback and string s, so choosing an item goes through the callback.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.nav.VideoPlayerPageRoute

private class SourceSelectContent(
    private val info: AnimeEpInfo,
    private val function: (VideoPlayerPageRoute) -> Unit,
    private val s: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Clip comes before background, so the surface colour is painted inside the 16 dp rounded
        // corners. The padding after them insets the contents 16 dp from the card edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colorScheme.surface)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "选择源",
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
                color = MaterialTheme.colorScheme.onSurface
            )
            // The second line is the fixed prefix followed by the episode name, so it updates with
            // whichever episode the card was built for.
            Text(
                text = "播放: ${info.epName}",
                fontSize = 16.sp,
                color = MaterialTheme.colorScheme.secondary
            )
            // The list scrolls inside the column. It has 12 dp before the first item and after the
            // last, and 8 dp between items.
            LazyColumn(
                contentPadding = PaddingValues(vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                sourceItems(info, function, s)
            }
        }
    }
}
