/*
 * Stores a page's float value in mangaPageState under the key uuid_pageIndex, e.g. "abc_3";
 * content that is not a ChapterPageContent is ignored.
 */
package moe.jalnono.app.ui.manga

import com.ixtenia.shared.bean.manga.ChapterPageContent
import java.util.HashMap
import kotlin.Unit

class MangaReaderPageLambda3(
    val content: Any?,
    val mangaPageState: HashMap<String, Float>,
    val classId: Byte,
) : (Float) -> Unit {
    override operator fun invoke(value: Float) {
        if (this.content is ChapterPageContent) {
            this.mangaPageState.put(this.content.uuid + "_" + this.content.pageIndex, value)
        }
    }
}
