/*
 * Draws the chapter header row, with a sort toggle tied to sortString and a button showing the
 * item count tied to expandString. Both click callbacks are built once and kept in the composer's
 * remembered slots, which are read in a fixed order.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import moe.jalnono.app.ui.search.SearchSheetLambda9
import moe.jalnono.app.ui.sharedInfoLayout.InfoSectionsKt

/**
 * 章节栏头部：排序切换 + 「全部 N 集」按钮。
 * [default] 区分两处调用，决定所用的点击回调。
 */
class VideoInfoPageSortRow(
  private val items: List<*>,
  private val sortString: MutableState<Boolean>,
  private val expandString: MutableState<Boolean>,
  private val default: Byte,
) : Function3<RowScope, Composer, Int, Unit> {

  @Suppress("UNCHECKED_CAST")
  override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
    val gapComposer = composer as GapComposer
    // The body is skipped only when the masked flags equal 16 and skipping is allowed.
    if (gapComposer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
      val sorted = sortString.value
      var onToggle = gapComposer.rememberedValue()
      if (onToggle === Composer.Empty) {
        // Built on first composition only, so a later change of default or state object keeps the
        // old callback.
        onToggle = SearchSheetLambda9(sortString, (if (default == 0.toByte()) 14 else 19).toByte())
        gapComposer.updateRememberedValue(onToggle)
      }
      InfoSectionsKt.InfoSortToggle(sorted, onToggle as () -> Unit, gapComposer, 48)
      // For example, three items give the label 全部 3 集.
      val label = "全部 ${items.size} 集"
      var onMore = gapComposer.rememberedValue()
      if (onMore === Composer.Empty) {
        onMore = SearchSheetLambda9(expandString, (if (default == 0.toByte()) 15 else 20).toByte())
        gapComposer.updateRememberedValue(onMore)
      }
      InfoSectionsKt.InfoMoreButton(label, onMore as () -> Unit, gapComposer, 48)
    } else {
      gapComposer.skipToGroupEnd()
    }
  }
}
