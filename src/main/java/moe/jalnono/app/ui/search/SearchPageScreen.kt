/*
 * Wraps the search screen so that calling the object invokes SearchPage with the held view model
 * and callback.
 */
package moe.jalnono.app.ui.search

import androidx.compose.runtime.Composable
import moe.jalnono.app.ui.search.vm.SearchVM

class SearchPageScreen(
    private val vm: SearchVM, private val function: (Any) -> Unit
) {
    @Composable
    operator fun invoke() {
        SearchPage(vm, function)
    }
}
