/*
 * Performs one FavoriteCollection write on an SQLiteConnection as a two-argument suspend lambda:
 * kind 0 uses the DAO's delete adapter, any other kind its insert adapter. invoke makes a fresh
 * copy through create, with the connection held in connectionRef, and runs that copy's
 * invokeSuspend once; the first run does the write and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package moe.jalnono.app.db.dao

import androidx.sqlite.SQLiteConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import moe.jalnono.app.db.entity.FavoriteCollection

/**
 * 在 SQLiteConnection 上删除或插入一个收藏夹的挂起 lambda：
 * [kind] 为 0 时使用删除适配器，否则使用插入适配器。
 */
internal class FavoriteCollectionDaoDeleteLambda(
    val dao: FavoriteCollectionDao_Impl,
    val collection: FavoriteCollection,
    completion: Continuation<Any?>?,
    val kind: Byte,
) : SuspendLambda(2, completion), Function2<SQLiteConnection, Continuation<Unit>, Any?> {
    var connectionRef: Any? = null

    var label: Boolean = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = kind
        val completion = completion as Continuation<Any?>

        // A nonzero kind is carried into the copy as 1, so kind 5 yields a copy with kind 1, which
        // still inserts.
        return when (continuation.toInt()) {
            0 -> FavoriteCollectionDaoDeleteLambda(dao, collection, completion, continuation).apply {
                connectionRef = value
            }

            else -> FavoriteCollectionDaoDeleteLambda(dao, collection, completion, 1).apply {
                connectionRef = value
            }
        }
    }

    override fun invoke(p1: SQLiteConnection, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as FavoriteCollectionDaoDeleteLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspendOrReturn: Any = CoroutineSingletons.COROUTINE_SUSPENDED
        val unit = Unit

        val connection = connectionRef as SQLiteConnection?
        val constructor = label

        when {
            constructor -> {
                if (!constructor) error("call to 'resume' before 'invoke' with coroutine")
                result.getOrThrow()
            }

            else -> {
                result.getOrThrow()
                // connectionRef is cleared before the write, while the local connection keeps the
                // reference the adapter needs.
                connectionRef = null
                // With label set, a later resume takes the first branch, which only rethrows a
                // failed result and returns Unit.
                label = true
                if (kind.toInt() == 0) {
                    dao.__deleteAdapterOfFavoriteCollection.handle(connection!!, collection)
                } else {
                    dao.__insertAdapterOfFavoriteCollection.insert(connection!!, collection)
                }
                if (unit == suspendOrReturn) return suspendOrReturn
            }
        }
        return unit
    }
}
