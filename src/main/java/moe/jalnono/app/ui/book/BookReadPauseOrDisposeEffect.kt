/*
 * Saves reading history when the reader pauses or leaves composition. classId 0 calls saveHistory
 * on a BookReadVM; any other value treats the model as a MangaReadVM.
 */
package moe.jalnono.app.ui.book

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.manga.vm.MangaReadVM
import moe.jalnono.app.ui.manga.vm.`MangaReadVM$saveHistory$1`

class BookReadPauseOrDisposeEffect(
    scope: LifecycleResumePauseEffectScope,
    val model: BaseViewModel,
    val classId: Byte
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        when(classId) {
            0.toByte() -> {//书籍记录阅读历史
                (model as BookReadVM).saveHistory()
            }

            else -> {//漫画记录阅读历史
                // history is read once here and passed into the launched coroutine, so the save
                // uses the reference held at pause time.
                val self = model as MangaReadVM
                val history = self.history
                self.launch(null, `MangaReadVM$saveHistory$1`(self, history, null))
            }
        }
    }
}
