/*
 * Checks that sync carries data between two installs of one account on an AccountServerStub.
 * install() wipes the Room tables and the DataStore preferences, logs in, saves the session and
 * runs a full sync, so a second call acts as a fresh install. The first test writes a favourite
 * and a history row, pushes them, and expects a re-install to pull both back. The second test
 * expects a sync run straight after a full one to pull zero records.
 */
package moe.jalnono.app.sync

import androidx.datastore.preferences.core.edit
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.runBlocking
import moe.jalnono.app.api.server.SyncApi
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.db.insert
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.AccountServerStub

/** Two installs of the app (the second one starts from an empty database and DataStore) share a favourite and a history row. */
@RunWith(RobolectricTestRunner::class)
class TwoInstallsSyncTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own server, and
     * tearDown stops it afterwards.
     */
    private val server = AccountServerStub().start() as AccountServerStub

    @After
    fun tearDown() = server.stop()

    private suspend fun install() {
        // Clearing both stores before logging in means the login and sync below start with nothing
        // local.
        getDatabase().clearAllTables()
        dataStore.edit { it.clear() }
        SyncApi.save(SyncApi.login("eve", "secret123")!!)
        SyncEngine().sync(SyncApi.session()!!.userId)
    }

    @Test
    fun secondInstallGetsTheFirstOnesFavouriteAndHistory() = runBlocking {
        server.addUser("eve@example.com", "secret123", "eve")
        val target = FavoriteTarget("妖神记", 1, 0, "c.png", "/comic/yaoshenji")
        install()
        val db = getDatabase()
        FavoriteStore.setStatus(db, target, FavoriteStatus.WATCHING)
        db.insert(PlayHistory(name = target.name, cover = target.cover, infoPageUrl = target.infoPageUrl, playingPageUrl = "/comic/yaoshenji/1",
            epName = "第1话", epData = "", progressStr = "2/9", progress = 2, dateTime = 5, createTime = 5, dataType = 1, sourceType = 0))
        SyncEngine().sync(SyncApi.session()!!.userId)
        // An empty outbox shows the favourite and the history row were pushed before the second
        // install wipes them.
        assertEquals(0, db.syncOutboxDao.countAll())
        install()
        // The tables were cleared by the second install(), so these rows can only have come from
        // its pull.
        assertEquals(FavoriteStatus.WATCHING, FavoriteStore.statusOf(db, target))
        assertNotNull(db.playHistoryDao.getByName(target.name, 1, 0))
    }

    /** A sync after a full one pulls nothing again: each resource goes on after the record its cursor names. */
    @Test
    fun aSyncAfterAFullOnePullsNothingAgain() = runBlocking {
        server.addUser("eve@example.com", "secret123", "eve")
        install()
        FavoriteStore.setStatus(getDatabase(), FavoriteTarget("妖神记", 1, 0, "c.png", "/comic/yaoshenji"), FavoriteStatus.WATCHING)
        SyncEngine().sync(SyncApi.session()!!.userId)
        // pulled is the count this sync returns; zero shows the sync just before it already moved
        // every cursor past the records it saw.
        assertEquals(0, SyncEngine().sync(SyncApi.session()!!.userId).pulled)
    }
}
