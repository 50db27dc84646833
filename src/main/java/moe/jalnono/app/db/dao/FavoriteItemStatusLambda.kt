package moe.jalnono.app.db.dao

import androidx.sqlite.SQLiteConnection

/**
 * Looks up the status text for an item by name, data type and source type,
 * binding each of [statusNames] after the first three arguments.
 */
class FavoriteItemStatusLambda(
  private val sql: String,
  private val name: String,
  private val dataType: Int,
  private val sourceType: Int,
  private val statusNames: List<String>,
) {
  /**
   * The SQL must hold 3 + statusNames.size placeholders. name, dataType and sourceType take 1 to
   * 3, so two status names take 4 and 5. An empty list binds nothing more.
   */
  fun statusOf(connection: SQLiteConnection): String? = connection.prepare(sql).use { statement ->
    var _argIndex: Int = 1
    statement.bindText(_argIndex, name)
    _argIndex = 2
    statement.bindLong(_argIndex, dataType.toLong())
    _argIndex = 3
    statement.bindLong(_argIndex, sourceType.toLong())
    _argIndex = 4
    statusNames.forEach {
      _item: String ->
      statement.bindText(_argIndex, _item)
      _argIndex++
    }
    val _result: String?
    if (statement.step()) {
      val _tmp: String?
      if (statement.isNull(0)) {
        _tmp = null
      } else {
        _tmp = statement.getText(0)
      }
      _result = _tmp
    } else {
      _result = null
    }
    _result
  }
}
