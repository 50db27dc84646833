/*
 * Renders a top bar title as single-line Text at the given font size. The classId value decides
 * whether overflow is cut off with an ellipsis or the text scrolls as a marquee.
 */
package moe.jalnono.app.widget

import androidx.compose.foundation.basicMarquee
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

class PageTopBarTextLambda(
    private val text: String,
    private val fontSize: TextUnit,
    private val classId: Byte,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (classId.toInt()) {
            // Ids 0 and 1 produce the same output: one line, with overflow cut off by an ellipsis.
            0 -> {
                Text(
                    text = text,
                    fontSize = fontSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            1 -> {
                Text(
                    text = text,
                    fontSize = fontSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            else -> {
                // Any other id scrolls the text with basicMarquee instead of truncating it, so it
                // sets no overflow mode.
                Text(
                    text = text,
                    modifier = Modifier.basicMarquee(),
                    fontSize = fontSize,
                    maxLines = 1,
                )
            }
        }
    }
}
