/*
 * Captures the arguments for PageTopAppBar, including explicit window insets, as fields of an
 * object that is itself a parameterless composable function. Every invoke call replays the same
 * title, styling, scroll behavior, actions and callbacks.
 */
package moe.jalnono.app.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit

class PageTopAppBarLambda(
    private val onMessage: (Boolean) -> Unit,
    private val title: String,
    private val modifier: Modifier,
    private val color: TextUnit,
    private val windowInsets: WindowInsets,
    private val scrollBehavior: TopAppBarScrollBehavior?,
    private val actions: @Composable RowScope.() -> Unit,
    private val onBackClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The windowInsets field becomes the insets argument, and onMessage becomes onBack.
        PageTopAppBar(
            onBack = onMessage,
            title = title,
            modifier = modifier,
            titleColor = color,
            insets = windowInsets,
            scrollBehavior = scrollBehavior,
            actions = actions,
            onBackClick = onBackClick,
        )
    }
}
