/*
 * Records reading progress for the current novel page. It takes the page at curPageIndex, clamped
 * to the last entry, and stores the volume id and chapter index in savedStateHandle. Only when
 * that page is a BookPageData does it register a resumable entry keyed by a BookReadPageRoute,
 * insert a PlayHistory row of type 2, and report the book to FavoriteStore.
 */
package moe.jalnono.app.ui.book.vm

import com.ixtenia.shared.bean.book.BookInfo
import com.ixtenia.shared.bean.book.BookReadVolume
import com.ixtenia.shared.utils.json
import moe.jalnono.app.utils.curTime
import moe.jalnono.app.db.insert
import moe.jalnono.app.bean.BookPageData
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.nav.BookReadPageRoute
import moe.jalnono.app.vm.ResumableMeta

/**
 * 保存播放历史到资源和章节（包含章节基础属性）
 */
internal suspend fun BookReadVM.saveHistory(book: BookInfo) {
    val bookTitle = book.name
    val bookUuid = book.path_word
    val cover = book.cover
    val pageIndex = curPageIndex
    // An index past the end falls back to the last page: with 10 pages and index 12, page 9 is
    // used.
    val item = if (pageIndex >= bookPageList.size) bookPageList.last() else bookPageList[pageIndex]
    val volumeId = curVolumeId
    val chapterIndex = curChapterIndex

    // Written before the type check, so saved state is updated even when no history gets recorded.
    savedStateHandle["book_volumeId"] = volumeId
    savedStateHandle["book_chapterIndex"] = curChapterIndex
    if (item !is BookPageData) return

    // 恢复入口：把 (book + 当前页 volumeId/chapterIndex) 写入续页 store。
    val chapterTitle = item.chapterName
    val pageProgress = "${item.page}/${item.totalPage}"
    val lastPos = item.startCharPos
    appVM.saveResumableState(
        key = BookReadPageRoute(
            chapterIndex = curChapterIndex,
            pathWord = bookUuid,
            name = bookTitle,
            volumeId = volumeId
        ),
        meta = ResumableMeta(
            type = 2,
            title = bookTitle,
            cover = cover,
            progress = "$chapterTitle $pageProgress",
        ),
    )

    val bookVolume = volumeData[volumeId]
    // An empty string is stored when volumeData has no entry for this volume.
    val volumeInfo = bookVolume?.let { json.encodeToString(BookReadVolume.serializer(), it) } ?: ""
    val createTime = curTime
    // For example, volume "v1" and chapter 4 give "v1;;4".
    val progress = "$volumeId;;$chapterIndex"
    val pageLastOffset = lastPos.toLong()
    val currentChapterName = chapterTitle.trimStart().toString()
    // Reuses the createTime of the existing playHistory when there is one, otherwise the current
    // time.
    val history = playHistory?.createTime ?: createTime
    val newPlayHistory = PlayHistory(
        0,
        bookTitle,
        cover,
        bookUuid,
        progress,
        currentChapterName,
        volumeInfo,
        pageProgress,
        pageLastOffset,
        createTime,
        history,
        2, // 2:小说
        0
    )
    val db = getDatabase()
    db.insert(newPlayHistory)
    // 同步追更记录的阅读进度
    FavoriteStore.onProgressRecorded(getDatabase(), FavoriteTarget(bookTitle, 2, 0, cover, bookUuid))
}
