/*
 * Callback given to VerticalListContent that stores a reported ratio for a chapter page in
 * ratioMaps under "uuid_pageIndex", replacing any earlier value. Other item types are ignored, and
 * the value must be a Number.
 */
package moe.jalnono.app.ui.manga

import com.ixtenia.shared.bean.manga.ChapterPageContent

class ReaderVerticalListRatioCallback(
    private val itemData: Any?,
    private val ratioMaps: HashMap<String, Float>,
    private val classId: Byte,
) : (Any?) -> Unit {
    override operator fun invoke(value: Any?) {
        val ratio = (value as Number).toFloat()
        when (itemData) {
            is ChapterPageContent -> {
                val key = itemData.uuid + "_" + itemData.pageIndex
                ratioMaps[key] = ratio
            }
        }
    }
}
