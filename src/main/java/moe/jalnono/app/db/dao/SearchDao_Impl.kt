/*
 * Reads and writes search keywords in tb_search on the RoomDatabase given to the constructor.
 * getList and getRecent share the list helper and return flows bound to tb_search, so every write
 * by insert or deleteAll makes them query again and emit a fresh list. get reads one row, and
 * writes run inside a transaction.
 */
package moe.jalnono.app.db.dao

import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.coroutines.createFlow
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlinx.coroutines.flow.Flow

import moe.jalnono.app.db.entity.SearchHistory

public class SearchDao_Impl(
  __db: RoomDatabase,
) : SearchDao {
  private val __db: RoomDatabase

  /**
   * A single adapter instance is reused by every insert call.
   */
  private val __insertAdapterOfSearchHistory:
      EntityInsertAdapter<SearchHistory> = SearchHistoryInsertAdapter()

  init {
    this.__db = __db
  }

  /**
   * Up to 20 entries, highest times value first.
   */
  public override fun getList(): Flow<List<SearchHistory>> = list("SELECT * FROM tb_search ORDER BY times DESC LIMIT 20")

  /**
   * Up to 10 entries, latest update_time first.
   */
  public override fun getRecent(): Flow<List<SearchHistory>> = list("SELECT * FROM tb_search ORDER BY update_time DESC LIMIT 10")

  public override suspend fun get(keyword: String): SearchHistory? = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM tb_search WHERE keyword = ?").use {
      it.bindText(1, keyword)
      // Columns are read by position 0 to 3, so this relies on SELECT * giving id, keyword, times,
      // update_time in that order; no match returns null.
      if (it.step()) SearchHistory(it.getLong(0).toInt(), it.getText(1), it.getLong(2).toInt(), it.getLong(3)) else null
    }
  }

  private fun list(_sql: String): Flow<List<SearchHistory>> {
    // false means the query is not wrapped in a transaction; the block runs again each time
    // tb_search is invalidated.
    return createFlow(__db, false, arrayOf("tb_search"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are resolved by name once per run; a missing column throws, and the finally
        // below still closes the statement.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfKeyword: Int = getColumnIndexOrThrow(_stmt, "keyword")
        val _columnIndexOfTimes: Int = getColumnIndexOrThrow(_stmt, "times")
        val _columnIndexOfLastTime: Int = getColumnIndexOrThrow(_stmt, "update_time")
        val _result: MutableList<SearchHistory> = mutableListOf()
        while (_stmt.step()) {
          val _item: SearchHistory
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpKeyword: String
          _tmpKeyword = _stmt.getText(_columnIndexOfKeyword)
          val _tmpTimes: Int
          _tmpTimes = _stmt.getLong(_columnIndexOfTimes).toInt()
          val _tmpLastTime: Long
          _tmpLastTime = _stmt.getLong(_columnIndexOfLastTime)
          _item = SearchHistory(_tmpId,_tmpKeyword,_tmpTimes,_tmpLastTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  public override suspend fun insert(searchHistory: SearchHistory): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSearchHistory.insert(_connection, searchHistory)
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM tb_search").use { it.step() }
  }
}
