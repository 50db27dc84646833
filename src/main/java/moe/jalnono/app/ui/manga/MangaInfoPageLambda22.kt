/*
 * Opens the reader for one chapter. When the source string is not blank, it sends onNavigate a
 * MangaReadPageRoute built from that source, the chapter's comic path word and its uuid. Both
 * selector values run the same steps.
 */
package moe.jalnono.app.ui.manga

import com.ixtenia.shared.bean.manga.MangaChapterInfo

import moe.jalnono.app.nav.MangaReadPageRoute

class MangaInfoPageLambda22(
    val videoSource: String,
    val onNavigate: (Any) -> Unit,
    val info: MangaChapterInfo,
    val id: Byte
) : () -> Any {

    override fun invoke(): Any {
        val unit = Unit
        when (id.toInt()) {
            0 -> {
                // An empty or whitespace-only source sends nothing.
                if (!videoSource.isBlank()) {
                    onNavigate(MangaReadPageRoute(videoSource, info.comic_path_word, info.uuid))
                }
                return unit
            }
            else -> {
                if (!videoSource.isBlank()) {
                    onNavigate(MangaReadPageRoute(videoSource, info.comic_path_word, info.uuid))
                }
                return unit
            }
        }
    }
}
