package moe.jalnono.app.ui

import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.NavKey
import moe.jalnono.app.ui.main.street.MangaPage
import moe.jalnono.app.ui.main.street.VideoPage
import moe.jalnono.app.ui.main.MinePage
import moe.jalnono.app.ui.main.WatchingAndFavoritePage
import moe.jalnono.app.ui.main.infoPageRoute
import moe.jalnono.app.vm.AppVM

/**
 * The body of the main page for the selected tab (书架 / 看番 / 阅读 / 更多). Tabs whose pages are
 * not in the build yet show their title.
 */
@Composable
fun MainContent(vm: AppVM, onSearch: (String) -> Unit, navigate: (NavKey) -> Unit, index: Int) {
    when (index) {
        0 -> WatchingAndFavoritePage(vm, { infoPageRoute(it)?.let(navigate) }, { infoPageRoute(it)?.let(navigate) })
        1 -> VideoPage({ if (it is NavKey) navigate(it) }, false)
        2 -> MangaPage({ if (it is NavKey) navigate(it) }, false)
        3 -> MinePage(navigate)
        else -> RoutePlaceholder(mainNavBarTitles[index])
    }
}
