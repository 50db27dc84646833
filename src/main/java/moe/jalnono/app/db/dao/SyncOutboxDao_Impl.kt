/*
 * Keeps a tb_sync_outbox queue of entries, each with a resource name, record key, op code and
 * changed_at time. upsert adds or replaces an entry, fetch reads the oldest 500 of one resource,
 * and deletePushed, delete and deleteByResourceNotIn remove entries, while countAll and
 * countByResource report sizes. Reads run read-only and writes in a transaction on the database
 * given to the constructor. The two methods that take lists build their SQL with one placeholder
 * per item before binding.
 */
package moe.jalnono.app.db.dao

import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.util.appendPlaceholders
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement


import moe.jalnono.app.db.entity.SyncOutboxEntry

public class SyncOutboxDao_Impl(
  __db: RoomDatabase,
) : SyncOutboxDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSyncOutboxEntry: EntityInsertAdapter<SyncOutboxEntry> =
      SyncOutboxEntryInsertAdapter()

  init {
    this.__db = __db
  }

  /**
   * INSERT OR REPLACE means an entry that conflicts with an existing row on a key or unique column
   * replaces that row instead of failing.
   */
  public override suspend fun upsert(entry: SyncOutboxEntry): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfSyncOutboxEntry.insert(_connection, entry)
  }

  public override suspend fun countAll(): Int {
    val _sql: String = "SELECT COUNT(*) FROM tb_sync_outbox"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) yields one row even on an empty table, so the 0 branch is only a fallback.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deletePushed(resource: String, recordKeys: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM tb_sync_outbox WHERE resource = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND record_key IN (")
    val _inputSize: Int = recordKeys.size
    // For resource "a" and keys ["k1","k2"] this builds resource = ? AND record_key IN (?,?) and
    // binds "a" at 1 and the keys at 2 and 3; an empty list gives IN (), which matches no row, so
    // nothing is deleted.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, resource)
      _argIndex = 2
      for (_item: String in recordKeys) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun countByResource(resource: String): Int = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT COUNT(*) FROM tb_sync_outbox WHERE resource = ?").use {
      it.bindText(1, resource)
      if (it.step()) it.getLong(0).toInt() else 0
    }
  }

  /**
   * Oldest changes come first and at most 500 are returned, so later entries of a resource only
   * appear once earlier ones are deleted.
   */
  public override suspend fun fetch(resource: String): List<SyncOutboxEntry> = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM tb_sync_outbox WHERE resource = ? ORDER BY changed_at ASC LIMIT 500").use { _stmt ->
      _stmt.bindText(1, resource)
      buildList {
        while (_stmt.step()) {
          // Column indexes are looked up by name for every row and every column.
          add(SyncOutboxEntry(_stmt.getText(getColumnIndexOrThrow(_stmt, "resource")),
              _stmt.getText(getColumnIndexOrThrow(_stmt, "record_key")),
              _stmt.getLong(getColumnIndexOrThrow(_stmt, "op")).toInt(),
              _stmt.getLong(getColumnIndexOrThrow(_stmt, "changed_at"))))
        }
      }
    }
  }

  public override suspend fun delete(resource: String, recordKey: String): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM tb_sync_outbox WHERE resource = ? AND record_key = ?").use {
      it.bindText(1, resource)
      it.bindText(2, recordKey)
      it.step()
    }
  }

  /**
   * An empty list gives NOT IN (), which holds for every row, so the whole outbox is cleared.
   */
  public override suspend fun deleteByResourceNotIn(resources: List<String>) {
    val _stringBuilder = StringBuilder("DELETE FROM tb_sync_outbox WHERE resource NOT IN (")
    appendPlaceholders(_stringBuilder, resources.size)
    val _sql: String = _stringBuilder.append(")").toString()
    // Placeholder i+1 takes the list's i-th item, since binding is 1-based.
    return performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        resources.forEachIndexed { i, resource -> _stmt.bindText(i + 1, resource) }
        _stmt.step()
      }
    }
  }
}


/**
 * Binding order follows the query's column list: resource, record_key, op, changed_at.
 */
private class SyncOutboxEntryInsertAdapter : EntityInsertAdapter<SyncOutboxEntry>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `tb_sync_outbox` (`resource`,`record_key`,`op`,`changed_at`) VALUES (?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SyncOutboxEntry) {
    statement.bindText(1, entity.resource)
    statement.bindText(2, entity.recordKey)
    statement.bindLong(3, entity.op.toLong())
    statement.bindLong(4, entity.changedAt)
  }
}
