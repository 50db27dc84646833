/*
 * Removes the held play-history record from the app database when run is awaited in a coroutine.
 */
package moe.jalnono.app.ui.video

import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.db.delete
import moe.jalnono.app.db.getDatabase

/**
 * 从数据库删除该条播放记录。
 */
class DeleteHistoryAction(
  private val delItem: PlayHistory,
) {
  suspend fun run() {
    getDatabase().delete(delItem)
  }
}
