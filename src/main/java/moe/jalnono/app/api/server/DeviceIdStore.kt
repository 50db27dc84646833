/*
 * Supplies one persistent device id from the shared preferences store, creating it lazily on the
 * first request.
 */
package moe.jalnono.app.api.server

import androidx.datastore.preferences.core.edit
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import moe.jalnono.app.DEVICE_ID
import moe.jalnono.app.api.server.ServerErrorKt.generateUuidV4

object DeviceIdStore {
    /**
     * Serializes the check-then-write so two concurrent first calls cannot each generate and store
     * a different id.
     */
    private val mutex = Mutex()

    // Returns the stored device id, generating and persisting a new one on first use.
    suspend fun get(): String = mutex.withLock {
        val current = dataStore.data.first()
        val existing = current[DEVICE_ID]
        if (existing != null) return@withLock existing

        val generated = generateUuidV4()
        // Persisting before returning lets later calls read this id instead of generating another.
        dataStore.edit {
            it[DEVICE_ID] = generated
        }
        return@withLock generated
    }
}
