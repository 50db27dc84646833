package moe.jalnono.app.db.dao

import androidx.room3.RoomDatabase
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement
import coil3.util.DebugLogger
import moe.jalnono.app.db.entity.BookMarks
import moe.jalnono.app.db.entity.FavoriteItem

class BookmarksDao_Impl(__db: RoomDatabase) : BookmarksDao {
    private val __db: RoomDatabase
    private val __insertAdapterOfBookMarks: BrowsingHistoryInsertAdapter
    private val __deleteAdapterOfBookMarks: EntityDeleteAdapter
    init {
        this.__db = __db
        this.__insertAdapterOfBookMarks = BrowsingHistoryInsertAdapter(1)
        this.__deleteAdapterOfBookMarks = EntityDeleteAdapter(1)
    }
    /**
     * Writes pass read-only false and in-transaction true to performSuspending, so the delete runs
     * inside a transaction.
     */
    override suspend fun delete(bookMarks: BookMarks): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfBookMarks.handle(_connection, bookMarks)
    }

    override suspend fun insertBookMark(bookMarks: BookMarks): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfBookMarks.insert(_connection, bookMarks)
    }

    override suspend fun getByKey(
        pathWord: String,
        volumeId: String,
        chapterIndex: Int,
        progress: Int
    ): BookMarks? {
        val _sql: String = "SELECT * FROM tb_book_marks WHERE path_word = ? AND volume_id = ? AND chapter_index = ? AND progress = ?"
        // Reads pass read-only true and no transaction, unlike the write methods above.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SQLite bind indexes start at 1 and follow the order of the placeholders in _sql,
                // so each argument must keep its position.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, pathWord)
                _argIndex = 2
                _stmt.bindText(_argIndex, volumeId)
                _argIndex = 3
                _stmt.bindLong(_argIndex, chapterIndex.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, progress.toLong())
                val _columnIndexOfId: Int = DebugLogger.getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfPathWord: Int = DebugLogger.getColumnIndexOrThrow(_stmt, "path_word")
                val _columnIndexOfVolumeId: Int = DebugLogger.getColumnIndexOrThrow(_stmt, "volume_id")
                val _columnIndexOfChapterIndex: Int = DebugLogger.getColumnIndexOrThrow(_stmt, "chapter_index")
                val _columnIndexOfProgress: Int = DebugLogger.getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfBookmarkText: Int = DebugLogger.getColumnIndexOrThrow(_stmt, "bookmark_text")
                val _columnIndexOfCreateTime: Int = DebugLogger.getColumnIndexOrThrow(_stmt, "create_time")
                val _result: BookMarks?
                if (_stmt.step()) {
                    val _tmpId: Int
                    // toInt keeps only the low 32 bits, so a stored value outside the Int range
                    // comes back changed.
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
                // Closed in finally so the statement is released even when binding, column lookup
                // or reading throws.
                _stmt.close()
            }
        }
    }

    override suspend fun deleteFavoriteItemByKey(
        pathWord: String,
        volumeId: String,
        chapterIndex: Int,
        progress: Int
    ) {
        val _sql: String = """
        DELETE FROM tb_favorite_items
        WHERE collection_name = ? AND name = ?
          AND data_type = ? AND source_type = ?
        """
        // Runs as a write inside a transaction, like delete and insertBookMark.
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
                // The return value of step is not used, so deleting zero rows completes without
                // error.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getFavoriteItemByKey(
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
        // Read-only and without a transaction, matching getByKey.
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
                val _columnIndexOfId: Int = DebugLogger.getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCollectionName: Int = DebugLogger.getColumnIndexOrThrow(_stmt, "collection_name")
                val _columnIndexOfName: Int = DebugLogger.getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfCover: Int = DebugLogger.getColumnIndexOrThrow(_stmt, "cover")
                val _columnIndexOfInfoPageUrl: Int = DebugLogger.getColumnIndexOrThrow(_stmt, "info_page_url")
                val _columnIndexOfDataType: Int = DebugLogger.getColumnIndexOrThrow(_stmt, "data_type")
                val _columnIndexOfSourceType: Int = DebugLogger.getColumnIndexOrThrow(_stmt, "source_type")
                val _columnIndexOfAddedAt: Int = DebugLogger.getColumnIndexOrThrow(_stmt, "added_at")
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
                // Released on every path, including a failed lookup or read.
                _stmt.close()
            }
        }
    }
}
