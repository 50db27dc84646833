package moe.jalnono.app.widget

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class PageTopAppBarLambda(
    private val onMessage: (String?) -> Unit,
    private val title: String,
    private val modifier: Modifier,
    private val color: Color,
    private val windowInsets: WindowInsets,
    private val scrollBehavior: TopAppBarScrollBehavior?,
    private val actions: @Composable () -> Unit,
    private val onBackClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every stored argument is forwarded unchanged.
        PageTopAppBar(
            onMessage = onMessage,
            title = title,
            modifier = modifier,
            color = color,
            windowInsets = windowInsets,
            scrollBehavior = scrollBehavior,
            actions = actions,
            onBackClick = onBackClick,
        )
    }
}
