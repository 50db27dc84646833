// SuspendLambda is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package moe.jalnono.app.ui.main.street

import androidx.compose.runtime.MutableState

import com.ixtenia.shared.bean.manga.MangaHomeDataBean

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope

import moe.jalnono.app.ui.main.street.vm.MangaStreetVM
import moe.jalnono.app.ui.main.street.vm.`MangaStreetVM$randomFinishComics$2`
import moe.jalnono.app.widget.PageLoadingState

/**
 * Runs as a coroutine body that takes a scope and a continuation. classId picks the job: 0
 * refreshes the recommended comics, and any other value refreshes the finished comics. The 2
 * passed to SuspendLambda is its arity and matches those two arguments.
 */
class RandomComicsRefresh(
    val homeData: MutableState<MangaHomeDataBean?>,
    val vm: MangaStreetVM,
    continuation: Continuation<Any?>?,
    val classId: Byte
) : SuspendLambda(
    2,
    continuation
), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Makes a new instance bound to the given continuation and carrying over the same state and
     * view model. The scope argument is ignored. Any non-zero id becomes 1, so each copy keeps its
     * variant.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        val kind = classId
        val vm = vm
        val state = homeData
        return when (kind) {
            0.toByte() -> RandomComicsRefresh(
                state,
                vm,
                continuation as Continuation<Any?>,
                0
            )

            else -> RandomComicsRefresh(state, vm, continuation as Continuation<Any?>, 1)
        }
    }

    /**
     * Builds a fresh instance through create and runs its body right away with a successful Unit
     * result. It always returns Unit, whatever invokeSuspend gives back.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val kind = classId
        val unit = Unit
        return when (kind) {
            0.toByte() -> {
                (create(
                    scope,
                    continuation
                ) as RandomComicsRefresh).invokeSuspend(Result.success(unit))
                unit
            }

            else -> {
                (create(
                    scope,
                    continuation
                ) as RandomComicsRefresh).invokeSuspend(Result.success(unit))
                unit
            }
        }
    }

    /**
     * The body never suspends itself. It sets a loading flag, hands work to vm.launch and returns.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val kind = classId
        val unit = Unit
        return if (kind != 0.toByte()) {
            // A failed resume result is rethrown here, before any state changes.
            result.getOrThrow()
            val state = PageLoadingState.LOADING
            val vm = vm
            val data = homeData.value
            if (data != null) {
                // The `!!` throws NullPointerException if finishComics is null, whereas recComics
                // below is read without any check.
                val finishComics = data.finishComics!!
                // Worked example: total 25 gives range 16 and an offset from 0 to 15, so offset +
                // 9 stays at most total - 1. Total 5 gives -4, which maxOf raises to 1, so the
                // offset is always 0.
                val range = finishComics.total - 9
                // fewer than ten comics leave no room for a random offset
                val nextInt = Random.nextInt(maxOf(range, 1))
                // The state is set to LOADING before launch is called.
                vm.finishComicsRefreshState.value = state
                // This branch passes 2 to the first argument and variant 0 to the second. The
                // recommended branch passes 1 and 1.
                vm.launch(
                    `MangaPageKt$$ExternalSyntheticLambda32`(vm, 2),
                    `MangaStreetVM$randomFinishComics$2`(nextInt, vm, null, 0)
                )
                return unit
            }
            // If the home data is still null, no state is changed and nothing is launched.
            unit
        } else {
            result.getOrThrow()
            val state = PageLoadingState.LOADING
            val vm = vm
            val data = homeData.value
            if (data != null) {
                val recComics = data.recComics
                val range = recComics.total - 9
                // fewer than ten comics leave no room for a random offset
                val nextInt = Random.nextInt(maxOf(range, 1))
                // This writes the recommended list's own refresh state, not the finished list's.
                vm.recommendComicsRefreshState.value = state
                vm.launch(
                    `MangaPageKt$$ExternalSyntheticLambda32`(vm, 1),
                    `MangaStreetVM$randomFinishComics$2`(nextInt, vm, null, 1)
                )
                return unit
            }
            unit
        }
    }
}
