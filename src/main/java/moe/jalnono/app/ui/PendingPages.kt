package moe.jalnono.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavKey
import moe.jalnono.app.nav.BookReadPageRoute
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

