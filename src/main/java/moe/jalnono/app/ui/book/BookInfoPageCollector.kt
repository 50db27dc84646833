/*
 * Collects play-history emissions into Compose state, storing each value and recomputing a Boolean
 * flag from the stored entry.
 */
package moe.jalnono.app.ui.book

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import moe.jalnono.app.db.entity.PlayHistory

// Stores the latest play history and derives the "look look" flag from it.
class BookInfoPageCollector(
    @JvmField val `$historyData`: MutableState<PlayHistory?>,
    @JvmField val `$lookLook`: MutableState<Boolean>,
    @JvmField val classId: Byte,
) : FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    when (classId) {
      0.toByte() -> {
        // The flag is true only when the URL exists and contains ";;"; a null entry gives false.
        `$historyData`.value = value as PlayHistory?
        `$lookLook`.value = `$historyData`.value?.playingPageUrl?.contains(";;") == true
      }
      else -> {
        // A null entry or a blank progress string gives false.
        `$historyData`.value = value as PlayHistory?
        `$lookLook`.value =
            `$historyData`.value?.progressStr.orEmpty().isNotBlank()
      }
    }
  }
}
