/*
 * Tests FavoriteStore and FavoriteItemsSync on the app database. A status occupies one built-in
 * collection at a time while custom collections stay. Each status change leaves delete and upsert
 * intents in the sync outbox. Pulled records write or delete rows and clear the matching intents.
 * An account change queues the local rows again. All writes go through FavoriteStore, so the
 * outbox receives the same entries the app would produce.
 */
package moe.jalnono.app.favorite

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import moe.jalnono.app.api.server.dto.PulledRecord
import moe.jalnono.app.api.server.dto.SyncOp
import moe.jalnono.app.api.server.serverJson
import moe.jalnono.app.api.server.dto.FavoriteItemRecord
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.sync.FavoriteItemsSync
import moe.jalnono.app.sync.SyncCursorStore
import moe.jalnono.app.sync.SyncEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the 书架 tab and sync rest on, through FavoriteStore (the app's own writer). */
@RunWith(RobolectricTestRunner::class)
class ShelfRulesTest {
    /**
     * Every test uses the same title, types and link, so each step addresses one favourite.
     */
    private val target = FavoriteTarget("Title", 1, 0, "c.png", "/comic/title")

    @Test
    fun statusChangeMovesItemBetweenBuiltInCollections() = runBlocking {
        val db = getDatabase()
        // Success here is a null result from createCollection, and the same holds for rename and
        // delete below.
        assertNull(FavoriteStore.createCollection(db, "周末"))
        FavoriteStore.setCustomCollections(db, target, setOf("周末"))
        FavoriteStore.setStatus(db, target, FavoriteStatus.WANT)
        assertEquals(setOf("想看", "周末"), FavoriteStore.collectionsOf(db, target))
        // Recording progress moves a WANT item to WATCHING without any other call.
        FavoriteStore.onProgressRecorded(db, target)
        assertEquals(FavoriteStatus.WATCHING, FavoriteStore.statusOf(db, target))
        // DROPPED swaps the built-in collection while 周末 stays.
        FavoriteStore.setStatus(db, target, FavoriteStatus.DROPPED)
        assertEquals(setOf("不想看", "周末"), FavoriteStore.collectionsOf(db, target))
        // Renaming or deleting a custom collection carries over to the item's set of collections.
        assertNull(FavoriteStore.renameCollection(db, "周末", "假期"))
        assertEquals(setOf("不想看", "假期"), FavoriteStore.collectionsOf(db, target))
        assertNull(FavoriteStore.deleteCollection(db, "假期"))
        assertEquals(setOf("不想看"), FavoriteStore.collectionsOf(db, target))
    }

    @Test
    fun outboxEntriesBecomePushesAndAreClearedWhenApplied() = runBlocking {
        val db = getDatabase()
        FavoriteStore.setStatus(db, target, FavoriteStatus.WANT)
        FavoriteStore.setStatus(db, target, FavoriteStatus.WATCHING)
        // Keys the entries by the collectionName inside each JSON recordKey. toString on a JSON
        // string keeps its quotes, which trim then removes.
        val entries = db.syncOutboxDao.fetch(FavoriteItemsSync.name).associateBy { serverJson.decodeFromString<JsonObject>(it.recordKey)["collectionName"].toString().trim('"') }
        // 想看 was left (a delete intent), 在看 was entered (an upsert intent).
        assertEquals(1, entries.getValue("想看").op)
        assertEquals(0, entries.getValue("在看").op)
        // The delete push is built from the key alone, while buildUpsert also reads db to build
        // the full record.
        assertEquals(SyncOp.DELETE, FavoriteItemsSync.buildDelete(entries.getValue("想看").recordKey).op)
        val push = FavoriteItemsSync.buildUpsert(db, entries.getValue("在看").recordKey)!!
        assertEquals(SyncOp.UPSERT, push.op)
        // The server answers with the row it stored: applying it clears the pending entry.
        FavoriteItemsSync.applyPulled(db, PulledRecord(push.record!!, 1, 1))
        assertTrue(db.syncOutboxDao.fetch(FavoriteItemsSync.name).none { it.recordKey == entries.getValue("在看").recordKey })
    }

    @Test
    fun pulledDeleteRemovesRow() = runBlocking {
        val db = getDatabase()
        // WANT puts the row in 想看, the collection the pulled record names.
        FavoriteStore.setStatus(db, target, FavoriteStatus.WANT)
        val record = serverJson.encodeToJsonElement(FavoriteItemRecord.serializer(), FavoriteItemRecord("想看", "Title", dataType = 1))
        // A pulled record with deletedAt set removes the matching row instead of writing it.
        FavoriteItemsSync.applyPulled(db, PulledRecord(record, 2, 2, deletedAt = 3))
        assertNull(FavoriteStore.statusOf(db, target))
    }

    @Test
    fun accountSwitchReenqueuesLocalRows() = runBlocking {
        val db = getDatabase()
        FavoriteStore.setStatus(db, target, FavoriteStatus.WANT)
        // Empties the outbox first, so any entry found afterwards was queued by the sync.
        db.syncOutboxDao.deletePushed(FavoriteItemsSync.name, db.syncOutboxDao.fetch(FavoriteItemsSync.name).map { it.recordKey })
        // isAccountChanged(7) must be true, so that syncing as account 7 takes the account-switch
        // path.
        assertTrue(SyncCursorStore.isAccountChanged(7))
        // No server is needed for the first step: the rows are queued before any request.
        runCatching { SyncEngine().sync(7) }
        // One favourite row gives exactly one re-queued entry.
        assertEquals(1, db.syncOutboxDao.fetch(FavoriteItemsSync.name).size)
    }
}
