/*
 * Builds a ShareBean when invoked from the captured text, the current string in textState and the
 * cover image of the group bean in groupState, with classId choosing book or manga handling.
 */
package moe.jalnono.app.ui.book

import androidx.compose.runtime.MutableState
import com.ixtenia.shared.bean.BookInfoGroupBean
import com.ixtenia.shared.bean.MangaInfoGroupBean
import com.ixtenia.shared.bean.ShareBean

class BookInfoPageKtExternalSyntheticLambda15(
    val text: String,
    val textState: MutableState<*>,
    val groupState: MutableState<*>,
    val classId: Byte
) : () -> Any? {
    
    override fun invoke(): Any? {
        val searchText = textState.value as String
        // classId 0 reads a BookInfoGroupBean and passes 3 first, while any other classId reads a
        // MangaInfoGroupBean and passes 2; a null bean or format falls back to an empty image
        // string.
        when (classId.toInt()) {
            0 -> return ShareBean(
                3,
                0,
                text,
                searchText,
                (groupState.value as BookInfoGroupBean?)?.format?.img
                    ?: ""
            )
            else -> return ShareBean(
                2,
                0,
                text,
                searchText,
                (groupState.value as MangaInfoGroupBean?)?.format?.img
                    ?: ""
            )
        }
    }
}
