/*
 * Handles three UI events, chosen by `$classId`: a chapter pick that may open the reader, a
 * search-field edit that reports only real text changes, and an image-painter state mapped to a
 * PageLoadingState. Each branch casts its argument and the state values to the types it expects,
 * so a mismatch throws ClassCastException.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import coil3.compose.AsyncImagePainter
import coil3.decode.`DecodeUtils$$ExternalSyntheticBUOutline0`

import com.ixtenia.shared.bean.manga.MangaChapterInfo

import moe.jalnono.app.nav.MangaReadPageRoute
import moe.jalnono.app.widget.PageLoadingState

class `MangaInfoPageKt$$ExternalSyntheticLambda3`(
    public val callback: (Any?) -> Any?,
    public val valueState: MutableState<Any?>,
    public val secondState: MutableState<Any?>,
    public val `$classId`: Byte,
) : Function1<Any, Any?> {
    public override operator fun invoke(p: Any): Any? {
        when (`$classId`.toInt()) {
            0 -> {
                val chapter = p as MangaChapterInfo
                // The route is built only when valueState holds a non-blank String, but
                // secondState is set to false either way, so a pick still closes whatever it
                // controls when no navigation happens.
                if (!(valueState.value as String).isBlank()) {
                    callback.invoke(MangaReadPageRoute((valueState.value as String), chapter.comic_path_word, chapter.uuid))
                }
                secondState.value = false
            }
            1 -> {
                val searchValue = p as TextFieldValue
                valueState.value = searchValue
                // The old text is compared before it is overwritten, so cursor or selection moves
                // that keep the same text update valueState but do not fire callback.
                val equals = secondState.value == searchValue.annotatedString.text
                secondState.value = searchValue.annotatedString.text
                if (!equals) {
                    callback.invoke(searchValue.annotatedString.text)
                }
            }
            else -> {
                // Every classId other than 0 and 1 reaches this branch.
                val s = p as AsyncImagePainter.State
                val pageLoadingState: PageLoadingState
                if (s == AsyncImagePainter.State.Empty) {
                    pageLoadingState = PageLoadingState.EMPTY
                }
                else if (s is AsyncImagePainter.State.Error) {
                    pageLoadingState = PageLoadingState.ERROR
                }
                else if (s is AsyncImagePainter.State.Loading) {
                    pageLoadingState = PageLoadingState.LOADING
                }
                else if (s is AsyncImagePainter.State.Success) {
                    val size = s.painter.intrinsicSize
                    // Aspect ratio (width / height) of the loaded image
                    valueState.value = size.width / size.height
                    callback.invoke((valueState.value as Number).toFloat())
                    pageLoadingState = PageLoadingState.IDLE
                }
                else {
                    // This path returns null before secondState is written, so the previous
                    // loading state stays in place.
                    `DecodeUtils$$ExternalSyntheticBUOutline0`.m()
                    return null
                }
                secondState.value = pageLoadingState
            }
        }
        return Unit
    }
}
