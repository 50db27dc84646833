/*
 * Moves vm.curPosition to the current chapter's first or last page, computing the jump from the
 * slider progress and reporting a message through function either way.
 */
package moe.jalnono.app.ui.manga

import kotlin.math.roundToInt
import kotlin.ranges.coerceIn
import moe.jalnono.app.ui.manga.vm.MangaReadVM
import moe.jalnono.app.widget.reader.state.MangaReaderState

class MangaReaderPageKtExternalSyntheticLambda57(
    val state: MangaReaderState,
    val function: (String) -> Unit,
    val vm: MangaReadVM,
    val classId: Byte,
) : () -> Unit {
    override fun invoke() {
        // classId 0 jumps to the chapter's first page, any other to its last page
        if (classId == 0.toByte()) {
            // toInt truncates, so any progress below 1, such as 0.6, only posts a message and
            // leaves curPosition unchanged.
            if (state.sliderProgress.toInt() == 0) {
                function("当前页码处于中间页，请翻页后再尝试快速跳转到章节第一页")
            } else {
                // Steps back progress minus one pages: curPosition 10 with progress 4 gives 7,
                // clamped to dataList's indices, so dataList must be non-empty.
                vm.curPosition = (vm.curPosition - state.sliderProgress.roundToInt() + 1).coerceIn(0, vm.dataList.size - 1)
                function("已到达本章第一页")
            }
            return
        }
        if (state.sliderProgress.toInt() == 0) {
            function("当前页码处于中间页，请翻页后再尝试快速跳转到章节最后一页")
        } else {
            // Steps forward maxPageIndex minus progress: 10 + 12 - 4 gives 18, then clamped the
            // same way.
            vm.curPosition = (vm.curPosition + state.maxPageIndex - state.sliderProgress.roundToInt()).coerceIn(0, vm.dataList.size - 1)
            function("已到达本章最后一页")
        }
    }
}
