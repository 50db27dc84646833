package moe.jalnono.app.ui.search

import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.NavKey
import moe.jalnono.app.nav.SearchPageRoute
import moe.jalnono.app.ui.RoutePlaceholder

/* The search page and sheet as AppContent calls them, until ui/search/SearchPage.kt is in the build. */

@Composable fun SearchPage(route: SearchPageRoute, navigate: (NavKey) -> Unit) = RoutePlaceholder("SearchPageRoute")

@Composable fun SearchSheet(navigate: (NavKey) -> Unit) = RoutePlaceholder("SearchSheet")
