/*
 * Reads and writes browsing history rows in the tb_browsing table, turning each row into a
 * BrowsingHistory and back. Every method runs its SQL inside performSuspending on the shared
 * database. Reads pass true, false there, and writes pass false, true, which in Room's API mark a
 * read-only call and a write that runs in a transaction. insert(bean) first looks up a row by
 * name, data_type and source_type, then writes either that row with one more visit or a new row
 * through the shared insert adapter. getWithPage reads fixed pages of 20 rows, newest update
 * first, and getAll and getByName map their rows through the readAll helper.
 */
package moe.jalnono.app.db.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.ixtenia.shared.bean.BangumiInfoBean

import moe.jalnono.app.db.entity.BrowsingHistory
import moe.jalnono.app.utils.curTime

class BrowsingDao_Impl(db: RoomDatabase) : BrowsingDao() {
    /**
     * The one database handle that every method, and both adapters, run their statements against.
     */
    private val __db: RoomDatabase
        = db
    /**
     * Shared by insert and upsert, so both write through the same INSERT OR REPLACE statement and
     * the same rules for keys and replacement.
     */
    private val __insertAdapterOfBrowsingHistory: EntityInsertAdapter<BrowsingHistory>
        = object : EntityInsertAdapter<BrowsingHistory>() {
            // An id of 0 is bound as NULL, so SQLite assigns the key; a row with the same id, or
            // the same name, data_type and source_type, is replaced.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `tb_browsing` (`id`,`name`,`cover`,`data_type`,`source_type`,`describe`,`create_time`,`update_time`,`page_url`,`times`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

            // The positions follow the column list in createQuery; position 1 is the id that
            // nullif turns into NULL when it is 0.
            protected override fun bind(statement: SQLiteStatement, entity: BrowsingHistory) {
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(2, entity.name)
                statement.bindText(3, entity.cover)
                statement.bindLong(4, entity.dataType.toLong())
                statement.bindLong(5, entity.sourceType.toLong())
                statement.bindText(6, entity.describe)
                statement.bindLong(7, entity.createTime)
                statement.bindLong(8, entity.updateTime)
                statement.bindText(9, entity.pageUrl)
                statement.bindLong(10, entity.times.toLong())
            }
        }
    /**
     * Matches on id alone, so the other fields of the passed entity play no part in which row
     * goes.
     */
    private val __deleteAdapterOfBrowsingHistory: EntityDeleteOrUpdateAdapter<BrowsingHistory>
        = object : EntityDeleteOrUpdateAdapter<BrowsingHistory>() {
            protected override fun createQuery(): String =
                "DELETE FROM `tb_browsing` WHERE `id` = ?"

            // Binds only the key; an entity whose id matches no row deletes nothing and raises no
            // error.
            protected override fun bind(statement: SQLiteStatement, entity: BrowsingHistory) {
                statement.bindLong(1, entity.id.toLong())
            }
        }

    /**
     * Runs as a write, so the delete happens inside a transaction.
     */
    public override suspend fun delete(browsingHistory: BrowsingHistory) {
        val _result: Unit = performSuspending(__db, false, true) { _connection ->
            __deleteAdapterOfBrowsingHistory.handle(_connection, browsingHistory)
        }
    }

