/*
 * Renders by classId: 0 shows a warning with tab's value as the count of changes not yet uploaded,
 * and any other value draws one Tab per entry in ReadingContentTitles. In the tab case the same
 * int state both marks the selection and receives clicks, so tapping index 2 sets it to 2 and that
 * Tab shows as selected on recomposition.
 */
package moe.jalnono.app.ui.account

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import moe.jalnono.app.ui.main.category.ReadingContentTitles

private class AccountPageTabsLambda(
    private val tab: MutableIntState,
    private val classId: Byte,
) {
    @Composable
    fun Content() {
        when (classId.toInt()) {
            0 -> Text("本机还有 ${tab.intValue} 条改动没有上传。清除本地数据会丢失它们。")
            else -> ReadingContentTitles.forEachIndexed { index, title ->
                Tab(
                    selected = tab.intValue == index,
                    onClick = { tab.intValue = index },
                    text = { Text(title) },
                    unselectedContentColor = MaterialTheme.colorScheme.tertiary,
                )
            }
        }
    }
}
