/*
 * Runs one of thirty coroutine bodies, chosen by a byte id, for image loading, paging, Room
 * connections and transactions, Ktor response and timeout handling, window layout tracking, and
 * reader and favorites screens. A caller builds an instance holding the captured values. invoke
 * then goes through create to make a fresh instance, which may keep the lambda argument in
 * savedValue before invokeSuspend runs. Each branch makes at most one suspending call through this
 * continuation, and a Boolean label records that the call has started, so a resumed run only
 * unwraps the result and finishes the work that remains. Some branches build further instances of
 * this class as inner lambdas: id 8 hands an id 7 instance to a Room connection, and id 22 feeds
 * emitted values to id 21.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")
@file:OptIn(InternalCoroutinesApi::class, ExperimentalMaterial3Api::class)

package coil3

import android.content.Context
import android.database.SQLException
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.IntSize
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.media3.exoplayer.video.`DefaultVideoSink$$ExternalSyntheticLambda1`
import androidx.navigation3.runtime.NavKey
import androidx.paging.PageFetcherSnapshot
import androidx.paging.PagingSource
import androidx.paging.SimpleProducerScopeImpl
import androidx.room3.PooledConnection
import androidx.room3.RoomDatabase
import androidx.room3.RoomRawQuery
import androidx.room3.Transactor
import androidx.room3.coroutines.Pool
import androidx.room3.coroutines.PooledConnectionImpl
import androidx.room3.paging.CommonLimitOffsetImpl
import androidx.sqlite.SQLiteConnection
import androidx.window.layout.FoldingFeature
import androidx.window.layout.`WindowInfoTrackerImpl$windowLayoutInfo$1$$ExternalSyntheticLambda0`
import androidx.window.layout.adapter.WindowBackend
import coil3.request.ImageRequest
import coil3.request.ImageResult
import com.ixtenia.shared.bean.MangaBaseResult
import com.ixtenia.shared.bean.book.BookReadInfoBean
import com.ixtenia.shared.bean.book.BookVolumesItemBean
import com.ixtenia.shared.bean.manga.MangaChapterInfo
import com.ixtenia.shared.data.DataStoreKt
import io.ktor.client.engine.ENGINE_CAPABILITIES_KEY
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpTimeoutCapability
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.LOGGER
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.`Url$$ExternalSyntheticLambda1`
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.copyTo
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.`StartedLazily$command$1$1`
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.job
import moe.jalnono.app.api.BookRepository
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.db.dao.`FavoriteItemDao_Impl$getByCollection$1$1`
import moe.jalnono.app.db.dao.MangaConfigDao_Impl
import moe.jalnono.app.db.dao.SearchDao_Impl
import moe.jalnono.app.db.dao.SyncOutboxDao_Impl
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.db.entity.FavoriteCollection
import moe.jalnono.app.db.entity.MangaConfig
import moe.jalnono.app.db.entity.SearchHistory
import moe.jalnono.app.db.entity.SyncOutboxEntry
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.ui.SplashPageKt
import moe.jalnono.app.ui.book.`BookInfoPageKt$BookInfoPage$1$1$1`
import moe.jalnono.app.ui.book.`BookInfoPageKt$BookInfoPage$3$1`
import moe.jalnono.app.ui.book.utils.ReadPageColor
import moe.jalnono.app.ui.book.utils.ReadPageColorUtils
import moe.jalnono.app.ui.book.vm.BookInfoVM
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.items.BookItemKt
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.vm.`AppVM$getVersionInfo$2`
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import okhttp3.ResponseBody

/**
 * Several two-argument suspend lambdas sharing one class; [classId] selects the body.
 * Suspending calls are started with this object as their completion, so it is resumed
 * through [invokeSuspend] with [label] set once the call has suspended.
 */
