/*
 * Stores the arguments for MediumMainTopAppBar and replays them on each invoke, so one object can
 * stand in for a composable () -> Unit slot.
 */
package moe.jalnono.app.widget

import androidx.compose.foundation.layout.LimitInsets
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Unlike the other bar wrappers, it carries a LimitInsets value and a content slot that receives
 * PaddingValues. It has no back or action callbacks.
 */
class MediumPageTopAppBarLambda(
    private val title: String,
    private val modifier: Modifier,
    private val color: Color,
    private val scrollBehavior: TopAppBarScrollBehavior?,
    private val insets: LimitInsets,
    private val content: @Composable (PaddingValues) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MediumMainTopAppBar(
            title = title,
            modifier = modifier,
            color = color,
            scrollBehavior = scrollBehavior,
            insets = insets,
            content = content,
        )
    }
}
