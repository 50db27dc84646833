/*
 * Implements FavoriteCollectionDao by running SQL against tb_favorite_collections through
 * RoomDatabase. Writes call performSuspending as read-write inside a transaction, and reads call
 * it as read-only without one. Insert and delete go through the two entity adapters, kept as
 * public fields, while the remaining queries prepare statements inline and close them with use.
 * All row mapping goes through readAll, and getAll and observeAll share sorted, so both return
 * rows in the same order.
 */
package moe.jalnono.app.db.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.coroutines.createFlow
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import moe.jalnono.app.db.entity.FavoriteCollection

/**
 * 收藏夹表 DAO 实现。
 */
class FavoriteCollectionDao_Impl(
    val __db: RoomDatabase,
) : FavoriteCollectionDao {
    /**
     * An id of 0 is bound as NULL, so SQLite assigns the key; a row with the same id or name is
     * replaced.
     */
    val __insertAdapterOfFavoriteCollection: EntityInsertAdapter<FavoriteCollection> =
        object : EntityInsertAdapter<FavoriteCollection>() {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `tb_favorite_collections` (`id`,`name`,`sort_order`,`is_default`) VALUES (nullif(?, 0),?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: FavoriteCollection) {
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(2, entity.name)
                statement.bindLong(3, entity.sortOrder.toLong())
                statement.bindLong(4, entity.isDefault.toLong())
            }
        }

    val __deleteAdapterOfFavoriteCollection: EntityDeleteOrUpdateAdapter<FavoriteCollection> =
        object : EntityDeleteOrUpdateAdapter<FavoriteCollection>() {
            // Rows match on id alone; the passed entity's name, sort order and default flag play
            // no part.
            override fun createQuery(): String = "DELETE FROM `tb_favorite_collections` WHERE `id` = ?"

            override fun bind(statement: SQLiteStatement, entity: FavoriteCollection) {
                statement.bindLong(1, entity.id.toLong())
            }
        }

    override suspend fun insert(collection: FavoriteCollection): Unit =
        performSuspending(__db, false, true) { __insertAdapterOfFavoriteCollection.insert(it, collection) }

    override suspend fun delete(collection: FavoriteCollection): Unit =
        performSuspending(__db, false, true) { __deleteAdapterOfFavoriteCollection.handle(it, collection) }

    override suspend fun deleteByName(name: String): Unit = performSuspending(__db, false, true) { _connection ->
        _connection.prepare("DELETE FROM tb_favorite_collections WHERE name = ?").use {
            it.bindText(1, name)
            it.step()
        }
    }

    // 只读、不开事务地按名称查询收藏夹
    override suspend fun getByName(name: String): FavoriteCollection? =
        performSuspending(
            __db,
            true,
            false,
        ) { _connection ->
            _connection.prepare("SELECT * FROM tb_favorite_collections WHERE name = ?").use {
                it.bindText(1, name)
                // readAll still steps through all matches; only the first is returned, or null
                // when there is none.
                readAll(it).firstOrNull()
            }
        }

    override suspend fun getAll(): List<FavoriteCollection> = performSuspending(__db, true, false, ::sorted)

    /**
     * createFlow re-runs sorted and emits a new list whenever tb_favorite_collections changes.
     */
    override fun observeAll(): Flow<List<FavoriteCollection>> =
        createFlow(__db, false, arrayOf("tb_favorite_collections"), ::sorted)

    override suspend fun nextSortOrder(): Int = performSuspending(__db, true, false) { _connection ->
        _connection.prepare("SELECT COALESCE(MAX(sort_order), 0) + 1 FROM tb_favorite_collections").use {
            // An aggregate query yields one row, so the 0 branch is taken only if step reports no
            // row.
            if (it.step()) it.getLong(0).toInt() else 0
        }
    }

    private fun sorted(_connection: SQLiteConnection): List<FavoriteCollection> =
        _connection.prepare("SELECT * FROM tb_favorite_collections ORDER BY sort_order ASC, id ASC").use { readAll(it) }

    private fun readAll(_stmt: SQLiteStatement): List<FavoriteCollection> {
        val _result = mutableListOf<FavoriteCollection>()
        while (_stmt.step()) {
            // Column indexes are looked up by name on every row; getColumnIndexOrThrow throws when
            // a column is absent.
            _result.add(FavoriteCollection(_stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
                _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "sort_order")).toInt(),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "is_default")).toInt()))
        }
        return _result
    }
}
