/*
 * Either handles a dismiss event or fills a lazy list with topics, chosen by `$classId`. The two
 * public constructors set that id from their argument order: (state, callback) selects 1 and
 * (callback, state) selects 0.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl

import com.ixtenia.shared.bean.manga.MangaHomeDataBean

import moe.jalnono.app.ui.book.`BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$3`
import moe.jalnono.app.ui.book.`BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$4`
import moe.jalnono.app.ui.main.street.`VideoPageKt$$ExternalSyntheticLambda1`

class `MangaInfoPageKt$$ExternalSyntheticLambda5` private constructor(
    public val `$classId`: Byte,
    public val state: MutableState<Any?>,
    public val callback: (Any?) -> Any?,
) : Function1<Any, Unit> {
    constructor(
        state: MutableState<Any?>,
        callback: (Any?) -> Any?
    ) : this(1, state, callback)

    constructor(
        callback: (Any?) -> Any?,
        state: MutableState<Any?>
    ) : this(0, state, callback)

    public override operator fun invoke(p: Any) {
        when (`$classId`.toInt()) {
            0 -> {
                // The Boolean is only type-checked; whatever its value, state becomes false and
                // callback receives null.
                p as Boolean
                state.value = false
                callback.invoke(null)
            }
            else -> {
                val content = p as LazyListIntervalContent
                // The home data is read at the moment the list content is built, so the item count
                // is the list's size at that time; state must hold a MangaHomeDataBean or the cast
                // throws.
                val topics = state.value as MangaHomeDataBean
                val list = topics.topics.list
                val from = list.size
                val to = `VideoPageKt$$ExternalSyntheticLambda1`(5)
                val from_ = `Latch$await$2$2`(to, list, 23)
                val to_ = `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$3`(list, 26)
                // callback is handed only to the item-content helper, not to the helpers built
                // from list alone.
                val to__ = `BookInfoPageKt$BookInfoContent$lambda$9$0$$inlined$items$default$4`(15, list, callback)
                // One lazy-list item per topic
                content.items(from, from_, to_, ComposableLambdaImpl(802480018, true, to__))
            }
        }
    }
}
