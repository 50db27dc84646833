package moe.jalnono.app.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Like PageTopAppBarLambda, but it takes no window insets and its actions run in a RowScope.
 */
class LargePageTopAppBarLambda(
    private val onMessage: (String?) -> Unit,
    private val title: String,
    private val modifier: Modifier,
    private val color: Color,
    private val scrollBehavior: TopAppBarScrollBehavior?,
    private val actions: @Composable RowScope.() -> Unit,
    private val onBackClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LargePageTopAppBar(
            onMessage = onMessage,
            title = title,
            modifier = modifier,
            color = color,
            scrollBehavior = scrollBehavior,
            actions = actions,
            onBackClick = onBackClick,
        )
    }
}
