package moe.jalnono.app.db.dao

import androidx.room3.Dao
import androidx.room3.Delete
import androidx.room3.Insert
import androidx.room3.OnConflictStrategy
import androidx.room3.Query
import kotlinx.coroutines.flow.Flow
import moe.jalnono.app.db.entity.BookMarks

/**
 * Bookmarks in tb_book_marks, keyed by path word, volume, chapter index and progress.
 */
@Dao
interface BookmarksDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bookMarks: BookMarks)

    @Delete
    suspend fun delete(bookMarks: BookMarks)

    /** Writes over the row with the same key or id. */
    suspend fun upsert(bookMarks: BookMarks) = insert(bookMarks)

    suspend fun save(bookMarks: BookMarks) = insert(bookMarks)

    @Query("SELECT * FROM tb_book_marks")
    suspend fun getAll(): List<BookMarks>

    suspend fun getAllSync(): List<BookMarks> = getAll()

    @Query("SELECT * FROM tb_book_marks WHERE path_word = :pathWord AND volume_id = :volumeId AND chapter_index = :chapterIndex AND progress = :progress")
    suspend fun getByKey(pathWord: String, volumeId: String, chapterIndex: Int, progress: Int): BookMarks?

    /** Every bookmark of one book, emitted again whenever tb_book_marks changes. */
    @Query("SELECT * FROM tb_book_marks WHERE path_word = :pathWord")
    fun getByKeyWithFlow(pathWord: String): Flow<List<BookMarks>>
}
