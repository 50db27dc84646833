/*
 * Decodes the bean's otherName JSON text into a list of AnimeInfosData when invoked. A null
 * otherName yields null. Malformed JSON is logged and also yields null, so callers cannot tell the
 * two cases apart.
 */
package moe.jalnono.app.ui.video

import com.ixtenia.shared.bean.BangumiInfoBean
import com.ixtenia.shared.utils.json
import kotlinx.serialization.decodeFromString
import moe.jalnono.app.bean.AnimeInfosData

private class OtherNameInfosParser(
    private val bean: BangumiInfoBean
) : Function0<List<AnimeInfosData>?> {
    override fun invoke(): List<AnimeInfosData>? {
        return bean.otherName?.let {
            try {
                json.decodeFromString<List<AnimeInfosData>>(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
