package moe.jalnono.app.db.dao

import androidx.sqlite.SQLiteConnection

import moe.jalnono.app.db.entity.FavoriteItem

/**
 * Writes [item] through the DAO's adapters: variant 0 deletes it, any other variant inserts it.
 */
class FavoriteItemDeleteLambda(
  private val impl: FavoriteItemDao_Impl,
  private val item: FavoriteItem,
  private val variant: Int,
) {
  /**
   * Only exactly 0 deletes; every other value, negatives included, inserts.
   */
  suspend operator fun invoke(connection: SQLiteConnection) {
    when (variant) {
      0 -> impl.__deleteAdapterOfFavoriteItem.handle(connection, item)
      else -> impl.__insertAdapterOfFavoriteItem.insert(connection, item)
    }
  }
}
