/*
 * Composable section header: when isMore is true it shows InfoMoreButton, otherwise
 * MangaGroupItem, and both get the same title and click callback.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.runtime.Composable
import moe.jalnono.app.ui.sharedInfoLayout.InfoMoreButton

private class MangaSectionItemContent(
    private val title: String,
    private val onClick: () -> Unit,
    private val isMore: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (isMore) {
            InfoMoreButton(title, onClick)
        } else {
            MangaGroupItem(title = title, onClick = onClick)
        }
    }
}
