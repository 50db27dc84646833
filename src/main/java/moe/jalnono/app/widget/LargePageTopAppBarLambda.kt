/*
 * Captures the arguments for LargePageTopAppBar as fields of an object that is itself a
 * parameterless composable function. Each invoke call replays the same title, modifier, scroll
 * behavior, actions and callbacks, so callers can pass one object wherever a composable () -> Unit
 * slot is expected.
 */
package moe.jalnono.app.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit

/**
 * Like PageTopAppBarLambda, but it takes no window insets.
 */
class LargePageTopAppBarLambda(
    private val onMessage: (Boolean) -> Unit,
    private val title: String,
    private val modifier: Modifier,
    private val color: TextUnit,
    private val scrollBehavior: TopAppBarScrollBehavior?,
    private val actions: @Composable RowScope.() -> Unit,
    private val onBackClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Forwards every field by name: onMessage goes in as the onBack argument, and color goes
        // in as titleColor.
        LargePageTopAppBar(
            onBack = onMessage,
            title = title,
            modifier = modifier,
            titleColor = color,
            scrollBehavior = scrollBehavior,
            actions = actions,
            onBackClick = onBackClick,
        )
    }
}
