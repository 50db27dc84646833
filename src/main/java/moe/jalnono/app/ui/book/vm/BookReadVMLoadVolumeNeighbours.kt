/*
 * Starts loading the volumes before and after a given volume, using the view model's current
 * density, text measurer, page size and text style.
 */
package moe.jalnono.app.ui.book.vm

import com.ixtenia.shared.bean.book.BookReadVolume

/**
 * 加载相邻卷：[loadPrevVolume] 加载上一卷，[loadNextVolume] 加载下一卷，卷 id 为空时跳过。
 */
fun BookReadVM.loadPrevVolume(volume: BookReadVolume) {
    val prev = volume.prev
    // isNullOrBlank also skips ids made only of whitespace, such as " ".
    if (prev.isNullOrBlank()) return
    getOtherVolumeData(prev, density, textMeasurer, pageWidth, pageHeight, textStyle)
}

fun BookReadVM.loadNextVolume(volume: BookReadVolume) {
    val next = volume.next
    if (next.isNullOrBlank()) return
    getOtherVolumeData(next, density, textMeasurer, pageWidth, pageHeight, textStyle)
}
