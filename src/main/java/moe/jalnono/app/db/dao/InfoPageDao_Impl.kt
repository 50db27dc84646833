/*
 * Stores and reads info pages in tb_info. Two adapters built once in the constructor hold the
 * write SQL: the insert replaces any row it conflicts with, and the delete never looks at id.
 * Writes run inside a transaction through performSuspending, and reads run read-only without one.
 * Both query methods share readAll to turn rows into InfoPage objects.
 */
package moe.jalnono.app.db.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement
import moe.jalnono.app.db.entity.InfoPage

/**
 * Room DAO for tb_info. A page is identified by name, data type and source type together;
 * delete and findByName both match on that same triple.
 */
@Suppress("UNCHECKED_CAST", "REDUNDANT_NULLABLE", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class InfoPageDao_Impl(
  __db: RoomDatabase,
) : InfoPageDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfInfoPage: EntityInsertAdapter<InfoPage>

  private val __deleteAdapterOfInfoPage: EntityDeleteOrUpdateAdapter<InfoPage>
  init {
    this.__db = __db
    // nullif(?, 0) sends an id of 0 as NULL, so the key column never receives 0 from this adapter.
    // OR REPLACE removes a conflicting row instead of failing the insert.
    this.__insertAdapterOfInfoPage = object : EntityInsertAdapter<InfoPage>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `tb_info` (`id`,`name`,`other_name`,`img`,`page_url`,`data_type`,`source_type`,`flag`,`area`,`index`,`news`,`summary`,`type`,`up_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Indexes 1 to 14 follow the column list in createQuery. Moving a column in one without the
      // other writes values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: InfoPage) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.otherName)
        statement.bindText(4, entity.img)
        statement.bindText(5, entity.pageUrl)
        statement.bindLong(6, entity.dataType.toLong())
        statement.bindLong(7, entity.sourceType.toLong())
        statement.bindText(8, entity.flag)
        statement.bindText(9, entity.area)
        statement.bindText(10, entity.index)
        statement.bindText(11, entity.news)
        statement.bindText(12, entity.summary)
        statement.bindText(13, entity.type)
        statement.bindText(14, entity.upTime)
      }
    }
    // Id and the remaining fields are not bound, so deleting a copy with a different id still
    // removes the row stored under the same three values.
    this.__deleteAdapterOfInfoPage = object : EntityDeleteOrUpdateAdapter<InfoPage>() {
      protected override fun createQuery(): String = "DELETE FROM `tb_info` WHERE `name` = ? AND `data_type` = ? AND `source_type` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: InfoPage) {
        statement.bindText(1, entity.name)
        statement.bindLong(2, entity.dataType.toLong())
        statement.bindLong(3, entity.sourceType.toLong())
      }
    }
  }

  /**
   * Returns nothing, so the caller does not learn which row id the insert produced.
   */
  public override suspend fun upsert(infoPage: InfoPage): Unit = performSuspending(__db, false, true) SQLiteConnection@ { _connection ->
    __insertAdapterOfInfoPage.insert(_connection, infoPage)
  }

  /**
   * When no stored row matches, the delete changes nothing and raises no error.
   */
  public override suspend fun delete(infoPage: InfoPage): Unit = performSuspending(__db, false, true) SQLiteConnection@ { _connection ->
    __deleteAdapterOfInfoPage.handle(_connection, infoPage)
  }

  public override suspend fun findByName(
    name: String,
    dataType: Int,
    sourceType: Int,
  ): InfoPage? {
    // Runs read-only and outside a transaction. The triple is unique, so at most one row matches,
    // and null is returned when none does.
    val _result = performSuspending(__db, true, false) SQLiteConnection@ { _connection ->
      val _sql: String = "SELECT * FROM tb_info WHERE name = ? AND data_type = ? AND source_type = ?"
      // use closes the prepared statement when the block ends, including when binding or reading
      // throws.
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        _argIndex = 2
        _stmt.bindLong(_argIndex, dataType.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, sourceType.toLong())
        // readAll fails if a column is missing, so a renamed column shows up here as an error
        // rather than as a wrong value.
        val _result: InfoPage? = readAll(_stmt).firstOrNull()
        return@SQLiteConnection _result
      }
    }
    return _result
  }

  /**
   * There is no ORDER BY, so row order is whatever SQLite returns, and an empty table gives an
   * empty list.
   */
  public override suspend fun getAll(): List<InfoPage> = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM tb_info").use { readAll(it) }
  }

  /**
   * Steps until the statement reports no more rows and builds one InfoPage per row. Column
   * positions are looked up by name again on every row rather than cached.
   */
  private fun readAll(_stmt: SQLiteStatement): List<InfoPage> {
    val _result = mutableListOf<InfoPage>()
    while (_stmt.step()) {
      // Arguments are positional and must follow the InfoPage constructor order. Integer columns
      // are read as Long and narrowed with toInt.
      _result.add(InfoPage(_stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "other_name")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "img")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "page_url")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "data_type")).toInt(),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "source_type")).toInt(),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "flag")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "area")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "index")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "news")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "summary")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "type")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "up_time"))))
    }
    return _result
  }
}
