/*
 * Keeps every argument of one TextDialog call so that invoking it with a composer renders the same
 * dialog again through composeWith.
 */
package moe.jalnono.app

import androidx.compose.runtime.Composer

// Recompose lambda of TextDialog.
internal class DialogExtLambda8(
    private val title: String,
    private val content: String,
    private val confirmable: Boolean,
    private val dismissable: Boolean,
    private val confirmText: String,
    private val cancelText: String,
    private val dismissOnClick: Boolean,
    private val onConfirm: (Int) -> Unit,
    private val changed: Int,
    // Default-argument bits of the original TextDialog call.
    defaults: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // The flags stored at construction are used instead of p2, with the lowest bit set on top,
        // so a stored changed of 6 is passed as 7.
        composeWith(p1, changed or 1) {
            TextDialog(
                title,
                content,
                confirmable,
                dismissable,
                confirmText,
                cancelText,
                dismissOnClick,
                onConfirm,
            )
        }
    }
}
