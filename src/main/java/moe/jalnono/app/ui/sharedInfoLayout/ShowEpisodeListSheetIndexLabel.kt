/*
 * Renders first and second as one hyphen-joined text, so 1 and 100 give 1-100.
 */
package moe.jalnono.app.ui.sharedInfoLayout

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
operator fun ShowEpisodeListSheetIndexLabel.invoke() {
    Text("$first-$second")
}
