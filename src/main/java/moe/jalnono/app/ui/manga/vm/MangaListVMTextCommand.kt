/*
 * Sends a text field's key command to the node's textFieldSelectionState, handing the loadMore
 * flag only to paste.
 */
package moe.jalnono.app.ui.manga.vm

import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode

/**
 * 根据传入的 KeyCommand 执行复制、粘贴或剪切操作，其余命令不处理。
 */
class MangaListVMTextCommand(
    private val command: KeyCommand,
    private val node: TextFieldDecoratorModifierNode,
    private val loadMore: Boolean
) {

    suspend fun invokeSuspend() {
        when (command) {
            KeyCommand.COPY -> {
                // COPY always passes false, while PASTE takes its argument from the constructor.
                node.textFieldSelectionState.copy(false)
            }

            KeyCommand.PASTE -> {
                node.textFieldSelectionState.paste(loadMore)
            }

            KeyCommand.CUT -> {
                node.textFieldSelectionState.cut()
            }

            else -> {}
        }
    }
}