public class `RealImageLoader$execute$2`(
    public var savedValue: Any?,
    public val outer: Any?,
    public val request: Any?,
    continuation: Continuation<*>?,
    public val classId: Byte,
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * False on first entry. Each branch sets it to true just before its one suspending call, so
     * the later invokeSuspend caused by that call's resumption skips the setup and only unwraps
     * result. Branches 4 and 28 also read back what they stored in savedValue.
     */
    public var label: Boolean = false

    /**
     * Leaves savedValue null. create uses this form and then fills savedValue itself when the
     * branch needs the lambda argument.
     */
    public constructor(outer: Any?, request: Any?, continuation: Continuation<*>?, classId: Byte) :
        this(null, outer, request, continuation, classId)

    /**
     * Builds the fresh instance that actually runs, in one of three ways. Most ids store the
     * incoming value, the lambda's first argument, in savedValue; examples are a CoroutineScope,
     * an SQLiteConnection or an emitted Triple. Ids 5, 8, 12, 19, 20, 22 to 27 and 29 ignore value
     * and carry this instance's savedValue over as a captured value. Ids 4 and 28 keep neither and
     * start with savedValue null. Any id outside 0 to 28 becomes 29.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (classId.toInt()) {
        0 -> `RealImageLoader$execute$2`(outer, request, completion, 0).also { it.savedValue = value }
        1 -> `RealImageLoader$execute$2`(outer, request, completion, 1).also { it.savedValue = value }
        2 -> `RealImageLoader$execute$2`(outer, request, completion, 2).also { it.savedValue = value }
        3 -> `RealImageLoader$execute$2`(outer, request, completion, 3).also { it.savedValue = value }
        // Id 4 takes nothing from the argument; its Ref and Pool come from outer and request.
        4 -> `RealImageLoader$execute$2`(outer, request, completion, 4)
        // Id 5 keeps the connection already captured in savedValue, so the lambda argument is
        // dropped.
        5 -> `RealImageLoader$execute$2`(savedValue, outer, request, completion, 5)
        6 -> `RealImageLoader$execute$2`(outer, request, completion, 6).also { it.savedValue = value }
        7 -> `RealImageLoader$execute$2`(outer, request, completion, 7).also { it.savedValue = value }
        8 -> `RealImageLoader$execute$2`(savedValue, outer, request, completion, 8)
        9 -> `RealImageLoader$execute$2`(outer, request, completion, 9).also { it.savedValue = value }
        10 -> `RealImageLoader$execute$2`(outer, request, completion, 10).also { it.savedValue = value }
        11 -> `RealImageLoader$execute$2`(outer, request, completion, 11).also { it.savedValue = value }
        12 -> `RealImageLoader$execute$2`(savedValue, outer, request, completion, 12)
        13 -> `RealImageLoader$execute$2`(outer, request, completion, 13).also { it.savedValue = value }
        14 -> `RealImageLoader$execute$2`(outer, request, completion, 14).also { it.savedValue = value }
        15 -> `RealImageLoader$execute$2`(outer, request, completion, 15).also { it.savedValue = value }
        16 -> `RealImageLoader$execute$2`(outer, request, completion, 16).also { it.savedValue = value }
        17 -> `RealImageLoader$execute$2`(outer, request, completion, 17).also { it.savedValue = value }
        18 -> `RealImageLoader$execute$2`(outer, request, completion, 18).also { it.savedValue = value }
        19 -> `RealImageLoader$execute$2`(savedValue, outer, request, completion, 19)
        20 -> `RealImageLoader$execute$2`(savedValue, outer, request, completion, 20)
        21 -> `RealImageLoader$execute$2`(outer, request, completion, 21).also { it.savedValue = value }
        22 -> `RealImageLoader$execute$2`(savedValue, outer, request, completion, 22)
        23 -> `RealImageLoader$execute$2`(savedValue, outer, request, completion, 23)
        24 -> `RealImageLoader$execute$2`(savedValue, outer, request, completion, 24)
        25 -> `RealImageLoader$execute$2`(savedValue, outer, request, completion, 25)
        26 -> `RealImageLoader$execute$2`(savedValue, outer, request, completion, 26)
        27 -> `RealImageLoader$execute$2`(savedValue, outer, request, completion, 27)
        // Id 28 reads its callback from outer; savedValue is filled with that callback later, just
        // before suspending.
        28 -> `RealImageLoader$execute$2`(outer, request, completion, 28)
        else -> `RealImageLoader$execute$2`(savedValue, outer, request, completion, 29)
    } as Continuation<Unit>

    /**
     * Entry point when the lambda is called. p2 is the caller's continuation and becomes the
     * completion of the new instance, so a body that finishes after suspending delivers its value
     * there. The run starts with success(Unit) so that the first-entry getOrThrow does not throw.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as `RealImageLoader$execute$2`).invokeSuspend(Result.success(Unit))
    }

    /**
     * result is success(Unit) on first entry and the outcome of the pending suspending call on
     * resume. Every branch rethrows a failed outcome with getOrThrow; branches 5, 10, 11 and 13 do
     * so inside a try that handles it. Returning COROUTINE_SUSPENDED tells the caller to wait, and
     * any other value is the lambda's result.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Delays and timeouts below are counted in milliseconds.
        val durationUnit = DurationUnit.MILLISECONDS
        // Used only by branches 27 and 28.
        val store = FavoriteStore
        // Plain result of branches that produce no value of their own.
        val done: Any? = Unit
        val request2 = request
        val outer2 = outer
        // Sentinel compared against each suspending call's return value to tell a real suspension
        // from an immediate result.
        val suspended = COROUTINE_SUSPENDED
        // Each branch casts outer, request and savedValue to the types its body expects, so an
        // instance built with mismatched values fails with ClassCastException on first entry.
        when (classId.toInt()) {
            // Starts the image request in the given scope on the loader's main coroutine context.
            // It then hands the resulting Deferred to getDisposable and awaits the job taken from
            // its result, returning that value as this lambda's result.
            0 -> {
                val request = request2 as ImageRequest
                val loader = outer2 as RealImageLoader
                when (this.label) {
                    // Resumed path: returns the awaited value, or rethrows its failure.
                    true -> return result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        // create stored the scope here from the lambda argument.
                        val scope = savedValue as CoroutineScope
                        val job = getDisposable(
                            request,
                            scope.async(
                                loader.options.mainCoroutineContextLazy.value,
                                block = `RealImageLoader$enqueue$job$1`(loader, request, null, 1) as suspend Any?.() -> ImageResult,
                            ),
                        ).job
                        // The scope reference is dropped before suspending, because the resumed
                        // path does not use it.
                        savedValue = null
                        this.label = true
                        // Returns the value at once if the job has already completed, or
                        // COROUTINE_SUSPENDED; in the second case the true arm above returns the
                        // value when it arrives.
                        return suspend { job.await() }.startCoroutineUninterceptedOrReturn(this)
                    }
                }
            }
            // Calls the captured three-argument suspend function with request and the lambda
            // argument, using this as its continuation. The function's own return value is
            // discarded and Unit is returned.
            1 -> {
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val value = savedValue
                        val function = outer2 as Function3<Any?, Any?, Any?, Any?>
                        this.label = true
                        if (function.invoke(request2, value, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return done
            }
            // Collects the captured channel as a flow into a collector built from the paging
            // snapshot and the scope. consumeAsFlow allows a single collection and cancels the
            // channel when that collection ends.
            2 -> {
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val scope = savedValue as CoroutineScope
                        val flow = (outer2 as BufferedChannel<Any?>).consumeAsFlow()
                        val snapshot = request2 as PageFetcherSnapshot<*, *>
                        val collector = `StartedLazily$command$1$1`(snapshot, scope, 7)
                        this.label = true
                        if (suspend { flow.collect(collector as FlowCollector<Any?>) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                }
                return done
            }
            // Runs the captured block with a producer scope that joins the given scope and the
            // captured channel, so the block's sends go into that channel.
            3 -> {
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val scope = savedValue as CoroutineScope
                        val channel = outer2 as BufferedChannel<Any?>
                        val producerScope = SimpleProducerScopeImpl(scope, channel)
                        val function = request2 as Function2<Any?, Any?, Any?>
                        this.label = true
                        if (function.invoke(producerScope, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return done
            }
            // Acquires a connection from the pool and stores it in the captured ObjectRef instead
            // of returning it; the lambda itself yields Unit.
            4 -> {
                val block: Ref.ObjectRef<Any?>
                val acquired: Any?
                when (this.label) {
                    true -> {
                        block = savedValue as Ref.ObjectRef<Any?>
                        acquired = result.getOrThrow()
                    }
                    false -> {
                        result.getOrThrow()
                        block = outer2 as Ref.ObjectRef<Any?>
                        val pool = request2 as Pool
                        // The ref must be in savedValue before suspending, because the resumed
                        // path reads it from there rather than from outer.
                        this.savedValue = block
                        this.label = true
                        // If acquire does not suspend, the connection comes back inline and falls
                        // through to the same assignment the resumed path uses.
                        acquired = suspend { pool.acquire() }.startCoroutineUninterceptedOrReturn(this)
                        if (acquired === suspended) {
                            return suspended
                        }
                    }
                }
                block.element = acquired
                return done
            }
            // Ends the transaction, committing when the captured flag is true. An SQLException
            // from that step is merged into an earlier failure, while any other exception type
            // propagates unchanged.
            5 -> {
                val error: SQLException = when (this.label) {
                    // Resumed path: an SQLException delivered through result is caught here, the
                    // same as one thrown synchronously below.
                    true -> try {
                        result.getOrThrow()
                        return done
                    } catch (e: SQLException) {
                        e
                    }
                    false -> {
                        result.getOrThrow()
                        try {
                            val connection = savedValue as PooledConnectionImpl
                            val isCommit = (outer2 as Ref.BooleanRef).element
                            this.label = true
                            if (suspend { connection.endTransaction(isCommit) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                                return suspended
                            }
                            return done
                        } catch (e: SQLException) {
                            e
                        }
                    }
                }
                // With no earlier failure in the ref, the SQLException is thrown. Otherwise it is
                // attached to that failure as suppressed and this lambda completes normally.
                // Example: the ref holds an IllegalStateException and the commit throws an
                // SQLException; the result is Unit, and the IllegalStateException lists the
                // SQLException among its suppressed exceptions.
                val cause = (request2 as Ref.ObjectRef<Throwable?>).element ?: throw error
                cause.addSuppressed(error)
                return done
            }
            // Runs a paging load block, built from the limit-offset source and the load params,
            // inside a deferred transaction, and returns whatever that block produces.
            6 -> {
                when (this.label) {
                    true -> return result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val transactor = savedValue as Transactor
                        val source = outer2 as CommonLimitOffsetImpl<*>
                        val params = request2 as PagingSource.LoadParams<*>
                        val block = `AppVM$getVersionInfo$2`(source, params, null, 12)
                        this.label = true
                        return suspend {
                            transactor.withTransaction(
                                Transactor.SQLiteTransactionType.DEFERRED,
                                block as suspend Any?.() -> Any?,
                            )
                        }.startCoroutineUninterceptedOrReturn(this)
                    }
                }
            }
            // Prepares sql on the pooled connection passed in as the lambda argument, runs the
            // query's block on the statement and returns its result. Branch 8 hands an instance of
            // this branch to useConnection.
            7 -> {
                when (this.label) {
                    true -> return result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val connection = savedValue as PooledConnection
                        val sql = outer2 as String
                        val query = request2 as RoomRawQuery
                        val block = `FavoriteItemDao_Impl$getByCollection$1$1`(query, null, 1)
                        this.label = true
                        return suspend { connection.usePrepared(sql, block as (Any?) -> Any?) }.startCoroutineUninterceptedOrReturn(this)
                    }
                }
            }
            // Obtains a connection from the database with the flag true and runs an id 7 instance
            // on it. useConnection calls that instance with the connection, and create stores it
            // in the instance's savedValue.
            8 -> {
                when (this.label) {
                    true -> return result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val database = savedValue as RoomDatabase
                        val sql = outer2 as String
                        val query = request2 as RoomRawQuery
                        // sql and query become the new instance's outer and request, which matches
                        // the casts in branch 7.
                        val block = `RealImageLoader$execute$2`(sql, query, null, 7)
                        this.label = true
                        return suspend { database.useConnection(true, block as suspend (Any?) -> Any?) }.startCoroutineUninterceptedOrReturn(this)
                    }
                }
            }
            // Registers a layout change callback that forwards into the producer coroutine, then
            // suspends until that producer is closed or cancelled. awaitClose then runs onClose,
            // which is built from the observer and the callback.
            9 -> {
                val observer = outer2 as FoldingFeature.State
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val coroutine = savedValue as ProducerCoroutine<Any?>
                        val callback = `WindowInfoTrackerImpl$windowLayoutInfo$1$$ExternalSyntheticLambda0`(coroutine)
                        (observer.description as WindowBackend).registerLayoutChangeCallback(
                            request2 as Context,
                            `DefaultVideoSink$$ExternalSyntheticLambda1`(1),
                            callback,
                        )
                        val onClose = `Url$$ExternalSyntheticLambda1`(observer, callback, 10)
                        this.label = true
                        if (suspend { coroutine.awaitClose(onClose as () -> Unit) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                }
                return done
            }
            // Waits for the Job of the captured context to finish, then closes the response body
            // whether the wait succeeded or failed. Errors from close are swallowed, so they
            // cannot replace the outcome of the wait.
            10 -> {
                val body = request2 as ResponseBody
                val scope = savedValue as CoroutineScope
                if (!this.label) {
                    result.getOrThrow()
                }
                try {
                    if (this.label) {
                        result.getOrThrow()
                    } else {
                        // CoroutineContext.job throws IllegalStateException when the context holds
                        // no Job.
                        val job = (outer2 as CoroutineContext).job
                        this.savedValue = scope
                        this.label = true
                        if (suspend { job.join() }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                } catch (closeException: Throwable) {
                    try {
                        body.close()
                    } catch (ignored: Throwable) {
                    }
                    throw closeException
                }
                try {
                    body.close()
                } catch (ignored: Throwable) {
                }
                return done
            }
            // Copies the source channel into the writer's channel with no byte limit. A close
            // cause on the source is then raised as a failure.
            11 -> {
                val response = request2 as HttpResponse
                val channel = outer2 as ByteReadChannel
                if (!this.label) {
                    result.getOrThrow()
                }
                try {
                    if (this.label) {
                        result.getOrThrow()
                    } else {
                        val output = (this.savedValue as WriterScope).channel
                        // The writer scope is needed only for its channel, so the reference is
                        // cleared before suspending.
                        this.savedValue = null
                        this.label = true
                        if (suspend { channel.copyTo(output, Long.MAX_VALUE) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                    // A source that was closed with a cause is turned into a thrown failure, so it
                    // passes through the handlers below.
                    channel.closedCause?.let { throw it }
                } catch (cause: CancellationException) {
                    response.cancel(cause)
                    throw cause
                } catch (cause: Throwable) {
                    response.cancel(CancellationException("Receive failed", cause))
                    throw cause
                }
                return done
            }
            // Request timeout watchdog. It waits the captured number of milliseconds, then cancels
            // the captured Job with a CancellationException caused by an
            // HttpRequestTimeoutException. Example: a savedValue of 15000L gives a 15-second
            // delay. If this coroutine is cancelled first, delay throws and the Job is left
            // untouched.
            12 -> {
                val request = outer2 as HttpRequestBuilder
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val timeout = (savedValue as Long).toDuration(durationUnit)
                        this.label = true
                        if (suspend { delay(timeout) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                }
                val url = request.url
                val urlString = url.buildString()
                // When the request has no engine capabilities or no timeout config, the
                // exception's timeout value is null.
                val capabilities = request.attributes.getOrNull(ENGINE_CAPABILITIES_KEY)
                val config = capabilities?.get(HttpTimeoutCapability) as HttpTimeoutConfig?
                val timeoutException = HttpRequestTimeoutException(urlString, config?.requestTimeoutMillis, null)
                val logger = LOGGER
                // The trace line is written only when the logger has trace enabled.
                if (logger.isTraceEnabled) {
                    logger.trace("Request timeout: $url")
                }
                val message = timeoutException.message!!
                (request2 as Job).cancel(CancellationException(message, timeoutException))
                return done
            }
            // Runs the captured handler on the response and reports the outcome as a Result value
            // instead of throwing.
            13 -> {
                if (!this.label) {
                    result.getOrThrow()
                }
                // Any Throwable from the handler, including one delivered on resume, becomes
                // Result.failure. A failure already present in result on first entry is thrown
                // above instead.
                val outcome: Result<Unit> = try {
                    if (this.label) {
                        result.getOrThrow()
                    } else {
                        val function = outer2 as Function2<Any?, Any?, Any?>
                        val response = request2 as HttpResponse
                        this.savedValue = null
                        this.label = true
                        if (function.invoke(response, this) === suspended) {
                            return suspended
                        }
                    }
                    Result.success(Unit)
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                return outcome
            }
            // Starts the channel flow's producer in the given scope and forwards every element to
            // the collector. emitAll consumes the channel until it closes and cancels it if
            // collection stops early.
            14 -> {
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val scope = this.savedValue as CoroutineScope
                        val collector = outer2 as FlowCollector<Any?>
                        val channel = (request2 as ChannelFlow<Any?>).produceImpl(scope)
                        this.savedValue = null
                        this.label = true
                        if (suspend { collector.emitAll(channel) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                }
                return done
            }
            // Calls the captured three-argument function with the scope and collector, and returns
            // Unit in place of the function's value.
            15 -> {
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val scope = this.savedValue as CoroutineScope
                        val function = outer2 as Function3<Any?, Any?, Any?, Any?>
                        val collector = request2 as FlowCollector<*>
                        this.savedValue = null
                        this.label = true
                        if (function.invoke(scope, collector, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return done
            }
            // Inserts the captured config entity through the DAO's insert adapter, on the
            // connection given as the lambda argument. The insert runs without suspending, so the
            // branch returns Unit on first entry.
            16 -> {
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val connection = savedValue as SQLiteConnection
                        val adapter = (outer2 as MangaConfigDao_Impl).__insertAdapterOfMangaConfig
                        val entity = request2 as MangaConfig
                        this.savedValue = null
                        this.label = true
                        adapter.insert(connection, entity)
                    }
                }
                return done
            }
            // Same shape as branch 16, for a search history entity.
            17 -> {
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val connection = savedValue as SQLiteConnection
                        val adapter = (outer2 as SearchDao_Impl).__insertAdapterOfSearchHistory
                        val entity = request2 as SearchHistory
                        this.savedValue = null
                        this.label = true
                        adapter.insert(connection, entity)
                    }
                }
                return done
            }
            // Same shape as branch 16, for a sync outbox entry.
            18 -> {
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val connection = savedValue as SQLiteConnection
                        val adapter = (outer2 as SyncOutboxDao_Impl).__insertAdapterOfSyncOutboxEntry
                        val entity = request2 as SyncOutboxEntry
                        this.savedValue = null
                        this.label = true
                        adapter.insert(connection, entity)
                    }
                }
                return done
            }
            // Calls SplashPage$go with the app view model, the captured callback and the captured
            // NavKey, passing this as the continuation.
            19 -> {
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        this.label = true
                        if (SplashPageKt.`SplashPage$go`(o2 = outer2 as AppVM, request2 as (Any?) -> Unit, savedValue as NavKey, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return done
            }
            // Collects the play history flow for the captured name. Each emission goes to a
            // collector that updates the two captured states, and collection lasts until the flow
            // ends or this coroutine is cancelled.
            20 -> {
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val flow = getDatabase()
                            .playHistoryDao
                            .getByNameWithFlow(savedValue as String)
                        val collector = `BookInfoPageKt$BookInfoPage$1$1$1`(
                            outer2 as MutableState<Any?>,
                            request2 as MutableState<Any?>,
                            0,
                        )
                        this.label = true
                        if (suspend { flow.collect(collector as FlowCollector<Any?>) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                }
                return done
            }
            // Handles one emitted triple for the reader. When the size is nonzero and the third
            // element is true, it records the page size and reloads the current volume's page
            // data. Before reloading, it waits 200 ms if that volume has no chapter texts yet.
            21 -> {
                val vm = outer2 as BookReadVM
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val sizePxes = savedValue as Triple<*, *, *>
                        val size = sizePxes.first as IntSize
                        // Example: Triple(IntSize(1080, 2200), x, true) passes and sets pageWidth
                        // to 1080 and pageHeight to 2200. IntSize.Zero or a false third element
                        // returns Unit and changes nothing.
                        if (size == IntSize.Zero || !(sizePxes.third as Boolean)) {
                            return done
                        }
                        vm.pageWidth = size.width
                        vm.pageHeight = size.height
                        val texts = vm.volumeChapterTexts[request2 as String] as Collection<*>?
                        if (texts == null || texts.isEmpty()) {
                            val wait = 200.toDuration(durationUnit)
                            this.savedValue = null
                            this.label = true
                            if (suspend { delay(wait) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                                return suspended
                            }
                        }
                    }
                }
                // Reached both after the wait and directly when texts exist. The indices are read
                // at this point, so they reflect any change made during the delay.
                val curVolumeId = vm.curVolumeId
                vm.getVolumePageData(
                    vm.curChapterIndex,
                    vm.curCharIndex,
                    curVolumeId,
                    false
                )
                return done
            }
            // Makes a flow of distinct values from a snapshot of the pager state and the view
            // model, and handles each value with an id 21 instance for the captured volume id.
            22 -> {
                val viewModel = outer2 as BookReadVM
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val state = savedValue as ReaderPagerState
                        // distinctUntilChanged drops repeated values, so an unchanged snapshot
                        // does not rerun the load.
                        val flow = snapshotFlow(`Url$$ExternalSyntheticLambda1`(state, viewModel, 26) as () -> Any?)
                            .distinctUntilChanged()
                        val volId = request2 as String
                        // The new instance gets the view model as outer and the volume id as
                        // request. collectLatest passes each value to it, and create stores that
                        // value in savedValue.
                        val action = `RealImageLoader$execute$2`(viewModel, volId, null, 21)
                        this.label = true
                        if (suspend { flow.collectLatest(action as suspend (Any?) -> Unit) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                }
                return done
            }
            // Writes the chosen page color under the captured preferences key through an edit
            // block. DataStore applies the block as one read-modify-write update.
            23 -> {
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val dataStore = DataStoreKt.getDataStore()
                        val key = savedValue as Preferences.Key<*>
                        val utils = outer2 as ReadPageColorUtils
                        val color = request2 as ReadPageColor
                        val block = `BookInfoPageKt$BookInfoPage$3$1`(key, utils, color, null, 4)
                        this.label = true
                        if (suspend { dataStore.edit(block as suspend (Any?) -> Unit) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                }
                return done
            }
            // Scrolls the list to the first volume whose id equals the captured id. If none
            // matches, nothing happens. Example: ids [a, b, c] and volumeId b give index 1.
            24 -> {
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val volumes = savedValue as List<BookVolumesItemBean>
                        val volumeId = request2 as String
                        val item = volumes.find { volume ->
                            volume.id == volumeId
                        }
                        if (item != null) {
                            val index = volumes.indexOf(item)
                            val listState = outer2 as LazyListState
                            this.label = true
                            if (suspend { listState.animateScrollToItem(index) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                                return suspended
                            }
                        }
                    }
                }
                return done
            }
            // Fetches read info for the book and volume, replaces the view model's chapter list
            // with that volume's contents, and then marks the volume as selected.
            25 -> {
                val volumeId = outer2 as String
                val viewModel = request2 as BookInfoVM
                val response: Any?
                when (this.label) {
                    true -> response = result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val bookId = savedValue as String
                        // Example: bookId b1 and volumeId v2 give
                        // <base>/api/v3/book/b1/volume/v2?_update=true, where <base> is the host
                        // that SourceHosts.base returns for these keys.
                        val url = "${SourceHosts.base("novel.copy2000", "default").plus("/")}api/v3/book/$bookId/volume/$volumeId?_update=true"
                        this.label = true
                        response = suspend { BookRepository.getBookReadInfo(url) }.startCoroutineUninterceptedOrReturn(this)
                        if (response === suspended) {
                            return suspended
                        }
                    }
                }
                val results = (response as MangaBaseResult<*>).results as BookReadInfoBean
                // The list is cleared only after the fetch and the casts succeed, so a failed
                // request leaves the old chapters and selection in place.
                viewModel.chapterList.clear()
                viewModel.chapterList.addAll(results.volume.contents)
                viewModel.selectVolumeId.value = volumeId
                return done
            }
            // Calls the collection sheet's reload with the favorite target and both captured
            // states.
            26 -> {
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val target = savedValue as FavoriteTarget
                        val state = outer2 as MutableState<Any?>
                        val selected = request2 as MutableState<Any?>
                        this.label = true
                        if (BookItemKt.`AddToCollectionsSheet$reload`(target, state, selected, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return done
            }
            // Saves the selected collection ids for the target and calls the captured callback
            // only after the save completes. If the save throws, the callback is skipped.
            27 -> {
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val database = getDatabase()
                        val target = savedValue as FavoriteTarget
                        val selected = (request2 as MutableState<Set<Long>>).value
                        this.label = true
                        if (suspend { store.setCustomCollections(database, target, selected) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                }
                (outer2 as () -> Unit)()
                return done
            }
            // Deletes the collection by name and passes the returned message to the callback, or a
            // fixed fallback text when the store returns null.
            28 -> {
                val onResult: (String) -> Unit
                val deleted: Any?
                when (this.label) {
                    true -> {
                        onResult = savedValue as (String) -> Unit
                        deleted = result.getOrThrow()
                    }
                    false -> {
                        result.getOrThrow()
                        onResult = outer2 as (String) -> Unit
                        val database = getDatabase()
                        val name = (request2 as FavoriteCollection).name
                        // The callback is kept in savedValue because the resumed path reads it
                        // from there.
                        this.savedValue = onResult
                        this.label = true
                        deleted = suspend { store.deleteCollection(database, name) }.startCoroutineUninterceptedOrReturn(this)
                        if (deleted === suspended) {
                            return suspended
                        }
                    }
                }
                onResult(deleted as String? ?: "已删除")
                return done
            }
            else -> {
                // Id 29, and any other unlisted id, hides the bottom sheet and then passes the
                // chapter's uuid to the captured callback. A failed or cancelled hide skips the
                // callback.
                when (this.label) {
                    true -> result.getOrThrow()
                    false -> {
                        result.getOrThrow()
                        val sheetState = savedValue as SheetState
                        this.label = true
                        if (suspend { sheetState.hide() }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                }
                (outer2 as (String) -> Unit)((request2 as MangaChapterInfo).uuid)
                return done
            }
        }
    }
}
