/*
 * Suspend block that pushes one offset into the shared smoothScrollBy flow: classId 0 or 2 emits
 * toBy negated, and any other classId emits it unchanged, so toBy 300 with classId 0 emits -300.
 */
package moe.jalnono.app.ui.manga

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class MangaReadPageSmoothScrollEmitter(
    private val smoothScrollBy: MutableSharedFlow<Float>,
    private val toBy: Float,
    private val classId: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        when (this.classId) {
            2.toByte(), 0.toByte() -> {
                this.smoothScrollBy.emit(-this.toBy)
            }

            else -> {
                this.smoothScrollBy.emit(this.toBy)
            }
        }
    }
}
