/*
 * Defines a serializable Room row for a change to one record of a named resource.
 */
package moe.jalnono.app.db.entity

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.Index
import kotlinx.serialization.Serializable

/**
 * The composite key allows one row per resource and record key, and the index covers lookups by
 * resource and changed_at.
 */
@Entity(
    tableName = "tb_sync_outbox",
    primaryKeys = ["resource", "record_key"],
    indices = [Index(value = ["resource", "changed_at"])],
)
@Serializable
data class SyncOutboxEntry(
    val resource: String,
    @ColumnInfo(name = "record_key") val recordKey: String,
    val op: Int,
    @ColumnInfo(name = "changed_at") val changedAt: Long,
)
