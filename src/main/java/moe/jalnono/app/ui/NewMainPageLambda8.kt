/*
 * Chooses which screen-level composable to draw from classId and passes index and the callback
 * unchanged to each target. Values 0 through 4 pick a fixed target, and any other value falls
 * through to VideoRankingPage.
 */
package moe.jalnono.app.ui

import androidx.compose.runtime.Composable
import moe.jalnono.app.ui.main.FilterTypeButton
import moe.jalnono.app.ui.main.NewCategoryPage
import moe.jalnono.app.ui.video.fcp.VideoRankingPage

class NewMainPageLambda8(
    private val classId: Byte,
    private val index: Int,
    private val function: (Int) -> Unit
) {
    @Composable
    operator fun invoke() {
        when (classId.toInt()) {
            0 -> NavigationRailLayout(index, function)
            1 -> NavigationBarLayout(index, function)
            2 -> NavigationDrawerLayout(index, function)
            3 -> NewCategoryPage(index, function)
            4 -> FilterTypeButton(index, function)
            else -> VideoRankingPage(index, function)
        }
    }
}
