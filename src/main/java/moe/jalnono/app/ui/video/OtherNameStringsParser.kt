/*
 * Decodes the same otherName JSON field as a plain list of strings. Null input gives null, and a
 * decoding failure prints its stack trace and also gives null.
 */
package moe.jalnono.app.ui.video

import com.ixtenia.shared.bean.BangumiInfoBean
import com.ixtenia.shared.utils.json
import kotlinx.serialization.decodeFromString

private class OtherNameStringsParser(
    private val bean: BangumiInfoBean
) : Function0<List<String>?> {
    override fun invoke(): List<String>? {
        return bean.otherName?.let {
            try {
                json.decodeFromString<List<String>>(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
