// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package moe.jalnono.app.ui.book

import androidx.compose.runtime.MutableState
import com.ixtenia.shared.bean.BookInfoGroupBean
import com.ixtenia.shared.bean.MangaInfoGroupBean
import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Coroutine body taking two arguments, which sets titleName from the info held in infoData when
 * run.
 */
internal class BookInfoPageTitleLambda(
    private val name: String,
    private val infoData: MutableState<*>,
    private val titleName: MutableState<String>,
    completion: Continuation<Any?>?,
    private val kind: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Copies the captured fields into a new instance tied to the given completion and ignores
     * value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        BookInfoPageTitleLambda(this.name, this.infoData, this.titleName, completion as Continuation<Any?>, kind)

    /**
     * Treats p2 as the continuation and runs a fresh instance's body straight away, so p1 never
     * reaches the body.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as BookInfoPageTitleLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failed result before any state is written.
        result.getOrThrow()
        // Kind 0 reads a book info group, any other kind a manga info group.
        titleName.value = when (kind) {
            // A null value, format or name falls back to name, so an empty infoData sets titleName
            // to name.
            0 -> (infoData.value as BookInfoGroupBean?)?.format?.name
            else -> (infoData.value as MangaInfoGroupBean?)?.format?.name
        } ?: name
        // Returning Unit rather than a suspend marker ends the coroutine in one step.
        return Unit
    }
}
