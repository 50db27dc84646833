/*
 * Composable body that shows MangaInfoPageKt.ChapterSelectDialog with the captured scope, vm,
 * mangaId and function, passing the composer through. Both classId branches make the identical
 * call with flags from updateChangedFlags(65).
 */
package moe.jalnono.app.ui.manga

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import moe.jalnono.app.ui.manga.vm.MangaReadVM
import kotlinx.coroutines.CoroutineScope

class MangaReaderPageKtExternalSyntheticLambda81(
    val scope: CoroutineScope,
    val vm: MangaReadVM,
    val mangaId: String,
    val function: (Any?) -> Unit,
    changed: Int,
    val classId: Byte,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        if (classId == 0.toByte()) {
            val flags = updateChangedFlags(65)
            MangaInfoPageKt.ChapterSelectDialog(
                scope,
                vm,
                mangaId,
                function,
                composer,
                flags,
            )
        } else {
            val flags = updateChangedFlags(65)
            MangaInfoPageKt.ChapterSelectDialog(
                scope,
                vm,
                mangaId,
                function,
                composer,
                flags,
            )
        }
    }
}
