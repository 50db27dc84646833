/*
 * Keeps a volume from being paginated twice by checking whether its id already appears in
 * bookPageListIds.
 */
package moe.jalnono.app.ui.book.vm

import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density

/**
 * 已经在 [bookPageListIds] 中存在的 volumeId 不再加载。
 */
fun BookReadVM.checkVolumeData(
    volumeId: String,
    density: Density,
    textMeasurer: TextMeasurer,
    pageWidth: Int,
    pageHeight: Int,
    textStyle: TextStyle,
) {
    if (volumeId !in bookPageListIds) {
        // The measuring and page-size arguments are passed to getOtherVolumeData unchanged.
        getOtherVolumeData(volumeId, density, textMeasurer, pageWidth, pageHeight, textStyle)
    }
}
