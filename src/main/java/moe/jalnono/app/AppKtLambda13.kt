/*
 * Runs one of several one-argument callbacks picked by classId over a shared coroutine scope and a
 * MutableState whose expected type differs per branch. Branches 0, 2 and 3 expect a
 * SnackbarHostState in the state, 4 and 5 a Boolean argument, and 6 and above a String state. A
 * mismatched state or argument fails at the cast.
 */
package moe.jalnono.app

import android.os.Build
import android.view.SurfaceView

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.media3.ui.compose.`PlayerSurfaceKt$PlayerSurface$onSurfaceSizeChanged$1$1$1`

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import moe.jalnono.app.ui.main.street.vm.MangaStreetVM
import moe.jalnono.app.vm.AppVMClearResumableState1

class AppKtLambda13(
    private val scope: CoroutineScope,
    private val state: MutableState<Any?>,
    private val classId: Byte
) : (Any) -> Unit {
    // classId selects which of the merged lambda bodies runs
    override fun invoke(p1: Any) {
        when (classId.toInt()) {
            0 -> {
                toast(state.value as SnackbarHostState, scope, p1 as String)
            }

            1 -> {
                val surfaceView = p1 as SurfaceView
                // Only on API level 34 is the surface forwarded; on any other level this branch
                // does nothing.
                if (Build.VERSION.SDK_INT == 34) {
                    // Skips when the build fingerprint equals robolectric in any letter case.
                    if (!Build.FINGERPRINT.equals(
                            other = "robolectric",
                            ignoreCase = true
                        )
                    ) {
                        // Launched on the main dispatcher with the surface view and the shared
                        // state.
                        scope.launch(
                            Dispatchers.Main,
                            block = `PlayerSurfaceKt$PlayerSurface$onSurfaceSizeChanged$1$1$1`(surfaceView, state, null)
                        )
                    }
                }
            }

            2 -> {
                toast(state.value as SnackbarHostState, scope, p1 as String)
            }

            3 -> {
                toast(state.value as SnackbarHostState, scope, p1 as String)
            }

            4 -> {
                if (p1 as Boolean) {
                    scope.launch(
                        block = AppVMClearResumableState1(null, 5)
                    )
                }
                // Reset to false whether or not work was launched, so a false argument only clears
                // the state.
                state.value = false
            }

            5 -> {
                if (p1 as Boolean) {
                    scope.launch(
                        block = AppVMClearResumableState1(null, 6)
                    )
                }
                state.value = false
            }

            6 -> {
                // A null state also differs from default, so it sets the force-load flag too.
                if (state.value as String? != "default") {
                    MangaStreetVM.needForceLoad = true
                }
                scope.launch(
                    block = AppVMClearResumableState1(null, 7)
                )
            }

            else -> {
                if (state.value as String? != "rela") {
                    MangaStreetVM.needForceLoad = true
                }
                scope.launch(
                    block = AppVMClearResumableState1(null, 8)
                )
            }
        }
    }
}
