/*
 * Keeps one kind of local row in step with a server through an outbox of pending keys, and every
 * default is wired to bookmarks, so a subclass for another type must override each cast-based
 * member it relies on. Local changes call markEnqueued or markDeleted, which store the row's key
 * as JSON text under [name]. That key text is later turned back into a change by buildUpsert or
 * buildDelete. Pulled rows go through applyPulled, which writes or removes the local row and then
 * drops the outbox entry for the same key, so both ends must encode keys with the same serializer.
 */
package moe.jalnono.app.sync


import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.jsonObject

import moe.jalnono.app.api.server.serverJson
import moe.jalnono.app.api.server.dto.BookMarkKey
import moe.jalnono.app.api.server.dto.BookMarkRecord
import moe.jalnono.app.api.server.dto.PulledRecord
import moe.jalnono.app.api.server.dto.SyncChange
import moe.jalnono.app.api.server.dto.SyncOp
import moe.jalnono.app.db.AppDatabase
import moe.jalnono.app.db.entity.BookMarks
import moe.jalnono.app.db.entity.SyncOutboxEntry
import moe.jalnono.app.utils.curTime

/**
 * Server-facing seam for one syncable resource.
 *
 * [keyOf] identifies a local row, [keyOfRecord] identifies a pulled server row, [findLocal]
 * locates the row that matches a key, [buildUpsert] serializes enqueue intent into
 * [SyncChange], [buildDelete] serializes delete intent, [applyPulled] applies a server row and
 * acknowledges the outbox entry, [allLocal] enumerates rows for full-sync, and [enqueueAllLocal]
 * turns those rows into outbox intents.
 */
@Suppress("UNCHECKED_CAST")
abstract class TypedSyncResource<K, R, E> {
    open val name: String
        get() = "book-marks"

    /**
     * The default casts the bookmark serializer to K, so a subclass with another key type must
     * override it together with keyOf and keyOfRecord.
     */
    open val keySerializer: KSerializer<out K>
        get() = BookMarksSync.keySerializer as KSerializer<K>

    open val recordSerializer: KSerializer<out R>
        get() = BookMarksSync.recordSerializer as KSerializer<R>

    /**
     * Loads every row just to test emptiness, so the cost grows with the table.
     */
    open suspend fun hasLocalRows(database: AppDatabase): Boolean = allLocal(database).isNotEmpty()

    open suspend fun enqueueAllLocal(database: AppDatabase) {
        allLocal(database).forEach { markEnqueued(database, it) }
    }

    open suspend fun buildUpsert(
        database: AppDatabase,
        keyJson: String,
    ): SyncChange? {
        val key = serverJson.decodeFromString(keySerializer, keyJson)
        // Returns null when the row has since been removed locally, so no upsert is built for a
        // key whose row is gone.
        val entity = findLocal(database, key) ?: return null
        return SyncChange(
            SyncOp.UPSERT,
            serverJson.encodeToJsonElement(recordSerializer as KSerializer<R>, toRecord(entity)).jsonObject,
        )
    }

    /**
     * Reads only the key text, never the database, so it still works after the local row is gone.
     * Decoding and re-encoding turns the stored string into a JSON object.
     */
    fun buildDelete(keyJson: String): SyncChange {
        val key = serverJson.decodeFromString(keySerializer, keyJson)
        return SyncChange(
            SyncOp.DELETE,
            key = serverJson.encodeToJsonElement(keySerializer as KSerializer<K>, key).jsonObject,
        )
    }

    open suspend fun applyPulled(
        database: AppDatabase,
        pulled: PulledRecord,
    ) {
        val record = serverJson.decodeFromJsonElement(recordSerializer, pulled.record)
        val key = keyOfRecord(record)
        // A non-null deletedAt marks a server-side delete, and the record still carries the key
        // fields used to find the local row.
        if (pulled.deletedAt != null) {
            deleteLocal(database, key)
        } else {
            val existing = findLocal(database, key)
            // Passing the existing row lets toEntity keep its id, so the upsert replaces that row
            // instead of adding a second one.
            saveLocal(database, toEntity(record, existing))
        }
        // Runs in both branches, so the server's version wins and any pending local intent for
        // this key is dropped.
        database.getSyncOutboxDao().delete(name, serverJson.encodeToString(keySerializer as KSerializer<K>, key))
    }

