/*
 * Turns the rows of one prepared raw query into app objects. entries builds favorites, each paired
 * with an optional play history from the same row. count reads a single number, and watched builds
 * play histories, each paired with an optional status name. Each method first runs the query's
 * binding function on the statement, so the arguments held in the query are applied before any
 * step. Columns are found by name rather than by position, so the query's SQL must return every
 * column that a method reads.
 */
package moe.jalnono.app.db.dao

import androidx.room3.RoomRawQuery
import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import moe.jalnono.app.db.entity.FavoriteItem
import moe.jalnono.app.db.entity.PlayHistory

/**
 * Runs [query] and maps its rows to favorites, a count, or watched history entries.
 */
class FavoriteItemCollectionLambda(private val query: RoomRawQuery) {
  /**
   * Prepares the query's SQL on the given connection, reads every row and returns the rows in step
   * order; a query with no rows gives an empty list. Each row yields a FavoriteEntry whose item
   * comes from the unprefixed columns and whose history comes from the h_ prefixed columns.
   */
  fun entries(connection: SQLiteConnection): List<FavoriteEntry> {
    val sql: String = query.sql
    // use closes the prepared statement when the block ends, including when a column lookup or a
    // read throws.
    return connection.prepare(sql).use { statement ->
      query.getBindingFunction()(statement)
      // Each index is looked up once before the loop and reused for every row;
      // getColumnIndexOrThrow throws if the SQL does not return a column of that name.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(statement, "id")
      val _columnIndexOfCollectionName: Int = getColumnIndexOrThrow(statement, "collection_name")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(statement, "name")
      val _columnIndexOfCover: Int = getColumnIndexOrThrow(statement, "cover")
      val _columnIndexOfInfoPageUrl: Int = getColumnIndexOrThrow(statement, "info_page_url")
      val _columnIndexOfDataType: Int = getColumnIndexOrThrow(statement, "data_type")
      val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(statement, "source_type")
      val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(statement, "added_at")
      // The h_ prefix keeps these names distinct from the favorite's own columns; watched reads
      // the same thirteen PlayHistory fields without the prefix.
      val _columnIndexOfHId: Int = getColumnIndexOrThrow(statement, "h_id")
      val _columnIndexOfHName: Int = getColumnIndexOrThrow(statement, "h_name")
      val _columnIndexOfHCover: Int = getColumnIndexOrThrow(statement, "h_cover")
      val _columnIndexOfHInfoPath: Int = getColumnIndexOrThrow(statement, "h_info_path")
      val _columnIndexOfHPlayingPath: Int = getColumnIndexOrThrow(statement, "h_playing_path")
      val _columnIndexOfHEpName: Int = getColumnIndexOrThrow(statement, "h_ep_name")
      val _columnIndexOfHEpData: Int = getColumnIndexOrThrow(statement, "h_ep_data")
      val _columnIndexOfHProgressText: Int = getColumnIndexOrThrow(statement, "h_progress_text")
      val _columnIndexOfHProgress: Int = getColumnIndexOrThrow(statement, "h_progress")
      val _columnIndexOfHDateTime: Int = getColumnIndexOrThrow(statement, "h_date_time")
      val _columnIndexOfHCreateTime: Int = getColumnIndexOrThrow(statement, "h_create_time")
      val _columnIndexOfHDataType: Int = getColumnIndexOrThrow(statement, "h_data_type")
      val _columnIndexOfHSourceType: Int = getColumnIndexOrThrow(statement, "h_source_type")
      val _result: MutableList<FavoriteEntry> = mutableListOf()
      while (statement.step()) {
        val _tmpId: Int
        // toInt keeps only the low 32 bits of the stored long, so 4294967297 becomes 1; the same
        // holds for the other Int fields read this way.
        _tmpId = statement.getLong(_columnIndexOfId).toInt()
        val _tmpCollectionName: String
        _tmpCollectionName = statement.getText(_columnIndexOfCollectionName)
        val _tmpName: String
        _tmpName = statement.getText(_columnIndexOfName)
        val _tmpCover: String
        _tmpCover = statement.getText(_columnIndexOfCover)
        val _tmpInfoPageUrl: String
        _tmpInfoPageUrl = statement.getText(_columnIndexOfInfoPageUrl)
        val _tmpDataType: Int
        _tmpDataType = statement.getLong(_columnIndexOfDataType).toInt()
        val _tmpSourceType: Int
        _tmpSourceType = statement.getLong(_columnIndexOfSourceType).toInt()
        val _tmpAddedAt: Long
        _tmpAddedAt = statement.getLong(_columnIndexOfAddedAt)
        // A favorite is built for every row, whether or not a history came with it.
        val _tmpItem: FavoriteItem = FavoriteItem(_tmpId,_tmpCollectionName,_tmpName,_tmpCover,_tmpInfoPageUrl,_tmpDataType,_tmpSourceType,_tmpAddedAt)
        val _tmpHistory: PlayHistory?
        // The joined history is absent only when every one of its columns is null
        val _tmp_1: Boolean
        // The chain of && stops at the first non-null column; if even one h_ column holds a value,
        // the else branch runs and reads all thirteen columns as non-null values.
        _tmp_1 = statement.isNull(_columnIndexOfHId) && statement.isNull(_columnIndexOfHName) &&
            statement.isNull(_columnIndexOfHCover) && statement.isNull(_columnIndexOfHInfoPath) &&
            statement.isNull(_columnIndexOfHPlayingPath) && statement.isNull(_columnIndexOfHEpName)
            && statement.isNull(_columnIndexOfHEpData) && statement.isNull(_columnIndexOfHProgressText)
            && statement.isNull(_columnIndexOfHProgress) && statement.isNull(_columnIndexOfHDateTime)
            && statement.isNull(_columnIndexOfHCreateTime) && statement.isNull(_columnIndexOfHDataType)
            && statement.isNull(_columnIndexOfHSourceType)
        if (_tmp_1) {
          _tmpHistory = null
        } else {
          val _tmpHId: Int
          _tmpHId = statement.getLong(_columnIndexOfHId).toInt()
          val _tmpHName: String
          _tmpHName = statement.getText(_columnIndexOfHName)
          val _tmpHCover: String
          _tmpHCover = statement.getText(_columnIndexOfHCover)
          val _tmpHInfoPath: String
          _tmpHInfoPath = statement.getText(_columnIndexOfHInfoPath)
          val _tmpHPlayingPath: String
          _tmpHPlayingPath = statement.getText(_columnIndexOfHPlayingPath)
          val _tmpHEpName: String
          _tmpHEpName = statement.getText(_columnIndexOfHEpName)
          val _tmpHEpData: String
          _tmpHEpData = statement.getText(_columnIndexOfHEpData)
          val _tmpHProgressText: String
          _tmpHProgressText = statement.getText(_columnIndexOfHProgressText)
          val _tmpHProgress: Long
          _tmpHProgress = statement.getLong(_columnIndexOfHProgress)
          val _tmpHDateTime: Long
          _tmpHDateTime = statement.getLong(_columnIndexOfHDateTime)
          val _tmpHCreateTime: Long
          _tmpHCreateTime = statement.getLong(_columnIndexOfHCreateTime)
          val _tmpHDataType: Int
          _tmpHDataType = statement.getLong(_columnIndexOfHDataType).toInt()
          val _tmpHSourceType: Int
          _tmpHSourceType = statement.getLong(_columnIndexOfHSourceType).toInt()
          _tmpHistory = PlayHistory(_tmpHId,_tmpHName,_tmpHCover,_tmpHInfoPath,_tmpHPlayingPath,_tmpHEpName,_tmpHEpData,_tmpHProgressText,_tmpHProgress,_tmpHDateTime,_tmpHCreateTime,_tmpHDataType,_tmpHSourceType)
        }
        // Rows are added in the order step returns them, so the list keeps the SQL's ordering.
        _result.add(FavoriteEntry(_tmpItem,_tmpHistory))
      }
      _result
    }
  }

