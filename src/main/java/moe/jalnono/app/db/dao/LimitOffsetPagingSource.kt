package moe.jalnono.app.db.dao

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room3.RoomDatabase
import androidx.room3.RoomRawQuery
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * Pages [sql] by LIMIT and OFFSET, with [args] bound to its parameters 1, 2, … in order, and turns
 * invalid once one of [tables] changes, so the pager loads a fresh source. The first load waits
 * until the tracker watches [tables], so a write between that load and the watch is not missed.
 */
class LimitOffsetPagingSource<T : Any>(
    private val db: RoomDatabase,
    private val sql: String,
    private val args: List<Any>,
    tables: Array<String>,
    private val convert: (RoomRawQuery, SQLiteConnection) -> List<T>,
) : PagingSource<Int, T>() {
    private val watching = CompletableDeferred<Unit>()

    init {
        val observer = db.getCoroutineScope().launch {
            db.invalidationTracker.createFlow(*tables, emitInitialState = true).collect {
                if (!watching.complete(Unit)) invalidate()
            }
        }
        registerInvalidatedCallback { observer.cancel() }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        // A key is an item position: where an append starts, or where a prepend ends.
        watching.await()
        val key = params.key ?: 0
        val offset = if (params is LoadParams.Prepend) maxOf(0, key - params.loadSize) else key
        val limit = if (params is LoadParams.Prepend) key - offset else params.loadSize
        val query = RoomRawQuery("SELECT * FROM ($sql) LIMIT ? OFFSET ?") { statement ->
            args.forEachIndexed { i, arg ->
                if (arg is String) statement.bindText(i + 1, arg) else statement.bindLong(i + 1, (arg as Number).toLong())
            }
            statement.bindLong(args.size + 1, limit.toLong())
            statement.bindLong(args.size + 2, offset.toLong())
        }
        val items = performSuspending(db, true, false) { convert(query, it) }
        return LoadResult.Page(
            data = items,
            prevKey = if (offset == 0) null else offset,
            nextKey = if (items.size < limit) null else offset + items.size,
        )
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
