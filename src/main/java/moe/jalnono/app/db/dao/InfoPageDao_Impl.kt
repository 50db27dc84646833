package moe.jalnono.app.db.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement
import moe.jalnono.app.db.entity.InfoPage

/**
 * Room DAO for tb_info_page. A page is identified by name, data type and source type together;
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
    this.__insertAdapterOfInfoPage = object : EntityInsertAdapter<InfoPage>() {
      // With OR REPLACE, a row that breaks a uniqueness constraint replaces the existing row
      // instead of failing the insert.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `tb_info_page` (`name`,`cover`,`info_path`,`ep_json_data`,`data_type`,`source_type`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: InfoPage) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.cover)
        statement.bindText(3, entity.infoPath)
        statement.bindText(4, entity.epJsonData)
        statement.bindLong(5, entity.dataType.toLong())
        statement.bindLong(6, entity.sourceType.toLong())
      }
    }
    this.__deleteAdapterOfInfoPage = object : EntityDeleteOrUpdateAdapter<InfoPage>() {
      protected override fun createQuery(): String = "DELETE FROM `tb_info_page` WHERE `name` = ? AND `data_type` = ? AND `source_type` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: InfoPage) {
        statement.bindText(1, entity.name)
        statement.bindLong(2, entity.dataType.toLong())
        statement.bindLong(3, entity.sourceType.toLong())
      }
    }
  }

  /**
   * Writes run in a transaction on a writable connection.
   */
  public override suspend fun insert(infoPage: InfoPage): Unit = performSuspending(__db, false, true) SQLiteConnection@ { _connection ->
    __insertAdapterOfInfoPage.insert(_connection, infoPage)
  }

  public override suspend fun delete(infoPage: InfoPage): Unit = performSuspending(__db, false, true) SQLiteConnection@ { _connection ->
    __deleteAdapterOfInfoPage.handle(_connection, infoPage)
  }

  public override suspend fun findByName(
    name: String,
    dataType: Int,
    sourceType: Int,
  ): InfoPage? {
    // Runs read-only and outside a transaction. Only the first matching row is read, and null is
    // returned when no row matches.
    val _result = performSuspending(__db, true, false) SQLiteConnection@ { _connection ->
      val _sql: String = "SELECT * FROM tb_info_page WHERE name = ? AND data_type = ? AND source_type = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        _argIndex = 2
        _stmt.bindLong(_argIndex, dataType.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, sourceType.toLong())
        // getColumnIndexOrThrow fails if a column is missing, so a renamed column shows up here as
        // an error rather than as a wrong value.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
        val _columnIndexOfInfoPath: Int = getColumnIndexOrThrow(_stmt, "info_path")
        val _columnIndexOfEpJsonData: Int = getColumnIndexOrThrow(_stmt, "ep_json_data")
        val _columnIndexOfDataType: Int = getColumnIndexOrThrow(_stmt, "data_type")
        val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
        val _result: InfoPage?
        if (_stmt.step()) {
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCover: String
          _tmpCover = _stmt.getText(_columnIndexOfCover)
          val _tmpInfoPath: String
          _tmpInfoPath = _stmt.getText(_columnIndexOfInfoPath)
          val _tmpEpJsonData: String
          _tmpEpJsonData = _stmt.getText(_columnIndexOfEpJsonData)
          val _tmpDataType: Byte
          // The value is read as a Long and narrowed to Byte, so stored values outside -128..127
          // wrap; for example, 300 comes back as 44.
          _tmpDataType = _stmt.getLong(_columnIndexOfDataType).toByte()
          val _tmpSourceType: Int
          _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
          _result = InfoPage(_tmpName,_tmpCover,_tmpInfoPath,_tmpEpJsonData,_tmpDataType,_tmpSourceType)
        } else {
          _result = null
        }
        return@SQLiteConnection _result
      }
    }
    return _result
  }
}
