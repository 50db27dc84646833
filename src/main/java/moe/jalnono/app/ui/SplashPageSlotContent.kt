/*
 * Draws one of several small Compose pieces from one invoke call: kind picks the piece and value
 * feeds it, as a countdown number, a selected tab index or a filter choice. Only kinds 1 and 2
 * read scope.
 */
package moe.jalnono.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.getFilterAlt
import coil3.network.getLiveTv
import coil3.network.getMenuBook
import org.slf4j.helpers.Util

/**
 * Slot content for the splash page and related rows/tabs; [kind] picks which content is shown.
 */
class SplashPageSlotContent(private val value: Int, private val kind: Byte) {

    @Composable
    operator fun invoke(scope: Any) {
        // Any kind outside 0 to 4 falls through to the filter button.
        when (kind.toInt()) {
            // 继续按钮，带倒计时
            0 -> Text(if (value > 0) "继续 ($value)" else "继续")
            // 选中标签下的指示条
            1, 2 -> with(scope as TabIndicatorScope) {
                TabRowDefaults.PrimaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(value),
                    width = Dp.Unspecified
                )
            }
            // 验证码按钮，带倒计时
            3, 4 -> Text(if (value > 0) "${value}s" else "获取验证码")
            // 筛选按钮
            else -> {
                Icon(
                    when (value) {
                        0 -> getLiveTv()
                        1 -> Util.getVrpano()
                        2 -> getMenuBook()
                        else -> getFilterAlt()
                    },
                    "筛选"
                )
                Text(
                    when (value) {
                        0 -> "仅动漫"
                        1 -> "仅漫画"
                        2 -> "仅轻小说"
                        else -> "全部"
                    },
                    Modifier.padding(start = 8.dp)
                )
            }
        }
    }
}
