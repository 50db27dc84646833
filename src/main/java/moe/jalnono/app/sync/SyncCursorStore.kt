/*
 * Stores per-resource sync cursors, a bootstrap version, the owning user id and the last sync time
 * in the shared preferences DataStore. Each resource name maps to two keys: a time cursor and an
 * id cursor. Reads take one snapshot with first(), and each write runs as a single edit
 * transaction. get returns another account's cursors unless prepareFor has run for the current
 * user first.
 */
package moe.jalnono.app.sync

import androidx.datastore.preferences.core.edit
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.flow.first
import moe.jalnono.app.SYNC_BOOTSTRAP_VERSION
import moe.jalnono.app.SYNC_CURSOR_BOOK_MARKS
import moe.jalnono.app.SYNC_CURSOR_BROWSING_HISTORIES
import moe.jalnono.app.SYNC_CURSOR_FAVORITE_COLLECTIONS
import moe.jalnono.app.SYNC_CURSOR_FAVORITE_ITEMS
import moe.jalnono.app.SYNC_CURSOR_ID_BOOK_MARKS
import moe.jalnono.app.SYNC_CURSOR_ID_BROWSING_HISTORIES
import moe.jalnono.app.SYNC_CURSOR_ID_FAVORITE_COLLECTIONS
import moe.jalnono.app.SYNC_CURSOR_ID_FAVORITE_ITEMS
import moe.jalnono.app.SYNC_CURSOR_ID_INFO_PAGES
import moe.jalnono.app.SYNC_CURSOR_ID_MANGA_CONFIGS
import moe.jalnono.app.SYNC_CURSOR_ID_PLAY_HISTORIES
import moe.jalnono.app.SYNC_CURSOR_INFO_PAGES
import moe.jalnono.app.SYNC_CURSOR_MANGA_CONFIGS
import moe.jalnono.app.SYNC_CURSOR_OWNER_USER_ID
import moe.jalnono.app.SYNC_CURSOR_PLAY_HISTORIES
import moe.jalnono.app.SYNC_LAST_TIME

object SyncCursorStore {
    // Sync resource name -> (cursor time key, cursor id key)
    val keysByResource = mapOf(
        "play-histories" to Pair(SYNC_CURSOR_PLAY_HISTORIES, SYNC_CURSOR_ID_PLAY_HISTORIES),
        "browsing-histories" to Pair(SYNC_CURSOR_BROWSING_HISTORIES, SYNC_CURSOR_ID_BROWSING_HISTORIES),
        "info-pages" to Pair(SYNC_CURSOR_INFO_PAGES, SYNC_CURSOR_ID_INFO_PAGES),
        "manga-configs" to Pair(SYNC_CURSOR_MANGA_CONFIGS, SYNC_CURSOR_ID_MANGA_CONFIGS),
        "book-marks" to Pair(SYNC_CURSOR_BOOK_MARKS, SYNC_CURSOR_ID_BOOK_MARKS),
        "favorite-collections" to Pair(SYNC_CURSOR_FAVORITE_COLLECTIONS, SYNC_CURSOR_ID_FAVORITE_COLLECTIONS),
        "favorite-items" to Pair(SYNC_CURSOR_FAVORITE_ITEMS, SYNC_CURSOR_ID_FAVORITE_ITEMS),
    )

    suspend fun get(resource: String): SyncCursor {
        // Unmapped resource names return (0, 0) without touching the store, the same as a resource
        // that was never synced.
        val keys = keysByResource[resource] ?: return SyncCursor(0L, 0L)
        // Each half defaults to 0 on its own, so a stored time with no stored id reads as (time,
        // 0).
        return dataStore.data.first().let { prefs ->
            SyncCursor(prefs[keys.first] ?: 0L, prefs[keys.second] ?: 0L)
        }
    }

    suspend fun put(resource: String, cursor: SyncCursor) {
        // Unknown resources are ignored and nothing is persisted.
        val keys = keysByResource[resource] ?: return
        // Both halves are written in one edit, so readers never see a new time paired with an old
        // id.
        dataStore.edit { prefs ->
            prefs[keys.first] = cursor.cursor
            prefs[keys.second] = cursor.cursorId
        }
    }

    suspend fun reset() {
        // Only the cursors are zeroed; the owner id, bootstrap version and last sync time are
        // kept.
        dataStore.edit { prefs ->
            keysByResource.values.forEach { keys ->
                prefs[keys.first] = 0L
                prefs[keys.second] = 0L
            }
        }
    }

    suspend fun bootstrapVersion(): Int = dataStore.data.first()[SYNC_BOOTSTRAP_VERSION] ?: 0

    suspend fun setBootstrapVersion(version: Int) {
        dataStore.edit { prefs -> prefs[SYNC_BOOTSTRAP_VERSION] = version }
    }

    suspend fun isAccountChanged(userId: Long): Boolean {
        val storedUserId = dataStore.data.first()[SYNC_CURSOR_OWNER_USER_ID]
        // A missing owner counts as a change, so a fresh install reports true.
        return storedUserId == null || storedUserId != userId
    }

    // Clears the cursors when they belong to another account, then records the owner
    suspend fun prepareFor(userId: Long) {
        // The owner comparison and the owner write share one transaction.
        dataStore.edit { prefs ->
            if (prefs[SYNC_CURSOR_OWNER_USER_ID] != userId) {
                // With owner 5 stored, prepareFor(7) zeroes all seven resources' cursors, while
                // prepareFor(5) leaves them as they are. An absent owner also triggers the
                // zeroing.
                keysByResource.values.forEach { keys ->
                    prefs[keys.first] = 0L
                    prefs[keys.second] = 0L
                }
            }
            prefs[SYNC_CURSOR_OWNER_USER_ID] = userId
        }
    }

    suspend fun lastSyncTime(): Long {
        val prefs = dataStore.data.first()
        // 0 means no sync has been recorded.
        return prefs[SYNC_LAST_TIME] ?: 0L
    }

    suspend fun setLastSyncTime(time: Long) {
        dataStore.edit { prefs -> prefs[SYNC_LAST_TIME] = time }
    }
}
