/*
 * Pushes database results into BookReadVM. With classId 0 it replaces the whole bookmark map with
 * each emitted list. With any other id it stores the play history record and marks the database as
 * loaded. It then restores the saved volume data and character position only when the record
 * points at the volume and chapter that are currently open.
 */
package moe.jalnono.app.ui.book

import com.ixtenia.shared.bean.book.BookReadVolume
import com.ixtenia.shared.utils.json

import kotlinx.coroutines.flow.FlowCollector

import moe.jalnono.app.db.entity.BookMarks
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.ui.book.vm.BookReadVM

/** Collects bookmarks (classId 0) or the play history record (other ids) into the view model. */
class BookReadHistoryCollector(
    private val vm: BookReadVM,
    private val classId: Byte,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (classId) {
            0.toByte() -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<BookMarks>

                vm.bookMarks.clear()
                // Each key joins volume id and progress, so volume "v1" at progress 120 becomes
                // "v1&120". When two bookmarks share a key, the later one wins.
                vm.bookMarks.putAll(list.associateBy { "${it.volumeId}&${it.progress}" })
            }
            else -> {
                val record = value as PlayHistory?
                vm.onDbInit = true
                vm.playHistory = record
                if (record == null) return
                // playingPageUrl holds "volumeId;;chapterIndex", so "v1;;3" gives volume v1 and
                // chapter 3. A missing index falls back to chapter 0.
                val epKey = record.playingPageUrl.split(";;")
                if (epKey.isEmpty()) return

                val volumeId = epKey[0]
                val chapterIndex = epKey.getOrNull(1)?.toInt() ?: 0
                val previousChar = record.progress.toInt()

                // A record for another volume or chapter leaves the open position untouched.
                if (vm.curVolumeId != volumeId || vm.curChapterIndex != chapterIndex) return

                if (record.epData.isNotBlank()) {
                    val volumeData = try {
                        json.decodeFromString<BookReadVolume>(record.epData)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }

                    if (volumeData != null) {
                        vm.volumeData[volumeId] = volumeData
                    }
                }

                vm.curCharIndex = previousChar
            }
        }
    }
}
