/*
 * Starts a refresh coroutine in the given scope by running a MangaLaunch built from the refresh
 * state and the view model. classId 0 creates variant 0, and any other value creates variant 1.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.ui.main.street.vm.MangaStreetVM

class MangaRefreshLaunch : Function0<Unit> {
	@JvmField val classId: Byte
	@JvmField val scope: CoroutineScope
	@JvmField val refreshState: MutableState<*>
	@JvmField val viewModel: MangaStreetVM

	constructor(scope: CoroutineScope, refreshState: MutableState<*>, viewModel: MangaStreetVM, classId: Byte) : super() {
		this.classId = classId
		this.scope = scope
		this.refreshState = refreshState
		this.viewModel = viewModel
	}

	override fun invoke() {
		when (classId) {
			0.toByte() -> {
				// launch returns at once, and the MangaLaunch body runs later in scope.
				scope.launch(block = MangaLaunch(refreshState, viewModel, null, 0.toByte()))
			}
			else -> {
				scope.launch(block = MangaLaunch(refreshState, viewModel, null, 1.toByte()))
			}
		}
	}
}
