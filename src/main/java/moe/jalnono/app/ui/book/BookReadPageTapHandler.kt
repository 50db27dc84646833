/*
 * Detects taps on the reader page with an empty callback, so taps are taken up here and trigger no
 * action.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

object BookReadPageTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures {
            // 仅拦截点击
        }
    }

}
