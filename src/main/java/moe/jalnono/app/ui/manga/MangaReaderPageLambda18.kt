/*
 * Click handler that passes the stored chapter info to onClick only when isClickable is true;
 * otherwise invoking it does nothing.
 */
package moe.jalnono.app.ui.manga

import com.ixtenia.shared.bean.manga.MangaChapterInfo
import kotlin.Unit

class MangaReaderPageLambda18(
    val isClickable: Boolean,
    val onClick: (MangaChapterInfo) -> Unit,
    val info: MangaChapterInfo,
    val classId: Byte,
) : () -> Unit {
    override operator fun invoke() {
        if (this.isClickable) {
            this.onClick.invoke(this.info)
        }
    }
}
