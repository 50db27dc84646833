/*
 * Acts as a one-argument callback that works on the view model, and the value passed in has no
 * effect. classId chooses whether it reloads home data or marks a refresh state as failed.
 */
package moe.jalnono.app.ui.main.street

import moe.jalnono.app.ui.main.street.vm.MangaStreetVM
import moe.jalnono.app.widget.PageLoadingState

// classId 0 reloads the home data; the others mark one refresh state as failed.
class RefreshStateSetter : Function1<Any?, Unit> {
	@JvmField val classId: Byte
	@JvmField val viewModel: MangaStreetVM

	constructor(viewModel: MangaStreetVM, classId: Byte) : super() {
		this.classId = classId
		this.viewModel = viewModel
	}

	override fun invoke(value: Any?) {
		when (classId) {
			0.toByte() -> {
				viewModel.getHomeDataList()
			}
			1.toByte() -> {
				viewModel.recommendComicsRefreshState.value = PageLoadingState.ERROR
			}
			2.toByte() -> {
				viewModel.finishComicsRefreshState.value = PageLoadingState.ERROR
			}
			else -> {
				// Every classId other than 0, 1 or 2 lands here, for example 3, and marks the
				// general refreshState as failed.
				viewModel.refreshState.value = PageLoadingState.ERROR
			}
		}
	}
}
