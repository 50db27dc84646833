/*
 * Saves and loads reader settings per path word. save replaces a clashing row, so a later save
 * overwrites the earlier settings instead of failing.
 */
package moe.jalnono.app.db.dao

import androidx.room3.Dao
import androidx.room3.Insert
import androidx.room3.OnConflictStrategy
import androidx.room3.Query
import moe.jalnono.app.db.entity.MangaConfig

/**
 * Manga reader settings in tb_manga_config, one row per path word.
 */
@Dao
interface MangaConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(config: MangaConfig)

    @Query("SELECT * FROM tb_manga_config")
    suspend fun allConfigs(): List<MangaConfig>

    /**
     * Null when the path word has no saved settings.
     */
    @Query("SELECT * FROM tb_manga_config WHERE path_word = :pathWord")
    suspend fun getByPathWord(pathWord: String): MangaConfig?

    @Query("DELETE FROM tb_manga_config WHERE path_word = :pathWord")
    suspend fun deleteByPathWord(pathWord: String)
}
