/*
 * Splits a chapter's text into page-sized slices for a reader. measure lays the text out once at
 * the page width. It then groups whole lines into ranges that cover the text end to end. It wraps
 * each range in a BookPageData and picks the page to open.
 */
package moe.jalnono.app.bean

import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

/**
 * list is untyped, but measure fills it only with BookPageData. seekTo is null when charIndex is
 * negative.
 */
data class BookLoadItem(val list: ArrayList<*>, val seekTo: BookPageData?) {
    companion object {
        /**
         * Lays [content] out at [pageWidth] and cuts it into text pages (type 0) of at most
         * [pageHeight] pixels, whole lines each. [seekTo] is the page holding [charIndex]
         * (the last page when it lies past the end; none when it is negative).
         */
        fun measure(
            density: Density, textMeasurer: TextMeasurer, pageWidth: Int, pageHeight: Int, textStyle: TextStyle,
            chapterIndex: Int, content: String, chapterName: String, contentChapterName: String,
            volumeId: String, volumeName: String, nextVolumeId: String?, preVolumeId: String?, charIndex: Int
        ): BookLoadItem {
            // The width is kept at no less than 1 pixel before building the constraints.
            val layout = textMeasurer.measure(content, textStyle, constraints = Constraints(maxWidth = pageWidth.coerceAtLeast(1)), density = density)
            val ranges = mutableListOf<IntRange>()
            var line = 0
            var start = 0
            while (line < layout.lineCount) {
                val top = layout.getLineTop(line)
                var last = line
                // The first line of a page is always taken, even if it is taller than pageHeight.
                // With 40px lines and pageHeight 100, line bottoms at 80 fit and 120 does not, so
                // each page gets 2 lines.
                while (last + 1 < layout.lineCount && layout.getLineBottom(last + 1) - top <= pageHeight) last++
                val end = if (last + 1 < layout.lineCount) layout.getLineStart(last + 1) else content.length
                ranges.add(start until end)
                start = end
                line = last + 1
            }
            val pages = ArrayList<BookPageData>()
            var seekTo: BookPageData? = null
            ranges.forEachIndexed { index, range ->
                val end = range.last + 1
                val page = BookPageData(chapterIndex, chapterName, contentChapterName, content.substring(range.first, end), volumeId, volumeName,
                    nextVolumeId, preVolumeId, index + 1, ranges.size, 0, range.first, end)
                // If charIndex is past the end, no earlier page matches and the last page is
                // chosen. If an earlier page matched, seekTo is non-null and the last page does
                // not override it.
                if (charIndex >= 0 && (charIndex in range.first until end || (index == ranges.lastIndex && seekTo == null))) seekTo = page
                pages.add(page)
            }
            return BookLoadItem(pages, seekTo)
        }
    }
}
