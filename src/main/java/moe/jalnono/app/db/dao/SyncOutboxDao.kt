/*
 * Queues local changes keyed by resource and record key. Upserting the same key again replaces the
 * pending entry, so only its latest change waits. fetch hands out the oldest 500 of one resource,
 * and the delete queries drop entries by key or by resource.
 */
package moe.jalnono.app.db.dao

import androidx.room3.Dao
import androidx.room3.Insert
import androidx.room3.OnConflictStrategy
import androidx.room3.Query
import moe.jalnono.app.db.entity.SyncOutboxEntry

/**
 * Local changes waiting to be pushed, at most one per resource and record key.
 */
@Dao
interface SyncOutboxDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entry: SyncOutboxEntry)

    /**
     * Counts entries across all resources; SyncVM.syncBeforeLogout reports this as what is still
     * unsynced.
     */
    @Query("SELECT COUNT(*) FROM tb_sync_outbox")
    suspend fun countAll(): Int

    @Query("SELECT COUNT(*) FROM tb_sync_outbox WHERE resource = :resource")
    suspend fun countByResource(resource: String): Int

    /** The oldest 500 entries of [resource]. */
    @Query("SELECT * FROM tb_sync_outbox WHERE resource = :resource ORDER BY changed_at ASC LIMIT 500")
    suspend fun fetch(resource: String): List<SyncOutboxEntry>

    @Query("DELETE FROM tb_sync_outbox WHERE resource = :resource AND record_key = :recordKey")
    suspend fun delete(resource: String, recordKey: String)

    /**
     * An empty recordKeys list deletes nothing.
     */
    @Query("DELETE FROM tb_sync_outbox WHERE resource = :resource AND record_key IN (:recordKeys)")
    suspend fun deletePushed(resource: String, recordKeys: List<String>)

    /**
     * With an empty list, NOT IN () is true for every row, so the whole outbox is cleared.
     */
    @Query("DELETE FROM tb_sync_outbox WHERE resource NOT IN (:resources)")
    suspend fun deleteByResourceNotIn(resources: List<String>)
}
