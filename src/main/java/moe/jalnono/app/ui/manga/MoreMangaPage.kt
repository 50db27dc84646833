package moe.jalnono.app.ui.manga

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.NavKey
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.nav.MangaTopicInfoPageRoute
import moe.jalnono.app.nav.MoreMangaPageRoute

/**
 * 更多漫画: the newest (type 0), recommended (1) or finished (2) comics, paged. A comic opens its
 * detail page; back leaves the list.
 */
@Composable
fun MoreMangaPage(route: MoreMangaPageRoute, navigate: (NavKey) -> Unit) {
    val back = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    MangaListPage(route.title, route.type) { pathWord ->
        if (pathWord.isEmpty()) back?.onBackPressed() else navigate(MangaInfoPageRoute("", pathWord))
    }
}

/** 漫画专题: the topics, paged; a topic opens its comics. */
@Composable
fun MangaTopicsPage(navigate: (NavKey) -> Unit) {
    val back = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    MangaTopicListPage { pathWord ->
        if (pathWord.isEmpty()) back?.onBackPressed() else navigate(MangaTopicInfoPageRoute(pathWord))
    }
}
