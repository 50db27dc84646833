/*
 * Focus action: classId 0 requests focus for the requester, and any other value captures focus
 * instead.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.ui.focus.FocusRequester
import kotlin.Unit

class MangaReaderPageLambda37(
    val focusRequester: FocusRequester,
    val classId: Byte,
) : () -> Unit {
    override operator fun invoke() {
        when (classId.toInt()) {
            0 -> this.focusRequester.requestFocus()
            else -> this.focusRequester.captureFocus()
        }
    }
}
