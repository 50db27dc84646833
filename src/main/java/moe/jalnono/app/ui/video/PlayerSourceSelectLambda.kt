/*
 * Packs the arguments of a playback-source dialog into an object whose composable invoke either
 * draws the dialog body or calls PlayerSelectSourceDialog. The two public constructors take the
 * same four values in different parameter orders, and that order alone sets a private mode number:
 * 0 for the body, 1 for the full dialog. The body stacks a bold title and the episode name above a
 * lazy list, whose items come from BookInfoPageLambda41 built from the same captured values.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.ui.book.BookInfoPageLambda41

/**
 * The private constructor keeps the mode number with the captured values, and only invoke reads
 * classId: 0 draws the body and any other value calls the dialog.
 */
class PlayerSourceSelectLambda private constructor(
    private val classId: Int,
    private val file: AnimeEpInfo,
    private val `object`: String,
    private val episode: String,
    private val key1: (String) -> Unit,
) {
    /** Re-runs [PlayerSelectSourceDialog] with the captured arguments. */
    constructor(
        file: AnimeEpInfo,
        `object`: String,
        episode: String,
        key1: (String) -> Unit,
    ) : this(1, file, `object`, episode, key1)

    /** Draws the dialog body: title, episode name and the list of lines. */
    constructor(
        file: AnimeEpInfo,
        `object`: String,
        key1: (String) -> Unit,
        episode: String,
    ) : this(0, file, `object`, episode, key1)

    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                // Clipping before the background makes the rectangular fill follow the 16 dp
                // rounded outline. Because padding comes last, it insets the content inside that
                // fill rather than around it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(
                            MaterialTheme.colorScheme.surface,
                            RectangleShape
                        )
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "选择播放线路",
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.sp,
                        color = MaterialTheme.colorScheme.onSurface
                    )

                    Text(
                        text = "播放: " + file.epName,
                        fontSize = 16.sp,
                        color = MaterialTheme.colorScheme.secondary
                    )

                    // The list content is kept across recompositions until one of its inputs changes.
                    val content = remember(file, key1, episode, `object`) {
                        BookInfoPageLambda41(file, key1, episode, `object`, 22)
                    }
                    // The content built above is passed unchanged as the list's item builder, so
                    // the list shows whatever BookInfoPageLambda41 emits.
                    LazyColumn(
                        contentPadding = PaddingValues(vertical = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        content = content
                    )
                }
            }

            else -> {
                // Any classId other than 0 lands here. The public constructors only ever set it to
                // 1, and this branch hands all four captured values to PlayerSelectSourceDialog in
                // its own argument order.
                PlayerSelectSourceDialog(file, `object`, episode, key1)
            }
        }
    }
}
