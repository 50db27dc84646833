/*
 * Composable body for a column scope that reads the page's state holders and view model lists and
 * passes them all to MangaInfoContent. Each MutableState value is read inside this body, which
 * ties the content to those states: a change to the title, group, checked flag or history runs it
 * again. The search opener is created once and reused across recompositions through the composer's
 * remembered slot. When the change flags show nothing relevant, the whole body is skipped.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.ixtenia.shared.bean.MangaInfoGroupBean

import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.ui.manga.vm.MangaInfoVM
import moe.jalnono.app.ui.search.SearchSheetLambda9

class MangaInfoPageLambda14(
    val onOpen: (Any) -> Unit,
    val onSearch: (Any) -> Unit,
    val vm: MangaInfoVM,
    val pathWord: String,
    val titleState: MutableState<String>,
    val groupState: MutableState<MangaInfoGroupBean?>,
    val checkedState: MutableState<Boolean>,
    val historyState: MutableState<PlayHistory?>,
    val searchState: MutableState<Any>
) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(scopeArg: Any?, booleanArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as ColumnScope
        val composer = composerArg as Composer
        var changed = changedArg as Int
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        if (composer.shouldExecute((changed and 0x83) != 130, changed and 1)) {
            val title = titleState.value
            // A missing group, format or image gives an empty string rather than null.
            val img = groupState.value?.format?.img ?: ""
            val checked = checkedState.value
            val info = groupState.value?.results
            val history = historyState.value
            val chaptersList = vm.chaptersList
            val mangaList = vm.mangaList
            val videoList = vm.videoList
            val bookList = vm.bookList
            // The remembered slot holds Composer.Empty only on first composition, so a new opener
            // is stored then and the same instance is reused afterwards.
            var onShowSearch = composer.rememberedValue()
            if (onShowSearch === Composer.Empty) {
                onShowSearch = SearchSheetLambda9(searchState, 3.toByte())
                composer.updateRememberedValue(onShowSearch)
            }
            @Suppress("UNCHECKED_CAST")
            MangaInfoContent(
                scope, onOpen, onSearch, vm, pathWord, title, img, checked, info, history,
                chaptersList, mangaList, videoList, bookList, onShowSearch as () -> Unit,
                composer, (changed and 0xe) or 0x8001000
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
