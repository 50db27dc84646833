/*
 * Scrolls a grid to an item requested through shared state, then clears the request so it runs
 * once.
 */
package moe.jalnono.app.db.dao

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState

@Suppress("UNCHECKED_CAST", "REDUNDANT_NULLABLE", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class PlayHistoryGetByNameWithFlowSuspendLambda(
  @JvmField
  public val sourceType: Int,
  @JvmField
  public val grid: LazyGridState,
  @JvmField
  public val stateUpdate: MutableState<Pair<Number, Boolean>?>,
) {
  // The pending request holds (group * 100 + item index, animate); only requests for this group are handled.
  public suspend fun invoke() {
    val data: Pair<Number, Boolean>? = stateUpdate.value
    if (data != null) {
      val id: Int = data.first.toInt()
      // A stored value of 305 gives 305 / 100 = 3 and 305 % 100 = 5, so only the instance whose
      // sourceType is 3 acts, and it goes to item 5.
      if (id / 100 == sourceType) {
        val index: Int = id % 100
        if (data.second) {
          grid.animateScrollToItem(index)
        } else {
          grid.scrollToItem(index)
        }
        // The request is cleared only after the scroll returns and only by the matching group, so
        // requests meant for another group stay pending.
        stateUpdate.value = null
      }
    }
  }
}
