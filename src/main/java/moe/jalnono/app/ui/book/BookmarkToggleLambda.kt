/*
 * Writes one bookmark change to the database and then confirms it with a toast. Ids 0, 2 and 4
 * insert the bookmark, and every other id deletes it; the two delete branches behave the same. The
 * toast appears only after the DAO call returns, so a failing write shows none.
 */
package moe.jalnono.app.ui.book

import kotlinx.coroutines.CoroutineScope

import moe.jalnono.app.db.entity.BookMarks
import moe.jalnono.app.db.getDatabase

/** Suspend block in BookReadPage that adds (classId 0, 2, 4) or removes (other ids) a bookmark, then shows a toast. */
class BookmarkToggleLambda(
    private val bookmark: BookMarks,
    private val showToast: (String) -> Unit,
    private val classId: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (classId) {
            0.toByte(), 2.toByte(), 4.toByte() -> {
                getDatabase().bookMarksDao.insert(bookmark)
                showToast("已添加书签")
            }
            1.toByte(), 3.toByte() -> {
                getDatabase().bookMarksDao.delete(bookmark)
                showToast("已移除书签")
            }
            else -> {
                getDatabase().bookMarksDao.delete(bookmark)
                showToast("已移除书签")
            }
        }
    }
}
