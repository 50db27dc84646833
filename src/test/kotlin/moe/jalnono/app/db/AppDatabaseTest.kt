/*
 * Round-trips a favourite through the Room database: insert, key lookup, status lookup among
 * collections, a paged query joined with play history, and the sync outbox entries that the insert
 * writes. It also checks that the Application built by Robolectric sets App._appContext, and that
 * getDatabase hands back the shared database instance.
 */
package moe.jalnono.app.db

import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import moe.ixtenia.meets.App
import moe.jalnono.app.db.entity.FavoriteItem
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.db.entity.SyncOutboxEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    @Test
    fun favouriteItemAndOutboxRoundTrip() = runBlocking {
        // Robolectric builds the manifest's Application, whose onCreate sets App._appContext.
        assertSame(ApplicationProvider.getApplicationContext<App>(), App._appContext)
        val db = getDatabase()
        assertSame(db, database)

        val item = FavoriteItem(collectionName = "在看", name = "Title", cover = "c.png", infoPageUrl = "/v/1", dataType = 0, sourceType = 1, addedAt = 42)
        db.insert(item)
        val stored = db.favoriteItemDao.getByKey("在看", "Title", 0, 1)!!
        // The id is assigned on insert, so the stored row is compared with the item after giving
        // it that id.
        assertEquals(item.copy(id = stored.id), stored)
        // statusOf returns whichever of the given collection names holds the item.
        assertEquals("在看", db.favoriteItemDao.statusOf("Title", 0, 1, listOf("想看", "在看")))
        db.playHistoryDao.insert(PlayHistory(0, "Title", "c.png", "/v/1", "/v/1/2", "EP2", "", "01:00", 60, 7, 5, 0, 1))
        // Loads one Refresh page of up to 20 rows straight from the PagingSource, with no Pager.
        // Each row pairs the favourite with its play history, which here carries EP2.
        val page = db.favoriteItemDao.pagerMergedByCollection("在看", -1)
            .load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(stored), page.data.map { it.item })
        assertEquals("EP2", page.data.single().history?.epName)

        db.syncOutboxDao.upsert(SyncOutboxEntry("favorite-items", "{\"name\":\"Title\"}", 0, 100))
        // db.insert(item) above queued its own upsert intent beside the hand-made entry.
        assertTrue(SyncOutboxEntry("favorite-items", "{\"name\":\"Title\"}", 0, 100) in db.syncOutboxDao.fetch("favorite-items"))
        assertTrue(db.syncOutboxDao.fetch("favorite-items").any { it.op == 0 && "\"collectionName\":\"在看\"" in it.recordKey })
        // deletePushed removes entries by recordKey, so only the hand-made entry goes and the
        // insert's own intent stays.
        db.syncOutboxDao.deletePushed("favorite-items", listOf("{\"name\":\"Title\"}"))
        assertTrue(db.syncOutboxDao.fetch("favorite-items").none { it.recordKey == "{\"name\":\"Title\"}" })
    }
}
