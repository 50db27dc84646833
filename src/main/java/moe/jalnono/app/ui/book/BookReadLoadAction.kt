/*
 * Runs one loading job for the book reader, chosen by classId. Ids 0 and 1 collect database flows
 * of bookmarks and play history through BookReadHistoryCollector, and id 2 hands off to
 * vm.loadVolumeData. Any other id requests the volume from the API and rebuilds the chapter list
 * from its contents. In that request pathWord is the volume segment and vm.pathWord is the book
 * segment.
 */
package moe.jalnono.app.ui.book

import com.ixtenia.shared.bean.book.BookReadChapterData

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope

import moe.jalnono.app.api.BookRepository
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.bean.BookChapterData
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.ui.book.vm.BookReadVM

/**
 * Loader used by BookReadPage. classId 0 collects bookmarks, 1 collects the play history,
 * 2 loads the volume data, any other id fetches and stores the chapter list of the volume.
 */
class BookReadLoadAction(
    private val pathWord: String,
    private val vm: BookReadVM,
    private val classId: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (classId) {
            0.toByte() -> {
                val bookMarksDao = getDatabase().bookMarksDao
                val newFlow = bookMarksDao.getByKeyWithFlow(pathWord)
                // collect suspends until the flow completes, so this job keeps applying every
                // bookmark update while it runs.
                newFlow.collect(BookReadHistoryCollector(vm, 0))
                return
            }
            else -> {
                // Id 1 skips this block and reaches the play history branch below; id 2 and the
                // fetch path return early.
                if (classId != 1.toByte()) {
                    if (classId == 2.toByte()) {
                        vm.loadVolumeData(pathWord, -1, -1, false, false)
                        return
                    }
                    val chapterList = vm.chapterList
                    // With base host H, book b and volume v the URL is
                    // "H/api/v3/book/b/volume/v?_update=true".
                    val url = buildString {
                        append(SourceHosts.base("novel.copy2000", "default")).append("/")
                        append("api/v3/book/")
                        append(vm.pathWord)
                        append("/volume/")
                        append(pathWord)
                        append("?_update=true")
                    }
                    val response = BookRepository.getBookReadInfo(url)
                    val payload = response.results.volume
                    // The list is cleared only after the request has returned, so if
                    // getBookReadInfo throws, the previous chapters stay in place.
                    chapterList.clear()
                    val chapters = ArrayList<BookReadChapterData>()
                    for (content in payload.contents) {
                        // The title is the trimmed content name with the trimmed payload name
                        // removed from its start.
                        chapters.add(
                            BookReadChapterData(
                                content_type = content.content_type,
                                end_lines = content.end_lines,
                                start_lines = content.start_lines,
                                content = content.content,
                                name = content.name.trimStart().toString().removePrefix(payload.name.trimStart().toString()).trimStart().toString()
                            )
                        )
                    }
                    // Each chapter's index is its position in payload.contents, and a null content
                    // becomes an empty string.
                    val chapterData = chapters.mapIndexed { index, c -> BookChapterData(c.content_type, index, c.name, c.content ?: "", "") }
                    // The same chapter objects are cached per volume under pathWord and appended
                    // to the cleared chapterList.
                    vm.volumeChapters[pathWord] = chapterData
                    chapterList.addAll(chapterData)
                    return
                }
                val playHistoryDao = getDatabase().playHistoryDao
                val newFlow2 = playHistoryDao.getByNameWithFlow(pathWord, 2, 0)
                // Any nonzero id makes the collector take its play history branch.
                newFlow2.collect(BookReadHistoryCollector(vm, 1))
                return
            }
        }
    }
}
