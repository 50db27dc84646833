package moe.jalnono.app.ui.video

import moe.jalnono.app.db.entity.PlayHistory
import kotlin.text.CharsKt
import kotlin.sequences.SequencesKt__SequencesJVMKt

/**
 * 从数据库删除该条播放记录。
 */
class DeleteHistoryAction(
  private val delItem: PlayHistory,
) {
  suspend fun run() {
    // The captured record is deleted as is, without being re-read first.
    SequencesKt__SequencesJVMKt.delete(CharsKt.getDatabase(), delItem)
  }
}
