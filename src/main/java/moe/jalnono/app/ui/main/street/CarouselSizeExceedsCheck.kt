/*
 * Answers, each time it is invoked, whether a carousel item is larger than a size limit held in
 * Compose state, reading both values fresh on every call.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.material3.carousel.CarouselItemScopeImpl
import androidx.compose.runtime.MutableState

class CarouselSizeExceedsCheck : Function0<Boolean> {
	@JvmField val classId: Byte
	@JvmField val scope: CarouselItemScopeImpl
	@JvmField val threshold: MutableState<*>

	constructor(scope: CarouselItemScopeImpl, threshold: MutableState<*>, classId: Byte) : super() {
		this.classId = classId
		this.scope = scope
		this.threshold = threshold
	}

	// Every variant checks whether the item's current size is above the threshold.
	override fun invoke(): Boolean {
		// The state must hold a number, or the cast throws ClassCastException. The comparison is
		// strict, so a size equal to the threshold gives false.
		return scope.itemInfo.sizeState > (threshold.value as Number).toFloat()
	}
}
