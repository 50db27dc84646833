/*
 * Binds a SearchHistory's four fields into an INSERT OR REPLACE on tb_search, which the DAO's
 * insert runs.
 */
package moe.jalnono.app.db.dao

import androidx.room3.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import moe.jalnono.app.db.entity.SearchHistory

internal class SearchHistoryInsertAdapter : EntityInsertAdapter<SearchHistory>() {
  /**
   * nullif binds an id of 0 as NULL instead of 0; with OR REPLACE, a row that conflicts on a key
   * is replaced.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `tb_search` (`id`,`keyword`,`times`,`update_time`) VALUES (nullif(?, 0),?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SearchHistory) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.keyword)
    statement.bindLong(3, entity.times.toLong())
    statement.bindLong(4, entity.lastTime)
  }
}
