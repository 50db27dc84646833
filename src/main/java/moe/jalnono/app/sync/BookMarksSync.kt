/*
 * Maps local bookmark rows to and from serializable bookmark records and gives TypedSyncResource
 * the "book-marks" name, the key and record serializers, and the local database operations. Each
 * bookmark is identified by pathWord, volumeId, chapterIndex and progress. keyOf and keyOfRecord
 * build that key the same way, so a local row and a record for the same spot produce equal keys.
 * All local reads, writes and deletes go through bookMarksDao.
 */
package moe.jalnono.app.sync

import kotlinx.serialization.KSerializer
import moe.jalnono.app.api.server.dto.BookMarkKey
import moe.jalnono.app.api.server.dto.BookMarkRecord
import moe.jalnono.app.db.AppDatabase
import moe.jalnono.app.db.entity.BookMarks

object BookMarksSync : TypedSyncResource<BookMarkKey, BookMarkRecord, BookMarks>() {
    override val name: String = "book-marks"
    override val keySerializer: KSerializer<BookMarkKey> = BookMarkKey.serializer()
    override val recordSerializer: KSerializer<BookMarkRecord> = BookMarkRecord.serializer()

    override fun toRecord(entity: BookMarks): BookMarkRecord = BookMarkRecord(
        pathWord = entity.pathWord,
        volumeId = entity.volumeId,
        chapterIndex = entity.chapterIndex,
        progress = entity.progress,
        bookmarkText = entity.bookmarkText,
        createTime = entity.createTime
    )

    /**
     * When a local row is given, its id is kept so saving targets that row; with no local row the
     * id is 0. Every other field comes from the record.
     */
    override fun toEntity(record: BookMarkRecord, entity: BookMarks?): BookMarks = BookMarks(
        id = entity?.id ?: 0,
        pathWord = record.pathWord,
        volumeId = record.volumeId,
        chapterIndex = record.chapterIndex,
        progress = record.progress,
        bookmarkText = record.bookmarkText,
        createTime = record.createTime
    )

    /**
     * Progress is part of the key, so two bookmarks in one chapter at different progress values
     * are separate entries. bookmarkText and createTime can differ without changing which bookmark
     * is meant.
     */
    override fun keyOf(entity: BookMarks): BookMarkKey = BookMarkKey(
        entity.pathWord,
        entity.volumeId,
        entity.chapterIndex,
        entity.progress
    )

    override fun keyOfRecord(record: BookMarkRecord): BookMarkKey = BookMarkKey(
        record.pathWord,
        record.volumeId,
        record.chapterIndex,
        record.progress
    )

    override suspend fun allLocal(database: AppDatabase): List<BookMarks> = database.bookMarksDao.getAll()

    override suspend fun findLocal(database: AppDatabase, key: BookMarkKey): BookMarks? =
        database.bookMarksDao.getByKey(key.pathWord, key.volumeId, key.chapterIndex, key.progress)

    override suspend fun saveLocal(database: AppDatabase, entity: BookMarks) {
        database.bookMarksDao.save(entity)
    }

    /**
     * Looks the row up by the same four key fields as findLocal and returns quietly if none
     * exists, so deleting an absent key does nothing.
     */
    override suspend fun deleteLocal(database: AppDatabase, key: BookMarkKey) {
        val local = database.bookMarksDao.getByKey(key.pathWord, key.volumeId, key.chapterIndex, key.progress) ?: return
        database.bookMarksDao.delete(local)
    }
}
