/*
 * Renders one navigation destination from an untyped argument, with classId choosing the branch.
 * The about page, version history and main page branches cast the argument to their route and pass
 * the view model and both callbacks to the page. The remaining branch builds the about page's
 * scaffold body. It hands vm and a wrapper of callbackA to UiEvents and starts one update check.
 * It then renders AboutContent with the current update info and loading flag, and its
 * version-history action sends a new VersionHistoryPageRoute through callbackB.
 */
package moe.jalnono.app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import moe.jalnono.app.nav.AboutPageRoute
import moe.jalnono.app.nav.MainRoute
import moe.jalnono.app.nav.VersionHistoryPageRoute
import moe.jalnono.app.ui.setting.AboutContent
import moe.jalnono.app.ui.setting.AboutPage
import moe.jalnono.app.ui.setting.VersionHistoryPage
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.widget.PageLoadingState

class NavRouteComposable(
    private val vm: AppVM,
    private val callbackA: (Any?) -> Unit,
    private val callbackB: (Any?) -> Unit,
    private val classId: Byte
) : @Composable (Any?) -> Unit {
    @Composable
    override fun invoke(
        arg: Any?
    ) {
        // Each branch's cast throws ClassCastException if arg is not the type that this classId
        // expects.
        when (classId) {
            (0).toByte() -> {
                arg as AboutPageRoute
                AboutPage(vm, false, callbackA, callbackB)
            }

            (1).toByte() -> {
                arg as VersionHistoryPageRoute
                VersionHistoryPage(vm, callbackA, callbackB)
            }

            (2).toByte() -> {
                arg as MainRoute
                NewMainPage(vm, callbackA, callbackB)
            }

            // Scaffold content of the about page
            else -> {
                arg as PaddingValues
                // Keyed on callbackA, so UiEvents gets the same wrapper lambda until callbackA
                // changes.
                val onEvent = remember(callbackA) {
                    { event: Any? -> callbackA(event) }
                }
                UiEvents(vm, onEvent)
                // Unkeyed remember keeps the first updateInfo holder for as long as this content
                // stays composed, and its value is read on every recomposition.
                val updateInfo = remember { vm.updateInfo }
                val checkState = vm.checkUpdateState
                // Keyed on Unit, the check runs once when the content enters composition, not on
                // every recomposition.
                LaunchedEffect(Unit) {
                    vm.checkUpdate()
                }
                AboutContent(
                    updateInfo.value,
                    checkState == PageLoadingState.LOADING,
                    remember(vm) {
                        { vm.checkUpdate(updateInfo) }
                    },
                    remember(callbackB) {
                        { callbackB(VersionHistoryPageRoute()) }
                    },
                    remember {
                        {}
                    },
                    Modifier
                        .fillMaxSize()
                        .padding(arg)
                )
            }
        }
    }
}
