/*
 * Keeps play history in tb_play_history. It offers one-shot suspending reads, Flows that re-query
 * when the table changes, and a paging source over a merged query. Writes go through two adapters
 * built once in the constructor and run in a transaction: the insert replaces on conflict, and the
 * delete matches on id alone. Lookups by name, data type and source type exist as both getByName
 * and getByNameWithFlow. They read rows differently but map the same thirteen columns to
 * PlayHistory.
 */
package moe.jalnono.app.db.dao

import androidx.paging.PagingSource
import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.coroutines.createFlow
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.room3.util.appendPlaceholders
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import moe.jalnono.app.db.entity.PlayHistory

@Suppress("UNCHECKED_CAST", "REDUNDANT_NULLABLE", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class PlayHistoryDao_Impl(
  __db: RoomDatabase,
) : PlayHistoryDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPlayHistory: EntityInsertAdapter<PlayHistory>

  private val __deleteAdapterOfPlayHistory: EntityDeleteOrUpdateAdapter<PlayHistory>
  init {
    this.__db = __db
    this.__insertAdapterOfPlayHistory = object : EntityInsertAdapter<PlayHistory>() {
      // As with tb_info, nullif turns an id of 0 into NULL, and OR REPLACE removes a conflicting
      // row instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `tb_play_history` (`id`,`name`,`cover`,`info_path`,`playing_path`,`ep_name`,`ep_data`,`progress_text`,`progress`,`date_time`,`create_time`,`data_type`,`source_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

      // Property names differ from column names here: infoPageUrl goes to info_path,
      // playingPageUrl to playing_path and progressStr to progress_text. The indexes must stay in
      // step with the column list above.
      protected override fun bind(statement: SQLiteStatement, entity: PlayHistory) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.cover)
        statement.bindText(4, entity.infoPageUrl)
        statement.bindText(5, entity.playingPageUrl)
        statement.bindText(6, entity.epName)
        statement.bindText(7, entity.epData)
        statement.bindText(8, entity.progressStr)
        statement.bindLong(9, entity.progress)
        statement.bindLong(10, entity.dateTime)
        statement.bindLong(11, entity.createTime)
        statement.bindLong(12, entity.dataType.toLong())
        statement.bindLong(13, entity.sourceType.toLong())
      }
    }
    // Only id is bound, so every other field of the passed entity is ignored.
    this.__deleteAdapterOfPlayHistory = object : EntityDeleteOrUpdateAdapter<PlayHistory>() {
      protected override fun createQuery(): String = "DELETE FROM `tb_play_history` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PlayHistory) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  /**
   * Runs in a writable transaction and returns nothing, so the row id the insert produced is not
   * reported back.
   */
  public override suspend fun insert(playHistory: PlayHistory): Unit = performSuspending(__db, false, true) SQLiteConnection@ { _connection ->
    __insertAdapterOfPlayHistory.insert(_connection, playHistory)
  }

  public override suspend fun delete(playHistory: PlayHistory): Unit = performSuspending(__db, false, true) SQLiteConnection@ { _connection ->
    __deleteAdapterOfPlayHistory.handle(_connection, playHistory)
  }

  public override fun getByNameWithFlow(
    name: String,
    dataType: Int,
    sourceType: Int,
  ): Flow<PlayHistory?> {
    val _tables: Array<String> = arrayOf("tb_play_history")
    // createFlow re-runs this whole block each time tb_play_history is reported changed and emits
    // the new result. A change to any row of the table triggers a re-query, not only a change to
    // the matching row.
    return createFlow(__db, false, _tables) SQLiteConnection@ { _connection ->
      val _sql: String = "SELECT * FROM tb_play_history WHERE name = ? AND data_type = ? AND source_type = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        _argIndex = 2
        _stmt.bindLong(_argIndex, dataType.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, sourceType.toLong())
        // Column positions are resolved once before stepping, unlike readAll, which looks them up
        // on each row. A missing column throws here even when no row matches.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
        val _columnIndexOfInfoPath: Int = getColumnIndexOrThrow(_stmt, "info_path")
        val _columnIndexOfPlayingPath: Int = getColumnIndexOrThrow(_stmt, "playing_path")
        val _columnIndexOfEpName: Int = getColumnIndexOrThrow(_stmt, "ep_name")
        val _columnIndexOfEpData: Int = getColumnIndexOrThrow(_stmt, "ep_data")
        val _columnIndexOfProgressText: Int = getColumnIndexOrThrow(_stmt, "progress_text")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfDateTime: Int = getColumnIndexOrThrow(_stmt, "date_time")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfDataType: Int = getColumnIndexOrThrow(_stmt, "data_type")
        val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
        val _result: PlayHistory?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCover: String
          _tmpCover = _stmt.getText(_columnIndexOfCover)
          val _tmpInfoPath: String
          _tmpInfoPath = _stmt.getText(_columnIndexOfInfoPath)
          val _tmpPlayingPath: String
          _tmpPlayingPath = _stmt.getText(_columnIndexOfPlayingPath)
          val _tmpEpName: String
          _tmpEpName = _stmt.getText(_columnIndexOfEpName)
          val _tmpEpData: String
          _tmpEpData = _stmt.getText(_columnIndexOfEpData)
          val _tmpProgressText: String
          _tmpProgressText = _stmt.getText(_columnIndexOfProgressText)
          val _tmpProgress: Long
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress)
          val _tmpDateTime: Long
          _tmpDateTime = _stmt.getLong(_columnIndexOfDateTime)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpDataType: Int
          _tmpDataType = _stmt.getLong(_columnIndexOfDataType).toInt()
          val _tmpSourceType: Int
          _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
          _result = PlayHistory(_tmpId,_tmpName,_tmpCover,_tmpInfoPath,_tmpPlayingPath,_tmpEpName,_tmpEpData,_tmpProgressText,_tmpProgress,_tmpDateTime,_tmpCreateTime,_tmpDataType,_tmpSourceType)
        } else {
          _result = null
        }
        return@SQLiteConnection _result
      }
    }
  }

  /**
   * There is no ORDER BY, so list order is whatever SQLite returns.
   */
  public override suspend fun getAll(): List<PlayHistory> = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM tb_play_history").use { readAll(it) }
  }

  /**
   * Unlike getByNameWithFlow, this maps every matching row through readAll and then keeps the
   * first. The extra matches are built and then dropped.
   */
  public override suspend fun getByName(name: String, dataType: Int, sourceType: Int): PlayHistory? =
      performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM tb_play_history WHERE name = ? AND data_type = ? AND source_type = ?").use {
      it.bindText(1, name)
      it.bindLong(2, dataType.toLong())
      it.bindLong(3, sourceType.toLong())
      readAll(it).firstOrNull()
    }
  }

  /**
   * The query filters on name only. Data type and source type play no part, so every row with that
   * name is emitted, and the list is rebuilt whenever tb_play_history changes.
   */
  public override fun getVideoHistoryFlowBySourceType(name: String): Flow<List<PlayHistory>> =
      createFlow(__db, false, arrayOf("tb_play_history")) { _connection ->
    _connection.prepare("SELECT * FROM tb_play_history WHERE name = ?").use {
      it.bindText(1, name)
      readAll(it)
    }
  }

  public override fun pagerMerged(statusNames: List<String>, dataType: Int): PagingSource<Int, WatchedHistoryEntry> {
    // The status names take parameters 1..n and :dataType the one after them.
    val _placeholders = StringBuilder()
    // appendPlaceholders writes one comma-separated ? per status name, and that text replaces
    // :statusNames in MERGED_HISTORY. For statusNames ["a", "b"] and dataType 2, the query gets
    // "?,?" and the arguments become ["a", "b", 2]. An empty list inserts nothing, which leaves
    // only dataType in the arguments.
    appendPlaceholders(_placeholders, statusNames.size)
    // The row-reading lambda receives the expanded query and a connection and hands both to
    // FavoriteItemCollectionLambda.
    return LimitOffsetPagingSource(__db, MERGED_HISTORY.replace(":statusNames", _placeholders.toString()),
        statusNames + dataType, arrayOf("tb_play_history", "tb_favorite_items")) { query, connection ->
      FavoriteItemCollectionLambda(query).watched(connection)
    }
  }

  /**
   * Steps until no rows remain and returns an empty list when none match. Each column index is
   * looked up by name on every row.
   */
  private fun readAll(_stmt: SQLiteStatement): List<PlayHistory> {
    val _result = mutableListOf<PlayHistory>()
    while (_stmt.step()) {
      // Arguments are positional and must follow the PlayHistory constructor order. The id,
      // data_type and source_type values are narrowed from Long with toInt.
      _result.add(PlayHistory(_stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "cover")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "info_path")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "playing_path")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "ep_name")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "ep_data")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "progress_text")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "progress")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "date_time")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "create_time")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "data_type")).toInt(),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "source_type")).toInt()))
    }
    return _result
  }
}
