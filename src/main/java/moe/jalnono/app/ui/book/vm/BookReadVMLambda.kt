/*
 * A single function object that runs one of several BookReadVM callbacks, chosen by classId, and
 * casts its one argument to the type that branch expects. Branch 0 and the else branch record a
 * failure, 1 loads chapters for a volume id, 2 runs the pause or dispose handler, 3 and 4 build
 * pager item keys, and 5 to 7 reload the current position.
 */
package moe.jalnono.app.ui.book.vm

import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import moe.jalnono.app.bean.BookPageData
import moe.jalnono.app.ui.book.BookReadPageOnPauseOrDispose
import moe.jalnono.app.widget.PageLoadingState

/**
 * BookReadVM 中用到的各个 lambda，由 [classId] 区分：
 * 加载失败时更新状态、加载卷章、暂停时的回调、分页 key 以及重新加载当前页。
 */
internal class BookReadVMLambda(
    private val vm: BookReadVM,
    private val classId: Byte,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Any classId outside 0 to 7 falls to the else branch, which treats the argument as a
        // Throwable.
        return when (classId.toInt()) {
            0 -> {
                // Each branch needs its caller to pass the matching type, because a different type
                // makes the cast throw ClassCastException.
                p1 as Throwable
                // Book-info failures go to refreshBookInfoState, which is kept apart from the
                // refreshState that the else branch sets.
                vm.refreshBookInfoState = PageLoadingState.ERROR
                Unit
            }
            1 -> {
                p1 as String
                vm.getVolumesChapters(p1)
                Unit
            }
            2 -> { //onPauseOrDispose
                p1 as LifecycleResumePauseEffectScope
                BookReadPageOnPauseOrDispose(p1, vm, 0)
            }
            3 -> {
                // 分页 key：BookPageData 按卷、章、页与起始字符位置拼接，取不到时用下标本身
                p1 as Int
                val page = vm.bookPageList.getOrNull(p1)
                if (page != null) {
                    if (page is BookPageData) {
                        "book_${page.volumeId}_${page.chapterIndex}_${page.page}_${page.startCharPos}"
                    } else {
                        // An entry that is not a BookPageData uses its toString text as its key.
                        page.toString()
                    }
                } else p1
            }
            4 -> {
                p1 as Int
                val page = vm.bookPageList.getOrNull(p1)
                if (page != null) {
                    if (page is BookPageData) {
                        "book_${page.volumeId}_${page.chapterIndex}_${page.page}_${page.startCharPos}"
                    } else {
                        page.toString()
                    }
                } else p1
            }
            5 ->{
                p1 as PageLoadingState
                // This reloads from the current chapter, character index and volume, and the
                // PageLoadingState argument is cast but not otherwise used.
                vm.getVolumePageData(vm.curChapterIndex, vm.curCharIndex, vm.curVolumeId, false)
                Unit
            }
            6 -> {
                p1 as PageLoadingState
                vm.getVolumePageData(vm.curChapterIndex, vm.curCharIndex, vm.curVolumeId, false)
                Unit
            }
            7 -> {
                p1 as PageLoadingState
                vm.getVolumePageData(vm.curChapterIndex, vm.curCharIndex, vm.curVolumeId, false)
                Unit
            }
            else -> {
                p1 as Throwable
                // Only the cause's stack trace is printed, so a throwable with no cause prints
                // nothing here.
                p1.cause?.printStackTrace()
                vm.refreshState = PageLoadingState.ERROR
                Unit
            }
        }
    }

}
