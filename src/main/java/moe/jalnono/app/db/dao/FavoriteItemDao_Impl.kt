/*
 * Implements the favorites DAO over a Room database. Writes that go through performSuspending run
 * as non-read-only calls inside a transaction, and reads run as read-only calls without one.
 * Single-item inserts and deletes go through the two entity adapters via FavoriteItemDeleteLambda.
 * The other methods prepare their own SQL, bind arguments by position starting at 1 and close the
 * statement when done. Status lookups build an IN list sized to the given names and bind them
 * through FavoriteItemStatusLambda, either once or as a Flow, while the paged merged view hands
 * its rows to FavoriteItemCollectionLambda.entries.
 */
package moe.jalnono.app.db.dao

import androidx.paging.PagingSource
import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.coroutines.createFlow
import androidx.room3.util.appendPlaceholders
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

import moe.jalnono.app.db.entity.FavoriteItem

class FavoriteItemDao_Impl(@JvmField val __db: RoomDatabase) : FavoriteItemDao {
  @JvmField
  val __insertAdapterOfFavoriteItem: EntityInsertAdapter<FavoriteItem> = object :
      EntityInsertAdapter<FavoriteItem>() {
    // An id of 0 is sent as NULL, so SQLite picks the key when id is the integer primary key. OR
    // REPLACE writes over the row with the same id or the same collection and title.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `tb_favorite_items` (`id`,`collection_name`,`name`,`cover`,`info_page_url`,`data_type`,`source_type`,`added_at`) VALUES (cast(nullif(?, 0) as INTEGER),?,?,?,?,?,?,?)"

    // Binds the fields at positions 1 to 8, in the same order as the column list in createQuery.
    protected override fun bind(statement: SQLiteStatement, entity: FavoriteItem) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.collectionName)
      statement.bindText(3, entity.name)
      statement.bindText(4, entity.cover)
      statement.bindText(5, entity.infoPageUrl)
      statement.bindLong(6, entity.dataType.toLong())
      statement.bindLong(7, entity.sourceType.toLong())
      statement.bindLong(8, entity.addedAt)
    }
  }

  @JvmField
  val __deleteAdapterOfFavoriteItem: EntityDeleteOrUpdateAdapter<FavoriteItem> = object :
      EntityDeleteOrUpdateAdapter<FavoriteItem>() {
    // Because of nullif, an entity whose id is 0 binds NULL, and id = NULL is never true in SQL,
    // so such an entity deletes no row.
    protected override fun createQuery(): String =
        "DELETE FROM `tb_favorite_items` WHERE `id` = cast(nullif(?, 0) as INTEGER)"

    protected override fun bind(statement: SQLiteStatement, entity: FavoriteItem) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  /**
   * Passes variant 1 so that FavoriteItemDeleteLambda calls the insert adapter; the false and true
   * arguments make the call a write inside a transaction.
   */
  override suspend fun upsert(item: FavoriteItem): Unit =
      performSuspending(__db, false, true, FavoriteItemDeleteLambda(this, item, 1)::invoke)

  /**
   * Variant 0 routes to the delete adapter, which matches on id alone.
   */
  override suspend fun delete(item: FavoriteItem): Unit =
      performSuspending(__db, false, true, FavoriteItemDeleteLambda(this, item, 0)::invoke)

  /**
   * Reads every favorite row; use closes the statement after readAll has stepped through it.
   */
  override suspend fun getAll(): List<FavoriteItem> = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM tb_favorite_items").use { readAll(it) }
  }

  override suspend fun getByCollectionName(collectionName: String): List<FavoriteItem> =
      performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM tb_favorite_items WHERE collection_name = ?").use {
      it.bindText(1, collectionName)
      readAll(it)
    }
  }

  override suspend fun deleteByCollectionName(collectionName: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM tb_favorite_items WHERE collection_name = ?").use {
      it.bindText(1, collectionName)
      // A single step runs the DELETE and removes every row of that collection; when no row
      // matches, nothing is deleted and no error is raised.
      it.step()
    }
  }

  /**
   * Returns the name of each collection that holds a row with this name, data type and source
   * type, one entry per matching row, or an empty list when none match.
   */
  override suspend fun collectionsOf(name: String, dataType: Int, sourceType: Int): List<String> =
      performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT collection_name FROM tb_favorite_items WHERE name = ? AND data_type = ? AND source_type = ?").use {
      it.bindText(1, name)
      it.bindLong(2, dataType.toLong())
      it.bindLong(3, sourceType.toLong())
      buildList { while (it.step()) add(it.getText(0)) }
    }
  }

  /**
   * Returns the collection name of one row that matches the item and whose collection is among
   * statusNames, or null if no row does; the list size sets how many placeholders statusSql
   * writes, so the SQL and the bindings stay in step.
   */
  override suspend fun statusOf(name: String, dataType: Int, sourceType: Int, statusNames: List<String>): String? =
      performSuspending(__db, true, false) {
        FavoriteItemStatusLambda(statusSql(statusNames.size), name, dataType, sourceType, statusNames).statusOf(it)
      }

  /**
   * Runs the same lookup as statusOf inside a Flow that createFlow re-runs when tb_favorite_items
   * changes, outside a transaction.
   */
  override fun observeStatus(name: String, dataType: Int, sourceType: Int, statusNames: List<String>): Flow<String?> =
      createFlow(__db, false, arrayOf("tb_favorite_items")) {
        FavoriteItemStatusLambda(statusSql(statusNames.size), name, dataType, sourceType, statusNames).statusOf(it)
      }

  /**
   * Pages one collection filtered by data type; the rows must supply every column that entries
   * reads, including the h_ history columns, and both the favorites table and the play history
   * table are listed.
   */
  override fun pagerMergedByCollection(collectionName: String, dataType: Int): PagingSource<Int, FavoriteEntry> =
      LimitOffsetPagingSource(__db, MERGED_BY_COLLECTION, listOf(collectionName, dataType),
          arrayOf("tb_favorite_items", "tb_play_history")) { query, connection ->
        FavoriteItemCollectionLambda(query).entries(connection)
      }

  /**
   * Builds the IN list with one placeholder per status name. For count 2 the SQL ends in
   * collection_name IN (?,?) LIMIT 1, and FavoriteItemStatusLambda binds the names at positions 4
   * and 5, after name, data type and source type. With no ORDER BY, LIMIT 1 keeps whichever
   * matching row SQLite returns first.
   */
  private fun statusSql(count: Int): String {
    val _stringBuilder = StringBuilder("SELECT collection_name FROM tb_favorite_items WHERE name = ? AND data_type = ? AND source_type = ? AND collection_name IN (")
    appendPlaceholders(_stringBuilder, count)
    return _stringBuilder.append(") LIMIT 1").toString()
  }

  /**
   * Maps each remaining row of an already bound statement to a FavoriteItem; it looks up all eight
   * column indexes again on every row, and a missing column throws.
   */
  private fun readAll(_stmt: SQLiteStatement): List<FavoriteItem> {
    val _result = mutableListOf<FavoriteItem>()
    while (_stmt.step()) {
      _result.add(FavoriteItem(_stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "collection_name")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "cover")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "info_page_url")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "data_type")).toInt(),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "source_type")).toInt(),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "added_at"))))
    }
    return _result
  }

  /**
   * Deletes every row that matches all four key values; when nothing matches, nothing is deleted.
   */
  override suspend fun deleteByKey(
    collectionName: String,
    name: String,
    dataType: Int,
    sourceType: Int
  ) {
    val _sql: String = """
    DELETE FROM tb_favorite_items
    WHERE collection_name = ? AND name = ?
     AND data_type = ? AND source_type = ?
    """
    // Runs as a write inside a transaction, like delete and upsert.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, collectionName)
        _argIndex = 2
        _stmt.bindText(_argIndex, name)
        _argIndex = 3
        _stmt.bindLong(_argIndex, dataType.toLong())
        _argIndex = 4
        _stmt.bindLong(_argIndex, sourceType.toLong())
        _stmt.step()
      } finally {
        // Runs even when a bind or the step throws, so the prepared statement is closed on every
        // path.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first row that matches all four key values, or null when there is none; if several
   * rows match, only the first stepped row is read.
   */
  override suspend fun getByKey(
    collectionName: String,
    name: String,
    dataType: Int,
    sourceType: Int
  ): FavoriteItem? {
    val _sql: String = """
    SELECT * FROM tb_favorite_items
    WHERE collection_name = ? AND name = ?
     AND data_type = ? AND source_type = ?
    """
    // Read-only and without a transaction, like the other reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, collectionName)
        _argIndex = 2
        _stmt.bindText(_argIndex, name)
        _argIndex = 3
        _stmt.bindLong(_argIndex, dataType.toLong())
        _argIndex = 4
        _stmt.bindLong(_argIndex, sourceType.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCollectionName: Int = getColumnIndexOrThrow(_stmt, "collection_name")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
        val _columnIndexOfInfoPageUrl: Int = getColumnIndexOrThrow(_stmt, "info_page_url")
        val _columnIndexOfDataType: Int = getColumnIndexOrThrow(_stmt, "data_type")
        val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "added_at")
        val _result: FavoriteItem?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCollectionName: String
          _tmpCollectionName = _stmt.getText(_columnIndexOfCollectionName)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCover: String
          _tmpCover = _stmt.getText(_columnIndexOfCover)
          val _tmpInfoPageUrl: String
          _tmpInfoPageUrl = _stmt.getText(_columnIndexOfInfoPageUrl)
          val _tmpDataType: Int
          _tmpDataType = _stmt.getLong(_columnIndexOfDataType).toInt()
          val _tmpSourceType: Int
          _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
          val _tmpAddedAt: Long
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          _result = FavoriteItem(_tmpId,_tmpCollectionName,_tmpName,_tmpCover,_tmpInfoPageUrl,_tmpDataType,_tmpSourceType,_tmpAddedAt)
        } else {
          _result = null
        }
        // The labeled return leaves only the lambda, and the finally block still closes the
        // statement before the value reaches performSuspending.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }
}
