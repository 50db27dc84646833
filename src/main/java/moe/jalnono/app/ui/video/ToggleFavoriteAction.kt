/*
 * Adds or removes the current title from a favorites list by building a target from page state and
 * passing it to the store.
 */
package moe.jalnono.app.ui.video

import androidx.compose.runtime.MutableState
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.ui.video.vm.VideoInfoVM

/**
 * 切换当前番剧的收藏状态：[isStar] 为 0 时切换追番（star），否则切换弃番（dropped）。
 */
class ToggleFavoriteAction(
  private val pageUrl: String,
  private val sourceType: Int,
  private val vm: VideoInfoVM,
  private val titleName: MutableState<String>,
  private val isStar: Byte,
) {
  suspend fun run() {
    val db = getDatabase()
    val target = FavoriteTarget(
      titleName.value,
      0,
      sourceType,
      vm.infoData?.img ?: "",
      pageUrl,
    )
    // A missing history or progress counts as zero, so only positive progress yields true.
    val hasProgress = (vm.historyData?.progress ?: 0L) > 0L
    // Zero selects the star list; any other value selects the dropped list.
    if (isStar == 0.toByte()) {
      FavoriteStore.toggleStar(db, target, hasProgress)
    } else {
      FavoriteStore.toggleDropped(db, target, hasProgress)
    }
  }
}
