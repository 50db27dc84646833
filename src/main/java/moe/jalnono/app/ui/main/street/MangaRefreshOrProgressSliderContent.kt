/*
 * Wraps one of two composable calls so it can be invoked later with a composer and flags. The
 * constructor used fixes classId, and invoke calls the matching composable. The state,
 * imageRequest, refresh and callback slots hold different types for each constructor, and invoke
 * casts them back.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.videoplayer.Progress
import moe.jalnono.app.widget.videoplayer.ProgressSlider

// classId 0 recomposes a manga refresh group item, classId 1 a video progress slider.
@Suppress("UNCHECKED_CAST")
class MangaRefreshOrProgressSliderContent : Function2<Composer, Int, Unit> {
	@JvmField val classId: Byte
	/**
	 * The refresh item receives this value wrapped in Dp, while ProgressSlider receives it as a
	 * raw Float.
	 */
	@JvmField val ppi: Float
	@JvmField val state: Any?
	@JvmField val imageRequest: Any?
	@JvmField val refresh: Function0<Unit>
	@JvmField val callback: Function<*>

	constructor(ppi: Float, state: PageLoadingState, imageRequest: String, refresh: Function0<Unit>, closeErrorCallback: Function0<Unit>, changed: Int) : super() {
		classId = 0
		this.ppi = ppi
		this.state = state
		this.imageRequest = imageRequest
		this.refresh = refresh
		callback = closeErrorCallback
	}

	constructor(ppi: Float, progress: Progress, modifier: Modifier, onValueChange: Function1<Float, Unit>, onFinished: Function0<Unit>, changed: Int) : super() {
		classId = 1
		this.ppi = ppi
		state = progress
		imageRequest = modifier
		callback = onValueChange
		// Here the slots swap roles: the value-change callback goes into callback and onFinished
		// into refresh, matching the casts in invoke.
		refresh = onFinished
	}

	override fun invoke(composer: Composer, changed: Int) {
		when (classId) {
			0.toByte() -> {
				MangaRefreshGroupItem(Dp(ppi), state as PageLoadingState, imageRequest as String, refresh, callback as Function0<Unit>, composer, updateChangedFlags(391))
			}
			else -> {
				ProgressSlider(ppi, state as Progress, imageRequest as Modifier, callback as Function1<Float, Unit>, refresh, composer, updateChangedFlags(3073))
			}
		}
	}
}
