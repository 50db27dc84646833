/*
 * Restarts CurlStackPager with the exact arguments captured from its last call. It takes the
 * Composer from the restart and ignores the changed value it receives.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import moe.jalnono.app.widget.reader.state.ReaderPagerState

/** 外层 composable 的重组重启 lambda。 */
internal class CurlStackPagerLambda7(
	private val pageCount: Int,
	private val state: ReaderPagerState,
	private val pageWidthPx: Float,
	private val isRtl: Boolean,
	private val userScrollEnabled: Boolean,
	private val prevPageFollowFinger: Boolean,
	private val containerColor: Color,
	private val onPageChange: (Int) -> Unit,
	private val onPageChangeEnd: (Int) -> Unit,
	private val emptyContent: @Composable BoxScope.() -> Unit,
	private val content: @Composable (Int) -> Unit,
	private val changedFlags: Int,
	private val flags: Int,
) : Function2<Composer, Int, Unit> {
	override fun invoke(
		composer: Composer,
		changed: Int,
	) {
		// ORs 1 into the captured changed flags and passes them through updateChangedFlags; the
		// other flags are cut to their low 16 bits, so for example 0x10003 becomes 3.
		val changedFlags2 = updateChangedFlags(changedFlags or 1)
		CurlStackPager(
			pageCount,
			state,
			pageWidthPx,
			isRtl,
			userScrollEnabled,
			prevPageFollowFinger,
			containerColor,
			onPageChange,
			onPageChangeEnd,
			emptyContent,
			content,
			composer,
			changedFlags2,
			flags.toShort().toInt(),
		)
	}
}
