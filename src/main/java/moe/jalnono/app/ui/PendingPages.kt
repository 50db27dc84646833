package moe.jalnono.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavKey
import moe.jalnono.app.nav.BookReadPageRoute
import moe.jalnono.app.nav.SiliTopicInfoPageNav
import moe.jalnono.app.nav.VideoPlayerPageRoute
import moe.jalnono.app.vm.AppVM

/*
 * Pages that AppContent routes to but that are not in the build yet: each shows its route's name
 * until its own page replaces it (see README, "Pages not in the build yet").
 */

@Composable
fun RoutePlaceholder(name: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(name) }
}

@Composable fun AnimeTimePage(navigate: (NavKey) -> Unit) = RoutePlaceholder("AnimeTimePageNav")
@Composable fun AnimeListPage(navigate: (NavKey) -> Unit) = RoutePlaceholder("AnimeListPageNav")
@Composable fun SiliTopicListPage(navigate: (NavKey) -> Unit) = RoutePlaceholder("SiliTopicListPageNav")
@Composable fun SiliTopicInfoPage(route: SiliTopicInfoPageNav, navigate: (NavKey) -> Unit) = RoutePlaceholder("SiliTopicInfoPageNav")
@Composable fun SiliRankPage(navigate: (NavKey) -> Unit) = RoutePlaceholder("SiliRankPageNav")
@Composable fun BrowsingHistoryPage(navigate: (NavKey) -> Unit, message: (String) -> Unit) = RoutePlaceholder("BrowsingHistoryPageRoute")
