/*
 * Draws one of two Switches for the manga reader details setting, chosen by classId. Each Switch
 * is on only when the shared string state holds its own value.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.AppKtLambda13

class MangaSettingPageLambda3(
    private val coroutineScope: CoroutineScope,
    private val mangaReaderDetailsState: MutableState<String>,
    private val classId: Byte,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            when (classId.toInt()) {
                // On only when the state is exactly "default". The handler gets the scope and the
                // same MutableState this Switch reads. It is keyed only on coroutineScope, so a
                // new handler is made only when the scope changes.
                0 -> Switch(
                    mangaReaderDetailsState.value == "default",
                    remember(coroutineScope) {
                        AppKtLambda13(coroutineScope, mangaReaderDetailsState, 6.toByte()) as (Boolean) -> Unit
                    },
                )
                else -> Switch(
                    mangaReaderDetailsState.value == "rela",
                    remember(coroutineScope) {
                        AppKtLambda13(coroutineScope, mangaReaderDetailsState, 7.toByte()) as (Boolean) -> Unit
                    },
                )
            }
        }
        // A composable lambda is compiled to a (Composer, Int) function.
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
