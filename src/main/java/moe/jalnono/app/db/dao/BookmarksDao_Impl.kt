/*
 * Reads and writes bookmark rows in tb_book_marks through Room's SQLite connections, and also
 * looks up and deletes rows in tb_favorite_items. Writes run through performSuspending inside a
 * transaction, and one-shot reads run outside one. Each read prepares a statement, binds its
 * arguments by position, steps it and closes it in a finally block or with use. Rows become
 * BookMarks or FavoriteItem objects field by field, with each column found by name so the order of
 * SELECT * does not matter. getByKeyWithFlow hands the same reading code to createFlow, which
 * queries again whenever tb_book_marks changes.
 */
package moe.jalnono.app.db.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.coroutines.createFlow
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import moe.jalnono.app.db.entity.BookMarks
import moe.jalnono.app.db.entity.FavoriteItem

/**
 * Keeps the database it was built with, builds the insert and delete adapters once in init and
 * reuses them on every call.
 */
class BookmarksDao_Impl(__db: RoomDatabase) : BookmarksDao {
    private val __db: RoomDatabase
    private val __insertAdapterOfBookMarks: EntityInsertAdapter<BookMarks>
    private val __deleteAdapterOfBookMarks: EntityDeleteOrUpdateAdapter<BookMarks>
    init {
        this.__db = __db
        this.__insertAdapterOfBookMarks = object : EntityInsertAdapter<BookMarks>() {
            // An id of 0 is bound as NULL, so SQLite assigns the key; a row with the same key
            // columns is replaced.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `tb_book_marks` (`id`,`path_word`,`volume_id`,`chapter_index`,`progress`,`bookmark_text`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: BookMarks) {
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(2, entity.pathWord)
                statement.bindText(3, entity.volumeId)
                statement.bindLong(4, entity.chapterIndex.toLong())
                statement.bindLong(5, entity.progress.toLong())
                statement.bindText(6, entity.bookmarkText)
                statement.bindLong(7, entity.createTime)
            }
        }
        // Only the entity's id is bound, so the other fields of the passed BookMarks play no part
        // in which row is removed.
        this.__deleteAdapterOfBookMarks = object : EntityDeleteOrUpdateAdapter<BookMarks>() {
            override fun createQuery(): String = "DELETE FROM `tb_book_marks` WHERE `id` = ?"

            override fun bind(statement: SQLiteStatement, entity: BookMarks) {
                statement.bindLong(1, entity.id.toLong())
            }
        }
    }
    /**
     * Runs as a write inside a transaction; handle binds the entity's id and steps the DELETE
     * once.
     */
    override suspend fun delete(bookMarks: BookMarks): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfBookMarks.handle(_connection, bookMarks)
    }

    /**
     * Runs as a write inside a transaction, so the row is written as one unit before any later
     * read on the database sees it.
     */
    override suspend fun insert(bookMarks: BookMarks): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfBookMarks.insert(_connection, bookMarks)
    }

    /**
     * All four arguments must match exactly, so getByKey("a", "v1", 3, 120) finds a row stored
     * with progress 120 but not one with 121.
     */
    override suspend fun getByKey(
        pathWord: String,
        volumeId: String,
        chapterIndex: Int,
        progress: Int
    ): BookMarks? {
        val _sql: String = "SELECT * FROM tb_book_marks WHERE path_word = ? AND volume_id = ? AND chapter_index = ? AND progress = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, pathWord)
                _argIndex = 2
                _stmt.bindText(_argIndex, volumeId)
                _argIndex = 3
                _stmt.bindLong(_argIndex, chapterIndex.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, progress.toLong())
                // Column positions are resolved once before the first step, and
                // getColumnIndexOrThrow throws if the result has no column by that name.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfPathWord: Int = getColumnIndexOrThrow(_stmt, "path_word")
                val _columnIndexOfVolumeId: Int = getColumnIndexOrThrow(_stmt, "volume_id")
                val _columnIndexOfChapterIndex: Int = getColumnIndexOrThrow(_stmt, "chapter_index")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfBookmarkText: Int = getColumnIndexOrThrow(_stmt, "bookmark_text")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
                val _result: BookMarks?
                if (_stmt.step()) {
                    val _tmpId: Int
                    // SQLite hands integers back as 64-bit values, and toInt keeps their low 32
                    // bits for the Int fields.
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpPathWord: String
                    _tmpPathWord = _stmt.getText(_columnIndexOfPathWord)
                    val _tmpVolumeId: String
                    _tmpVolumeId = _stmt.getText(_columnIndexOfVolumeId)
                    val _tmpChapterIndex: Int
                    _tmpChapterIndex = _stmt.getLong(_columnIndexOfChapterIndex).toInt()
                    val _tmpProgress: Int
                    _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    val _tmpBookmarkText: String
                    _tmpBookmarkText = _stmt.getText(_columnIndexOfBookmarkText)
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    _result = BookMarks(_tmpId,_tmpPathWord,_tmpVolumeId,_tmpChapterIndex,_tmpProgress,_tmpBookmarkText,_tmpCreateTime)
                } else {
                    _result = null
                }
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Binds pathWord, volumeId, chapterIndex and progress, in that order, to collection_name,
     * name, data_type and source_type, and deletes every favorite row that matches all four inside
     * a write transaction.
     */
    suspend fun deleteFavoriteItemByKey(
        pathWord: String,
        volumeId: String,
        chapterIndex: Int,
        progress: Int
    ) {
        // The triple-quoted text keeps its line breaks and indentation, which SQLite reads as
        // whitespace between tokens.
        val _sql: String = """
        DELETE FROM tb_favorite_items
        WHERE collection_name = ? AND name = ?
          AND data_type = ? AND source_type = ?
        """
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, pathWord)
                _argIndex = 2
                _stmt.bindText(_argIndex, volumeId)
                _argIndex = 3
                _stmt.bindLong(_argIndex, chapterIndex.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, progress.toLong())
                // One step runs the whole DELETE; the Boolean it returns is dropped because the
                // function returns Unit.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Uses the same binding order as deleteFavoriteItemByKey, so the same four arguments select
     * the rows that call would remove, read here without a transaction.
     */
    suspend fun getFavoriteItemByKey(
        pathWord: String,
        volumeId: String,
        chapterIndex: Int,
        progress: Int
    ): FavoriteItem? {
        val _sql: String = """
        SELECT * FROM tb_favorite_items
        WHERE collection_name = ? AND name = ?
          AND data_type = ? AND source_type = ?
        """
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, pathWord)
                _argIndex = 2
                _stmt.bindText(_argIndex, volumeId)
                _argIndex = 3
                _stmt.bindLong(_argIndex, chapterIndex.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, progress.toLong())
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
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns every bookmark in the order SQLite steps them, since the query has no ORDER BY; an
     * empty table gives an empty list.
     */
    override suspend fun getAll(): List<BookMarks> = performSuspending(__db, true, false) { _connection ->
        _connection.prepare("SELECT * FROM tb_book_marks").use { readAll(it) }
    }

    /**
     * createFlow watches tb_book_marks and runs the block again each time that table is written,
     * so a bookmark insert or delete for any path word makes the flow emit again.
     */
    override fun getByKeyWithFlow(pathWord: String): Flow<List<BookMarks>> =
        createFlow(__db, false, arrayOf("tb_book_marks")) { _connection ->
            _connection.prepare("SELECT * FROM tb_book_marks WHERE path_word = ?").use {
                it.bindText(1, pathWord)
                readAll(it)
            }
        }

    /**
     * Steps until rows run out and never closes the statement, because both callers do so with
     * use. Each column name is looked up again on every row, so a missing column throws on the
     * first row and an empty result returns an empty list without any lookup.
     */
    private fun readAll(_stmt: SQLiteStatement): List<BookMarks> {
        val _result = mutableListOf<BookMarks>()
        while (_stmt.step()) {
            _result.add(BookMarks(_stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
                _stmt.getText(getColumnIndexOrThrow(_stmt, "path_word")),
                _stmt.getText(getColumnIndexOrThrow(_stmt, "volume_id")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "chapter_index")).toInt(),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "progress")).toInt(),
                _stmt.getText(getColumnIndexOrThrow(_stmt, "bookmark_text")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "create_time"))))
        }
        return _result
    }
}
