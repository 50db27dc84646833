package moe.jalnono.app.db.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.sqlite.SQLiteStatement

import moe.jalnono.app.db.entity.FavoriteItem

class FavoriteItemDao_Impl(@JvmField val __db: RoomDatabase) {
  @JvmField
  val __insertAdapterOfFavoriteItem: EntityInsertAdapter<FavoriteItem> = object :
      EntityInsertAdapter<FavoriteItem>() {
    // An id of 0 is sent as NULL, so SQLite picks the key when id is the integer primary key. OR
    // ABORT fails the statement on a conflict.
    protected override fun createQuery(): String = "INSERT OR ABORT INTO `favorite_items` (`id`,`collection_name`,`name`,`cover`,`info_page_url`,`data_type`,`source_type`,`added_at`) VALUES (cast(nullif(?, 0) as INTEGER),?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: FavoriteItem) {
      // Indexes 1 to 8 follow the column list in the query above; keep both in the same order.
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
    // An id of 0 becomes NULL here too, and `id = NULL` never matches, so an item with id 0
    // deletes nothing.
    protected override fun createQuery(): String =
        "DELETE FROM `favorite_items` WHERE `id` = cast(nullif(?, 0) as INTEGER)"

    protected override fun bind(statement: SQLiteStatement, entity: FavoriteItem) {
      statement.bindLong(1, entity.id.toLong())
    }
  }
}