    suspend fun markEnqueued(
        database: AppDatabase,
        entity: E,
    ) {
        // The third field is 0 here and 1 in markDeleted, which is the only difference between the
        // two.
        database.getSyncOutboxDao().upsert(
            SyncOutboxEntry(
                name,
                serverJson.encodeToString(keySerializer as KSerializer<K>, keyOf(entity)),
                0,
                curTime,
            ),
        )
    }

    suspend fun markDeleted(
        database: AppDatabase,
        entity: E,
    ) {
        database.getSyncOutboxDao().upsert(
            SyncOutboxEntry(
                name,
                serverJson.encodeToString(keySerializer as KSerializer<K>, keyOf(entity)),
                1,
                curTime,
            ),
        )
    }

    open fun keyOf(entity: E): K {
        val marks = entity as BookMarks
        // All four fields, including progress, form the identity. Two bookmarks in one chapter at
        // different progress are therefore separate rows and separate outbox entries.
        return BookMarkKey(
            pathWord = marks.pathWord,
            volumeId = marks.volumeId,
            chapterIndex = marks.chapterIndex,
            progress = marks.progress,
        ) as K
    }

    /**
     * Must build the same key that keyOf gives for the matching entity, since applyPulled uses it
     * to find the row and to clear the outbox entry.
     */
    open fun keyOfRecord(record: R): K {
        val bookMarkRecord = record as BookMarkRecord
        return BookMarkKey(
            pathWord = bookMarkRecord.pathWord,
            volumeId = bookMarkRecord.volumeId,
            chapterIndex = bookMarkRecord.chapterIndex,
            progress = bookMarkRecord.progress,
        ) as K
    }

    open suspend fun findLocal(
        database: AppDatabase,
        key: K,
    ): E? {
        val bookMarkKey = key as BookMarkKey
        return database.getBookMarksDao().getByKey(
            bookMarkKey.pathWord,
            bookMarkKey.volumeId,
            bookMarkKey.chapterIndex,
            bookMarkKey.progress,
        ) as E?
    }

    open suspend fun deleteLocal(
        database: AppDatabase,
        key: K,
    ) {
        // A missing row is not an error, and nothing is deleted.
        val local = findLocal(database, key) ?: return
        database.getBookMarksDao().delete(local as BookMarks)
    }

    open suspend fun saveLocal(
        database: AppDatabase,
        entity: E,
    ) {
        database.getBookMarksDao().upsert(entity as BookMarks)
    }

    /** Builds the local row from a pulled record, keeping the id of the row it replaces (0 if none). */
    open fun toEntity(
        record: R,
        existing: E?,
    ): E {
        val bookMarkRecord = record as BookMarkRecord
        val marks = existing as BookMarks?
        return BookMarks(
            marks?.id ?: 0,
            bookMarkRecord.pathWord,
            bookMarkRecord.volumeId,
            bookMarkRecord.chapterIndex,
            bookMarkRecord.progress,
            bookMarkRecord.bookmarkText,
            bookMarkRecord.createTime,
        ) as E
    }

    /**
     * Leaves out the id, so ids never reach the server.
     */
    open fun toRecord(entity: E): R {
        val marks = entity as BookMarks
        return BookMarkRecord(
            marks.pathWord,
            marks.volumeId,
            marks.chapterIndex,
            marks.progress,
            marks.bookmarkText,
            marks.createTime,
        ) as R
    }

    open suspend fun allLocal(database: AppDatabase): List<E> =
        database.getBookMarksDao().getAllSync() as List<E>
}
