package moe.jalnono.app.sync

import androidx.datastore.preferences.core.edit

import com.ixtenia.shared.data.dataStore

import kotlinx.coroutines.flow.first

import moe.jalnono.app.PENDING_LOCAL_DATA_DECISION
import moe.jalnono.app.api.server.Session

object LocalDataDecisionStore {
    suspend fun markPending() {
        dataStore.edit { it[PENDING_LOCAL_DATA_DECISION] = true }
    }

    /**
     * Removes the key rather than writing false. A missing key still reads as not pending.
     */
    suspend fun clear() {
        dataStore.edit { it.remove(PENDING_LOCAL_DATA_DECISION) }
    }

    /**
     * True only when true has been stored; a missing value counts as false.
     */
    suspend fun isPending(): Boolean = dataStore.data.first()[PENDING_LOCAL_DATA_DECISION] == true

    /**
     * Settles the pending choice. Declining cloud sync binds the sync cursors to the signed-in
     * account, so the next sync does not push the rows already on this device.
     */
    suspend fun resolve(openCloudSync: Boolean, cloudSessionProvider: suspend () -> Session?) {
        if (!openCloudSync) cloudSessionProvider()?.let { SyncCursorStore.prepareFor(it.userId) }
        clear()
    }
}
