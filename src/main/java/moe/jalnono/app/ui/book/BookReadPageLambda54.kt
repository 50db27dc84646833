/*
 * Reacts to the reader landing on a page. invoke receives the new page index, stores it in the
 * view model and looks up that page's BookPageData. It asks the view model to check neighbouring
 * volumes with the current density, text measurer, content size and text style, then records the
 * page's volume, chapter and start character as the reading position. Ids 0 and 1 run identical
 * code and save history when the volume changes; the remaining id picks which neighbour to check
 * from the volume the reader came from, and it never saves history. A non-Int argument throws
 * ClassCastException, and an index with no BookPageData only updates curPageIndex.
 */
package moe.jalnono.app.ui.book

import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.Density
import kotlin.Unit
import moe.jalnono.app.bean.BookPageData
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.widget.reader.state.ReaderPagerState

class BookReadPageLambda54(
    private val vm: BookReadVM,
	private val density: Density,
	private val measurer: TextMeasurer,
	private val readerState: ReaderPagerState,
	private val `$id`: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
		return when (`$id`.toInt()) {
            0 -> {
				it as Int
                // Set first, because the lookup on the next line reads the page through
                // curPageIndex.
                vm.curPageIndex = it
                val bookPageData = vm.bookPageList.getOrNull(vm.curPageIndex) as? BookPageData
                if (bookPageData != null) {
                    val volumeId = bookPageData.volumeId
                    // 检查当前页面卷前后一页的预加载
                    if (!bookPageData.preVolumeId.isNullOrBlank()) {
                        // Null or blank neighbour ids are skipped; each call passes the current
                        // content width and height together with the view model's text style.
                        vm.checkVolumeData(
                            bookPageData.preVolumeId,
                            density,
                            measurer,
                            readerState.contentSize.width,
                            readerState.contentSize.height,
                            vm.textStyle
                        )
                    }
                    if (!bookPageData.nextVolumeId.isNullOrBlank()) {
                        vm.checkVolumeData(
                            bookPageData.nextVolumeId,
                            density,
                            measurer,
                            readerState.contentSize.width,
                            readerState.contentSize.height,
                            vm.textStyle
                        )
                    }
                    // Compared before curVolumeId is overwritten, since comparing afterwards would
                    // always give false and history would never be saved. Example: curVolumeId "a"
                    // and a page in volume "b" give true, so saveHistory runs once the position
                    // fields are updated.
                    val changeVolume = vm.curVolumeId != volumeId
                    vm.curVolumeId = volumeId
                    vm.curChapterIndex = bookPageData.chapterIndex
                    vm.curCharIndex = bookPageData.startCharPos
                    if (changeVolume) {
                        vm.saveHistory()
                    }
                }
                Unit
            }

            1 -> {
				it as Int
                // Id 1 repeats id 0 step for step; change both together.
                vm.curPageIndex = it
                val bookPageData = vm.bookPageList.getOrNull(vm.curPageIndex) as? BookPageData
                if (bookPageData != null) {
                    val volumeId = bookPageData.volumeId
                    // 检查当前页面卷前后一页的预加载
                    if (!bookPageData.preVolumeId.isNullOrBlank()) {
                        vm.checkVolumeData(
                            bookPageData.preVolumeId,
                            density,
                            measurer,
                            readerState.contentSize.width,
                            readerState.contentSize.height,
                            vm.textStyle
                        )
                    }
                    if (!bookPageData.nextVolumeId.isNullOrBlank()) {
                        vm.checkVolumeData(
                            bookPageData.nextVolumeId,
                            density,
                            measurer,
                            readerState.contentSize.width,
                            readerState.contentSize.height,
                            vm.textStyle
                        )
                    }
                    val changeVolume = vm.curVolumeId != volumeId
                    vm.curVolumeId = volumeId
                    vm.curChapterIndex = bookPageData.chapterIndex
                    vm.curCharIndex = bookPageData.startCharPos
                    if (changeVolume) {
                        vm.saveHistory()
                    }
                }
                Unit
            }

            else -> {
				it as Int
                vm.curPageIndex = it
                val bookPageData = vm.bookPageList.getOrNull(it) as? BookPageData
                if (bookPageData != null) {
                    // Read before the update at the end of this branch, because the choice below
                    // depends on the volume the reader came from.
                    val curVolumeId = vm.curVolumeId
                    // 需要预加载的卷：回到上一卷时预加载其前一卷，进入下一卷时预加载其后一卷
                    var preVolumeId = bookPageData.preVolumeId
                    val nextVolumeId = bookPageData.nextVolumeId
                    // Example: coming from "v2" to a page with pre "v2" and next "v4", curVolumeId
                    // equals pre, so only v4 is checked. Coming from "v4" to a page whose next is
                    // "v4", this block is skipped and the page's pre is checked. From any other
                    // volume, for example after a jump, both neighbours are checked here and
                    // preVolumeId is cleared so neither is checked twice.
                    if (curVolumeId != nextVolumeId) {
                        if (curVolumeId == preVolumeId) {
                            preVolumeId = nextVolumeId
                        } else {
                            // 检查当前页面卷前后一页的预加载
                            if (!preVolumeId.isNullOrBlank()) {
                                vm.checkVolumeData(
                                    bookPageData.preVolumeId,
                                    density,
                                    measurer,
                                    readerState.contentSize.width,
                                    readerState.contentSize.height,
                                    vm.textStyle
                                )
                            }
                            if (!nextVolumeId.isNullOrBlank()) {
                                vm.checkVolumeData(
                                    bookPageData.nextVolumeId,
                                    density,
                                    measurer,
                                    readerState.contentSize.width,
                                    readerState.contentSize.height,
                                    vm.textStyle
                                )
                            }
                            preVolumeId = null
                        }
                    }
                    // Only null is tested here, so a blank id that gets this far still reaches
                    // checkVolumeData.
                    if (preVolumeId != null) {
                        vm.checkVolumeData(
                            preVolumeId,
                            density,
                            measurer,
                            readerState.contentSize.width,
                            readerState.contentSize.height,
                            vm.textStyle
                        )
                    }
                    // Updates the position fields only; this branch never calls saveHistory.
                    vm.curVolumeId = bookPageData.volumeId
                    vm.curChapterIndex = bookPageData.chapterIndex
                    vm.curCharIndex = bookPageData.startCharPos
                }
                Unit
            }
		}
	}
}
