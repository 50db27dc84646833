/*
 * Reports whether the ZoomState is zoomed: true whenever scale is not exactly 1f, so even 1.0001f
 * counts, and every classId gives the same answer.
 */
package moe.jalnono.app.ui.manga

import com.ixtenia.shared.zoomable.ZoomState

class MangaReaderPageKtExternalSyntheticLambda6(
    val state: ZoomState,
    val classId: Byte,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return when (classId) {
            0.toByte() -> {
                state.scale == 1f
            }
            1.toByte() -> {
                state.scale == 1f
            }
            else -> {
                state.scale == 1f
            }
        }.not()
    }
}
