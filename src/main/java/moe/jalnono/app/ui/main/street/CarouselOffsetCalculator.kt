package moe.jalnono.app.ui.main.street

import androidx.compose.material3.carousel.CarouselItemScopeImpl
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class CarouselOffsetCalculator : Function1<Density, IntOffset> {
	@JvmField val classId: Byte
	@JvmField val scope: CarouselItemScopeImpl

	constructor(scope: CarouselItemScopeImpl, classId: Byte) : super() {
		this.classId = classId
		this.scope = scope
	}

	// Every variant shifts the item horizontally by half of the space it does not fill.
	override fun invoke(density: Density): IntOffset {
		val itemInfo = scope.itemInfo
		// Example: maxSizeState 300 and sizeState 200 give an x offset of 50; toInt truncates
		// toward zero.
		return IntOffset(((itemInfo.maxSizeState - itemInfo.sizeState) / 2.0f).toInt(), 0)
	}
}