    // Looks up an existing entry and bumps its visit count, or stores a new entry.
    public override suspend fun insert(bean: BangumiInfoBean) {
        // The three lookup keys are copied out of the bean before the read block uses them; they
        // are the same keys that decide replacement on insert.
        val name: String = bean.name
        val dataType: Int = bean.dataType
        val sourceType: Int = bean.sourceType
        // Holds the stored row for this name, data type and source type, or null when none has
        // been stored yet.
        val leagueKey: BrowsingHistory? = performSuspending(__db, true, false) { _connection ->
          val _sql: String = "SELECT * FROM tb_browsing WHERE name = ? AND data_type = ? AND source_type = ?"
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, name)
            _argIndex = 2
            _stmt.bindLong(_argIndex, dataType.toLong())
            _argIndex = 3
            _stmt.bindLong(_argIndex, sourceType.toLong())
            // Indexes are found by column name, so the order of the columns in the table does not
            // matter; a missing column makes the call throw.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
            val _columnIndexOfDataType: Int = getColumnIndexOrThrow(_stmt, "data_type")
            val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
            val _columnIndexOfDescribe: Int = getColumnIndexOrThrow(_stmt, "describe")
            val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
            val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "update_time")
            val _columnIndexOfPageUrl: Int = getColumnIndexOrThrow(_stmt, "page_url")
            val _columnIndexOfTimes: Int = getColumnIndexOrThrow(_stmt, "times")
            val _result: BrowsingHistory?
            if (_stmt.step()) {
              val _tmpId: Int
              _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
              val _tmpName: String
              _tmpName = _stmt.getText(_columnIndexOfName)
              val _tmpCover: String
              _tmpCover = _stmt.getText(_columnIndexOfCover)
              val _tmpDataType: Int
              _tmpDataType = _stmt.getLong(_columnIndexOfDataType).toInt()
              val _tmpSourceType: Int
              _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
              val _tmpDescribe: String
              _tmpDescribe = _stmt.getText(_columnIndexOfDescribe)
              val _tmpCreateTime: Long
              _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
              val _tmpUpdateTime: Long
              _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
              val _tmpPageUrl: String
              _tmpPageUrl = _stmt.getText(_columnIndexOfPageUrl)
              val _tmpTimes: Int
              _tmpTimes = _stmt.getLong(_columnIndexOfTimes).toInt()
              _result = BrowsingHistory(
                    id = _tmpId,
                    dataType = _tmpDataType,
                    sourceType = _tmpSourceType,
                    times = _tmpTimes,
                    createTime = _tmpCreateTime,
                    updateTime = _tmpUpdateTime,
                    name = _tmpName,
                    cover = _tmpCover,
                    describe = _tmpDescribe,
                    pageUrl = _tmpPageUrl,
                )
            } else {
              _result = null
            }
            _result
          } finally {
            // Closing in finally releases the statement even when binding or reading throws.
            _stmt.close()
          }
        }
        val it: BrowsingHistory
        // An existing row keeps its id, so the insert adapter replaces it in place; for example,
        // times 3 becomes 4, createTime stays the same, and updateTime moves to now.
        if (leagueKey != null) {
            it = BrowsingHistory(
                id = leagueKey.id,
                name = leagueKey.name,
                cover = leagueKey.cover,
                times = leagueKey.times + 1,
                updateTime = curTime,
                dataType = leagueKey.dataType,
                sourceType = leagueKey.sourceType,
                describe = leagueKey.describe,
                pageUrl = leagueKey.pageUrl,
                createTime = leagueKey.createTime,
            )
        } else {
          // No id is given here, so the constructor default applies. createTime and updateTime
          // come from two separate curTime reads and may differ slightly.
          it = BrowsingHistory(
            name = bean.name,
            cover = bean.img,
            updateTime = curTime,
            dataType = bean.dataType,
            sourceType = bean.sourceType,
            describe =  bean.summary,
            pageUrl = bean.pageUrl,
            createTime = curTime,
            times = 1,
          )
        }
        // The write is a second performSuspending call, made after the lookup call has returned
        // its row.
        val _result: Unit = performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfBrowsingHistory.insert(_connection, it)
        }
    }

    /**
     * curPage counts from 1 and each page holds 20 rows; curPage 3 gives OFFSET (3 - 1) * 20 = 40,
     * so rows 41 to 60 in newest-first order. A negative dataType turns the filter into data_type
     * >= 0, so every row with a non-negative data type is returned.
     */
    public override suspend fun getWithPage(dataType: Int, curPage: Int): List<BrowsingHistory> {
        val _sql: String = "SELECT * FROM tb_browsing WHERE CASE WHEN ? >= 0 THEN data_type = ? ELSE data_type >= 0 END ORDER BY update_time DESC LIMIT ? OFFSET (? - 1) * ?"
        return performSuspending(__db, true, false) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          try {
            var _argIndex: Int = 1
            // dataType is bound twice because the CASE uses it at two places: once for the sign
            // test and once for the equality.
            _stmt.bindLong(_argIndex, dataType.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, dataType.toLong())
            _argIndex = 3
            // The page size 20 is fixed here and bound again at position 5 for the offset, so a
            // change to the size has to be made at both places.
            _stmt.bindLong(_argIndex, 20)
            _argIndex = 4
            _stmt.bindLong(_argIndex, curPage.toLong())
            _argIndex = 5
            _stmt.bindLong(_argIndex, 20)
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
            val _columnIndexOfDataType: Int = getColumnIndexOrThrow(_stmt, "data_type")
            val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
            val _columnIndexOfDescribe: Int = getColumnIndexOrThrow(_stmt, "describe")
            val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
            val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "update_time")
            val _columnIndexOfPageUrl: Int = getColumnIndexOrThrow(_stmt, "page_url")
            val _columnIndexOfTimes: Int = getColumnIndexOrThrow(_stmt, "times")
            val _result: MutableList<BrowsingHistory> = mutableListOf()
            // Every row on the page is read, so a page past the end gives an empty list.
            while (_stmt.step()) {
              val _item: BrowsingHistory
              val _tmpId: Int
              _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
              val _tmpName: String
              _tmpName = _stmt.getText(_columnIndexOfName)
              val _tmpCover: String
              _tmpCover = _stmt.getText(_columnIndexOfCover)
              val _tmpDataType: Int
              _tmpDataType = _stmt.getLong(_columnIndexOfDataType).toInt()
              val _tmpSourceType: Int
              _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
              val _tmpDescribe: String
              _tmpDescribe = _stmt.getText(_columnIndexOfDescribe)
              val _tmpCreateTime: Long
              _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
              val _tmpUpdateTime: Long
              _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
              val _tmpPageUrl: String
              _tmpPageUrl = _stmt.getText(_columnIndexOfPageUrl)
              val _tmpTimes: Int
              _tmpTimes = _stmt.getLong(_columnIndexOfTimes).toInt()
              _item = BrowsingHistory(
                    id = _tmpId,
                    dataType = _tmpDataType,
                    sourceType = _tmpSourceType,
                    times = _tmpTimes,
                    createTime = _tmpCreateTime,
                    updateTime = _tmpUpdateTime,
                    name = _tmpName,
                    cover = _tmpCover,
                    describe = _tmpDescribe,
                    pageUrl = _tmpPageUrl,
                )
              _result.add(_item)
            }
            _result
          } finally {
            _stmt.close()
          }
        }
    }

    /**
     * No ORDER BY, so the rows come in whatever order SQLite returns them; use() closes the
     * statement after readAll.
     */
    public override suspend fun getAll(): List<BrowsingHistory> = performSuspending(__db, true, false) { _connection ->
        _connection.prepare("SELECT * FROM tb_browsing").use { readAll(it) }
    }

    /**
     * Same lookup as the first step of insert; readAll reads every matching row, and firstOrNull
     * returns the first one or null when nothing matches.
     */
    public override suspend fun getByName(name: String, dataType: Int, sourceType: Int): BrowsingHistory? =
        performSuspending(__db, true, false) { _connection ->
            _connection.prepare("SELECT * FROM tb_browsing WHERE name = ? AND data_type = ? AND source_type = ?").use {
                it.bindText(1, name)
                it.bindLong(2, dataType.toLong())
                it.bindLong(3, sourceType.toLong())
                readAll(it).firstOrNull()
            }
        }

    /**
     * Writes the entity as given, with no visit count added; an id of 0 stores a new row, and any
     * other id replaces the row with that id.
     */
    public override suspend fun upsert(browsingHistory: BrowsingHistory): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfBrowsingHistory.insert(_connection, browsingHistory)
    }

    /**
     * Column indexes are looked up again for each row. The values go to the constructor by
     * position, so their order here (id, name, cover, data type, source type, describe, create
     * time, update time, page URL, times) must match the constructor's parameters.
     */
    private fun readAll(_stmt: SQLiteStatement): List<BrowsingHistory> {
        val _result = mutableListOf<BrowsingHistory>()
        while (_stmt.step()) {
            _result.add(BrowsingHistory(_stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
                _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
                _stmt.getText(getColumnIndexOrThrow(_stmt, "cover")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "data_type")).toInt(),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "source_type")).toInt(),
                _stmt.getText(getColumnIndexOrThrow(_stmt, "describe")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "create_time")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "update_time")),
                _stmt.getText(getColumnIndexOrThrow(_stmt, "page_url")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "times")).toInt()))
        }
        // Empty when the statement returns no rows; the caller owns the statement and closes it.
        return _result
    }
}