  /**
   * Unlike entries and watched, this takes a statement the caller has already prepared and must
   * close. It binds the query's arguments, steps once and returns the first column of the first
   * row as an Int. A query that yields the single value 42 gives 42, and a query that yields no
   * row gives 0 rather than an error.
   */
  fun count(statement: SQLiteStatement): Int {
    query.getBindingFunction()(statement)
    val _result: Int
    if (statement.step()) {
      val _tmp: Int
      _tmp = statement.getInt(0)
      _result = _tmp
    } else {
      _result = 0
    }
    return _result
  }

  /**
   * Reads each row as a play history paired with an optional status name, using the same prepare,
   * bind and map steps as entries but with unprefixed history columns plus status_name.
   */
  fun watched(connection: SQLiteConnection): List<WatchedHistoryEntry> {
    val sql: String = query.sql
    return connection.prepare(sql).use { statement ->
      query.getBindingFunction()(statement)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(statement, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(statement, "name")
      val _columnIndexOfCover: Int = getColumnIndexOrThrow(statement, "cover")
      val _columnIndexOfInfoPath: Int = getColumnIndexOrThrow(statement, "info_path")
      val _columnIndexOfPlayingPath: Int = getColumnIndexOrThrow(statement, "playing_path")
      val _columnIndexOfEpName: Int = getColumnIndexOrThrow(statement, "ep_name")
      val _columnIndexOfEpData: Int = getColumnIndexOrThrow(statement, "ep_data")
      val _columnIndexOfProgressText: Int = getColumnIndexOrThrow(statement, "progress_text")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(statement, "progress")
      val _columnIndexOfDateTime: Int = getColumnIndexOrThrow(statement, "date_time")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(statement, "create_time")
      val _columnIndexOfDataType: Int = getColumnIndexOrThrow(statement, "data_type")
      val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(statement, "source_type")
      val _columnIndexOfStatusName: Int = getColumnIndexOrThrow(statement, "status_name")
      val _result: MutableList<WatchedHistoryEntry> = mutableListOf()
      while (statement.step()) {
        val _tmpStatusName: String?
        if (statement.isNull(_columnIndexOfStatusName)) {
          _tmpStatusName = null
        } else {
          _tmpStatusName = statement.getText(_columnIndexOfStatusName)
        }
        val _tmpHistory: PlayHistory
        val _tmpId: Int
        _tmpId = statement.getLong(_columnIndexOfId).toInt()
        val _tmpName: String
        _tmpName = statement.getText(_columnIndexOfName)
        val _tmpCover: String
        _tmpCover = statement.getText(_columnIndexOfCover)
        val _tmpInfoPath: String
        _tmpInfoPath = statement.getText(_columnIndexOfInfoPath)
        val _tmpPlayingPath: String
        _tmpPlayingPath = statement.getText(_columnIndexOfPlayingPath)
        val _tmpEpName: String
        _tmpEpName = statement.getText(_columnIndexOfEpName)
        val _tmpEpData: String
        _tmpEpData = statement.getText(_columnIndexOfEpData)
        val _tmpProgressText: String
        _tmpProgressText = statement.getText(_columnIndexOfProgressText)
        val _tmpProgress: Long
        _tmpProgress = statement.getLong(_columnIndexOfProgress)
        val _tmpDateTime: Long
        _tmpDateTime = statement.getLong(_columnIndexOfDateTime)
        val _tmpCreateTime: Long
        _tmpCreateTime = statement.getLong(_columnIndexOfCreateTime)
        val _tmpDataType: Int
        _tmpDataType = statement.getLong(_columnIndexOfDataType).toInt()
        val _tmpSourceType: Int
        _tmpSourceType = statement.getLong(_columnIndexOfSourceType).toInt()
        // Unlike entries, the history is built for every row here, so every row returned must
        // carry history values.
        _tmpHistory = PlayHistory(_tmpId,_tmpName,_tmpCover,_tmpInfoPath,_tmpPlayingPath,_tmpEpName,_tmpEpData,_tmpProgressText,_tmpProgress,_tmpDateTime,_tmpCreateTime,_tmpDataType,_tmpSourceType)
        _result.add(WatchedHistoryEntry(_tmpHistory,_tmpStatusName))
      }
      _result
    }
  }
}
