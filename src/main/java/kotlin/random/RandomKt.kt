/*
 * Collects static helpers for four areas: turning Android vector-drawable XML elements into a
 * Compose ImageVector, keeping Okio's AsyncTimeout watchdog heap, joining kotlinx-datetime parser
 * structures, and combining coroutine context elements, plus small formatting and regex helpers.
 * The vector walk reads attributes through attributeOrNull and apptAttr and builds gradient fills
 * through parseElementBrush, which reads its stops through parseColorStops. insertIntoQueue and
 * awaitTimeout share AsyncTimeout.queue and AsyncTimeout.condition: inserts fill the heap and
 * signal when the head changes, and the wait side takes timed-out nodes from the head. The context
 * plus operator builds on minusKey to replace elements that share a key.
 */
package kotlin.random

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import io.ktor.http.Url
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.bean.silisili.SiliFilterChildItem
import moe.jalnono.app.bean.silisili.SiliFilterItem
import moe.jalnono.app.ui.main.category.video.SiliVideoList
import moe.jalnono.app.ui.main.category.video.vm.SiliCategoryVM
import moe.jalnono.app.widget.PageStateLayout
import moe.jalnono.app.widget.desktop.DesktopLazyRow
import okhttp3.Headers
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okio.AsyncTimeout
import org.jetbrains.compose.resources.vector.BuildContext
import org.jetbrains.compose.resources.vector.xmldom.ElementImpl
import org.w3c.dom.Node
import java.util.concurrent.TimeUnit
import java.util.logging.Logger
import java.util.regex.Pattern
import kotlinx.coroutines.DispatchException
import kotlinx.datetime.internal.format.parser.NumberConsumer
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation
import kotlinx.datetime.internal.format.parser.ParserOperation
import kotlinx.datetime.internal.format.parser.ParserStructure
import kotlinx.datetime.internal.format.parser.UnconditionalModification
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * With classId fixed at 5, instances compare by hash and print by their concrete class's simple
 * name, so two instances of the same subclass get equal hash codes.
 */
abstract class RandomKt {
    // Selects the behaviour of hashCode and toString.
    @JvmField
    val classId: Byte = 5

    /**
     * The hash is derived from toString, so it depends on the same simple-name rule and throws in
     * the same case.
     */
    override fun hashCode(): Int = when (classId.toInt()) {
        5 -> toString().hashCode()
        else -> super.hashCode()
    }

    override fun toString(): String = when (classId.toInt()) {
        // The `!!` means a class with no simple name, such as an anonymous subclass, makes this
        // throw instead of falling back.
        5 -> this::class.simpleName!!
        else -> super.toString()
    }

    companion object {

        /** Find `<aapt:attr name="android:<name>">` object. */
        @JvmStatic
        fun ElementImpl.apptAttr(name: String): ElementImpl? {
            // Resolves the prefix the document bound to the android namespace. If it was declared
            // as xmlns:android, then n is "android" and a lookup for "fillColor" matches
            // name="android:fillColor". The `!!` requires that namespace to be in scope.
            val n = (delegate as Node).lookupPrefix("http://schemas.android.com/apk/res/android")!!

            // Only direct children are searched, and the first match wins.
            return childrenSequence()
                .filterIsInstance<ElementImpl>()
                .firstOrNull { r ->
                    val c = r.delegate as Node
                    // A match needs the aapt namespace, the local name attr and the prefixed name
                    // all at once.
                    c.namespaceURI == "http://schemas.android.com/aapt" &&
                        c.localName == "attr" &&
                        r.element.getAttribute("name") == "$n:$name"
                }
        }

        /** Returns the android attribute value, or null when it is blank. */
        @JvmStatic
        fun ElementImpl.attributeOrNull(
            attributeName: String,
        ) = element.getAttributeNS("http://schemas.android.com/apk/res/android", attributeName).ifBlank { null }

        /** Returns the timed out node, the idle sentinel after a full idle wait, or null if the wait
         * ended early. Throws InterruptedException if the current thread is interrupted.
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): AsyncTimeout? {
            // The heap is shared with insertIntoQueue. That method appends nodes and signals the
            // condition, and this method only reads or removes the head.
            val queue = AsyncTimeout.queue
            // Index 1 is the head of the heap.
            val node = queue.array[1]
            // The queue is empty: wait, and report idleness if nothing arrived in that time.
            if (node == null) {
                // The start time lets a wake-up before the full idle period, from a signal or an
                // early return, be told apart from real idleness.
                val startNanos = System.nanoTime()
                AsyncTimeout.condition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                // The sentinel is returned only if the heap is still empty and at least
                // IDLE_TIMEOUT_NANOS have passed. If an insert wakes the wait halfway through,
                // null is returned and the caller asks again.
                return if (queue.array[1] == null && System.nanoTime() - startNanos >= AsyncTimeout.IDLE_TIMEOUT_NANOS) {
                    AsyncTimeout.idleSentinel
                } else {
                    null
                }
            }

            // timeoutAt is an absolute nanoTime value, so this is the time left. For a head due 5
            // ms from now, it is about 5_000_000.
            val waitNanos = node.timeoutAt - System.nanoTime()

            // The head node has not yet timed out, so wait for it to do so.
            if (waitNanos > 0) {
                // Even if the node's time passes during this wait, null is returned. The node is
                // picked up on the next call, when waitNanos is no longer positive.
                AsyncTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }

            // The node leaves the heap before it is returned, so one timeout is reported only
            // once. State 2 marks it as timed out.
            queue.remove(node)
            node.state = 2 // timed out
            return node
        }

        /**
         * Joins the structures into one sequential parser: every branch of an earlier structure
         * ends with the later ones. It works from the last structure backwards, batching runs of
         * structures that have no branches. At each joint it merges adjacent number spans so that
         * digits across a boundary are consumed as one span.
         */
        @JvmStatic
        fun <T> concat(structures: List<ParserStructure<T>>): ParserStructure<T> {
            /**
             * Merges the pending number span and deferred modifications into the start of the given
             * structure.
             */
            fun mergeOperations(
                operationsMutable: List<ParserOperation<T>>,
                currentSpan: List<NumberConsumer<T>>?,
                numberSpan: List<ParserOperation<T>>,
                structure: ParserStructure<T>
            ): ParserStructure<T> {
                // Output order is: the given prefix, the pending span (fused with the structure's
                // leading span if it has one), the structure's other operations, and finally the
                // deferred modifications. For example, span [a] against [Span[b], X] gives
                // [Span[a, b], X, mods...].
                val operations: List<ParserOperation<T>> = structure.operations
                val firstOperation = operations.firstOrNull()
                val merged = buildList<ParserOperation<T>> {
                    addAll(operationsMutable)
                    if (currentSpan == null) {
                        // No number span data
                        addAll(operations)
                    } else if (firstOperation is NumberSpanParserOperation) {
                        // Consumers keep their order, the pending ones first. A year span followed
                        // by a month span becomes a single span with both consumers.
                        add(NumberSpanParserOperation(currentSpan + firstOperation.consumers))
                        // The first operation has been merged into the span above.
                        for (i in 1 until operations.size) {
                            add(operations[i])
                        }
                    } else {
                        add(NumberSpanParserOperation(currentSpan))
                        addAll(operations)
                    }
                    addAll(numberSpan)
                }
                return ParserStructure(merged, structure.followedBy)
            }

            /**
             * Simplifies this structure and appends [structure2] to the end of each of its branches.
             */
            fun ParserStructure<T>.simplifyAndAppend(
                structure2: ParserStructure<T>,
            ): ParserStructure<T> {
                // currentSpan is null while no number span is open. numberSpan gathers every
                // UnconditionalModification until a span is closed or the end is reached.
                // Modifications met with no span open stay there, because the next ordinary
                // operation flushes them only when a span is open.
                var currentSpan: ArrayList<NumberConsumer<T>>? = null
                val numberSpan = ArrayList<ParserOperation<T>>()
                val operationsMutable = ArrayList<ParserOperation<T>>()

                for (operation in this.operations) {
                    when (operation) {
                        is NumberSpanParserOperation -> {
                            val span = currentSpan
                            if (span == null) {
                                // The consumers are copied so that later addAll calls extend this
                                // list rather than the operation's own.
                                currentSpan = ArrayList(operation.consumers)
                            } else {
                                // Consecutive number span operations are merged into one.
                                span.addAll(operation.consumers)
                            }
                        }

                        is UnconditionalModification -> {
                            // Modifications are deferred until the number span is closed.
                            numberSpan.add(operation)
                        }

                        else -> {
                            // An ordinary operation closes the open span. The span is emitted
                            // first, then the modifications deferred while it was open.
                            val span = currentSpan
                            if (span != null) {
                                operationsMutable.add(NumberSpanParserOperation(span))
                                operationsMutable.addAll(numberSpan)
                                numberSpan.clear()
                                currentSpan = null
                            }
                            operationsMutable.add(operation)
                        }
                    }
                }
                // Each branch is simplified with structure2 appended. A branch left with no
                // operations is replaced by its own branches, or kept as it is if it has none, so
                // empty levels do not deepen the tree.
                var followedBy: List<ParserStructure<T>> = this.followedBy.flatMap {
                    val result = it.simplifyAndAppend(structure2)
                    if (result.operations.isEmpty()) {
                        // Promote the followed-by values to reduce the depth of the tree.
                        result.followedBy.ifEmpty { listOf(result) }
                    } else {
                        listOf(result)
                    }
                }

                // With no branches, this is a leaf. If structure2 has operations, the pending span
                // and modifications are fused straight into its start. Otherwise structure2's
                // branches become this structure's branches.
                if (followedBy.isEmpty()) {
                    if (structure2.operations.isNotEmpty()) {
                        return mergeOperations(operationsMutable, currentSpan, numberSpan, structure2)
                    }
                    followedBy = structure2.followedBy
                }

                // A pending number span must be merged into following branches that start with a number.
                if ((currentSpan != null || operationsMutable.isEmpty()) && followedBy.isNotEmpty()) {
                    if (followedBy.any { it.operations.firstOrNull() is NumberSpanParserOperation }) {
                        return ParserStructure(
                            operationsMutable,
                            followedBy.map {
                                mergeOperations(
                                    listOf(),
                                    currentSpan,
                                    numberSpan,
                                    it
                                )
                            }
                        )
                    }
                }
                // Otherwise the open span is closed here, before the deferred modifications, and
                // the branches follow unchanged.
                val span = currentSpan
                if (span != null) {
                    operationsMutable.add(NumberSpanParserOperation(span))
                }
                operationsMutable.addAll(numberSpan)
                return ParserStructure(operationsMutable, followedBy)
            }

            // The result starts empty and grows from the back as each earlier structure is
            // prepended to it.
            var current = ParserStructure<T>(listOf(), listOf())
            // Operation lists of consecutive structures without branches are held here, newest
            // first, until a structure with branches or the end forces them out.
            val operations = ArrayList<List<ParserOperation<T>>>() // Store the parser operation lists directly.

            /** Collapses the accumulated operations, in order, into [current] and clears them. */
            fun flushAccumulatedOperations() {
                // The lists were collected in reverse, so asReversed restores forward order. For
                // structures A then B, the list holds [B, A] and the flattened result is A's
                // operations followed by B's.
                if (operations.isNotEmpty()) {
                    val flattened = buildList<ParserOperation<T>> {
                        for (next in operations.asReversed()) {
                            addAll(next)
                        }
                    }
                    current = ParserStructure(flattened, listOf())
                        .simplifyAndAppend(current)
                    operations.clear()
                }
            }

            // Iterate backwards so that each structure is prepended to the ones after it.
            for (next in structures.asReversed()) {
                // A structure without branches is just a list of operations, so it is batched
                // rather than simplified on its own.
                if (next.followedBy.isEmpty()) {
                    operations.add(next.operations)
                } else {
                    // The batch is flushed first because it comes after this structure, so it must
                    // already be part of current before this structure is prepended.
                    flushAccumulatedOperations()
                    current = next.simplifyAndAppend(current)
                }
            }
            // Flushes the batch of structures without branches that opened the list.
            flushAccumulatedOperations()
            return current
        }

        /** Resumes [continuation] with the failure and rethrows it, unwrapping a [DispatchException]. */
        @JvmStatic
        fun dispatcherFailure(continuation: Continuation<*>, e: Throwable) {
            // The consumer sees the unwrapped cause rather than the DispatchException wrapper. The
            // caller also gets that same exception thrown, so this function never returns
            // normally.
            val exception = if (e is DispatchException) e.cause else e
            continuation.resumeWith(Result.failure(exception))
            throw exception
        }

        /** Adds UNICODE_CASE whenever CASE_INSENSITIVE is set. */
        @JvmStatic
        fun Int.ensureUnicodeCase(): Int = if ((this and Pattern.CASE_INSENSITIVE) != 0) this or Pattern.UNICODE_CASE
        else this

        /** Formats a duration in nanoseconds, rounded to s, ms or µs, padded to six characters. */
        @JvmStatic
        fun formatDuration(ns: Long): String {
            // Rounds half away from zero: negative values subtract half a unit and positive values
            // add it. The limits sit at 999_500 so that a value which would round up to 1000 moves
            // to the next unit. For example, 999_499 ns gives "999 µs" and 1_234_567 ns gives
            // (1_234_567 + 500_000) / 1_000_000 = 1, so "1 ms".
            val formatted = when {
                // For -2_400_000_000 ns, (-2_900_000_000) / 1_000_000_000 truncates to -2, giving
                // "-2 s ". The trailing space keeps the seconds unit two characters wide, like
                // "ms" and "µs".
                ns <= -999_500_000L -> "${(ns - 500_000_000L) / 1_000_000_000L} s "
                ns <= -999_500L -> "${(ns - 500_000L) / 1_000_000L} ms"
                ns <= 0L -> "${(ns - 500L) / 1_000L} µs"
                ns < 999_500L -> "${(ns + 500L) / 1_000L} µs"
                ns < 999_500_000L -> "${(ns + 500_000L) / 1_000_000L} ms"
                else -> "${(ns + 500_000_000L) / 1_000_000_000L} s "
            }
            // %6s right-aligns to six characters, so "1 ms" becomes "  1 ms". Longer strings are
            // not cut short.
            return String.format("%6s", formatted)
        }

        /**
         * Returns this element if its key equals [key], otherwise null.
         */
        @JvmStatic
        operator fun CoroutineContext.Element.get(key: CoroutineContext.Key<*>): CoroutineContext.Element? =
            if (this.key == key) this else null

        /**
         * Insert the given node, which must not already be in the queue.
         */
        @JvmStatic
        fun insertIntoQueue(node: AsyncTimeout) {
            // The watchdog is started on the first insert, and a non-null idleSentinel marks that
            // it has been started. As a daemon thread it does not keep the JVM alive.
            if (AsyncTimeout.idleSentinel == null) {
                AsyncTimeout.idleSentinel = AsyncTimeout()
                AsyncTimeout.Watchdog("Okio Watchdog").apply {
                    isDaemon = true
                    start()
                }
            }

            // Timeout may come from the timeout duration or the deadline, whichever comes first.
            val now = System.nanoTime()
            val timeoutNanos = node.timeoutNanos()
            val hasDeadline = node.hasDeadline()

            when {
                timeoutNanos != 0L && hasDeadline -> {
                    // The earlier limit wins. With a 5 s timeout and a deadline 2 s away,
                    // timeoutAt is now + 2 s.
                    node.timeoutAt = now + minOf(timeoutNanos, node.deadlineNanoTime() - now)
                }
                timeoutNanos != 0L -> {
                    // A zero timeoutNanos means no relative timeout, so only the non-zero case
                    // applies here.
                    node.timeoutAt = now + timeoutNanos
                }
                hasDeadline -> {
                    // The deadline is already an absolute nanoTime value, so it is used as it is.
                    node.timeoutAt = node.deadlineNanoTime()
                }
                else -> throw AssertionError()
            }

            // Append to the heap, growing its array when full.
            val queue = AsyncTimeout.queue
            // The heap is 1-based and slot 0 stays unused, so holding size nodes needs an array
            // longer than size. An array of length 8 holds slots 1 to 7. When size reaches 8, the
            // array is doubled to 16 before the node is placed.
            val size = queue.size + 1
            queue.size = size
            val array = queue.array
            if (size == array.size) {
                val grown = arrayOfNulls<AsyncTimeout>(size * 2)
                array.copyInto(grown)
                queue.array = grown
            }
            // Places the node at slot size and moves it up. Afterwards node.index holds the slot
            // it ended in.
            queue.heapifyUp(size, node)
            // Wake the watchdog when the new node became the head.
            if (node.index == 1) {
                // Only a new head changes how long awaitTimeout must sleep, so only then is a
                // waiting watchdog woken to recompute.
                AsyncTimeout.condition.signal()
            }
        }

        /**
         * Writes at FINE level only. The suffix is left-aligned to 22 characters so that task
         * names line up across messages.
         */
        @JvmStatic
        fun Logger.log(task: Task, queue: TaskQueue, messageSuffix: String) {
            fine("${queue.name} ${String.format("%-22s", messageSuffix)}: ${task.name}")
        }

        /**
         * Returns an empty context when this element has the given [key], otherwise the element itself.
         */
        @JvmStatic
        fun CoroutineContext.Element.minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this

        // 解析渐变颜色数组
        @JvmStatic
        fun ElementImpl.parseColorStops(): Array<Pair<Float, Color>> {
            // Only direct children named item count as stops.
            val attrs = childrenSequence()
                .filterIsInstance<ElementImpl>()
                .filter { (it.delegate as Node).nodeName == "item" }
                .toList()
            val colors = mutableListOf<Pair<Float, Color>>()
            attrs.forEachIndexed { index, attr ->
                val defaultStop = index.toFloat() / (attrs.size - 1).coerceAtLeast(1)
                // Stops without an offset are spread evenly by index: three items give 0, 0.5 and
                // 1, and a single item gets 0 because the divisor is at least 1. An offset that is
                // not numeric makes toFloat throw.
                val stop = attr.attributeOrNull("offset")?.toFloat() ?: defaultStop
                // An item without a color adds no stop, yet still counts in the even spacing of
                // the others.
                attr.attributeOrNull("color")?.let { colors.add(stop to Color(parseColorValue(it))) }
            }
            // The start, center and end attributes are read only when no item produced a color.
            // Each one present adds a stop at 0, 0.5 or 1.
            if (colors.isEmpty()) {
                // 回退到 startColor / centerColor / endColor
                val startColor = attributeOrNull("startColor")?.let { parseColorValue(it) }
                val centerColor = attributeOrNull("centerColor")?.let { parseColorValue(it) }
                val endColor = attributeOrNull("endColor")?.let { parseColorValue(it) }
                startColor?.let { colors.add(0f to Color(it)) }
                centerColor?.let { colors.add(0.5f to Color(it)) }
                endColor?.let { colors.add(1f to Color(it)) }
            }
            return colors.toTypedArray()
        }

        // 解析元素渐变画刷 (linear / radial / sweep)
        @JvmStatic
        fun ElementImpl.parseElementBrush(): Brush? {
            // Uses the first direct gradient child. Without one, or without a type, no brush is
            // built.
            val gradientNode = childrenSequence()
                .filterIsInstance<ElementImpl>()
                .firstOrNull { (it.delegate as Node).nodeName == "gradient" } ?: return null
            val type = gradientNode.attributeOrNull("type") ?: return null
            return when (type) {
                "linear" -> {
                    val colorStops = gradientNode.parseColorStops()
                    val startX = gradientNode.attributeOrNull("startX")?.toFloat() ?: 0f
                    val startY = gradientNode.attributeOrNull("startY")?.toFloat() ?: 0f
                    val coord = Offset(startX, startY)
                    val endX = gradientNode.attributeOrNull("endX")?.toFloat() ?: 0f
                    val endY = gradientNode.attributeOrNull("endY")?.toFloat() ?: 0f
                    val endOffset = Offset(endX, endY)

                    // Missing coordinates default to 0 and a missing tileMode to Clamp, so a
                    // gradient with no coordinates has equal start and end points.
                    val tileModeVal = gradientNode.attributeOrNull("tileMode")?.let { parseTileMode(it) } ?: TileMode.Clamp
                    Brush.linearGradient(
                        *colorStops,
                        start = coord,
                        end = endOffset,
                        tileMode = tileModeVal
                    )
                }
                "radial" -> {
                    val colorStops = gradientNode.parseColorStops()
                    val centerX = gradientNode.attributeOrNull("centerX")?.toFloat() ?: 0f
                    val centerY = gradientNode.attributeOrNull("centerY")?.toFloat() ?: 0f
                    val center = Offset(centerX, centerY)
                    // A missing gradientRadius gives a radius of 0.
                    val radius = gradientNode.attributeOrNull("gradientRadius")?.toFloat() ?: 0f
                    val tileModeVal = gradientNode.attributeOrNull("tileMode")?.let { parseTileMode(it) } ?: TileMode.Clamp
                    Brush.radialGradient(
                        *colorStops,
                        center = center,
                        radius = radius,
                        tileMode = tileModeVal
                    )
                }
                "sweep" -> {
                    val colorStops = gradientNode.parseColorStops()
                    val centerX = gradientNode.attributeOrNull("centerX")?.toFloat() ?: 0f
                    val centerY = gradientNode.attributeOrNull("centerY")?.toFloat() ?: 0f
                    val center = Offset(centerX, centerY)
                    // Sweep gradients take only a center. Any tileMode attribute is not read here.
                    Brush.sweepGradient(
                        *colorStops,
                        center = center
                    )
                }
                else -> null
            }
        }

        /**
         * Walks child elements recursively, adding groups, paths and clip groups to builder in
         * document order. tree's name/value list is reused as a stack of markers: Real for a group
         * element, Virtual for each group a clip-path opens, so that closing a group also closes
         * the clip groups inside it.
         */
        @JvmStatic
        fun ElementImpl.parseVectorNodes(builder: ImageVector.Builder, tree: Headers.Builder) {
            // 当前打开的分组栈
            @Suppress("UNCHECKED_CAST")
            val stack = tree.namesAndValues as MutableList<Any?>
            childrenSequence().filterIsInstance<ElementImpl>().forEach {
                when ((it.delegate as Node).nodeName) {
                    "group" -> {
                        // 获取group基础属性
                        val name = it.attributeOrNull("name").orEmpty()
                        val rotate = it.attributeOrNull("rotation")?.toFloat() ?: 0f
                        val pivotX = it.attributeOrNull("pivotX")?.toFloat() ?: 0f
                        val pivotY = it.attributeOrNull("pivotY")?.toFloat() ?: 0f
                        val scaleX = it.attributeOrNull("scaleX")?.toFloat() ?: 1f
                        val scaleY = it.attributeOrNull("scaleY")?.toFloat() ?: 1f
                        val translateX = it.attributeOrNull("translateX")?.toFloat() ?: 0f
                        val translateY = it.attributeOrNull("translateY")?.toFloat() ?: 0f
                        builder.addGroup(
                            name, rotate, pivotX, pivotY,
                            scaleX, scaleY, translateX, translateY
                        )
                        // The marker is pushed before recursing, so clip groups opened by children
                        // sit above it on the stack.
                        stack.add(BuildContext.Group.Real)
                        it.parseVectorNodes(builder, tree)
                        // 关闭group, 连同其中打开的clip-path分组
                        do {
                            // Pops and closes groups until a non-Virtual marker is removed. A
                            // group holding two clip-paths has [Real, Virtual, Virtual] on top, so
                            // three groups are closed. The loop also stops when the stack is
                            // empty, since null is not Virtual.
                            val e = stack.removeLastOrNull()
                            builder.clearGroup()
                        } while (e == BuildContext.Group.Virtual)
                    }
                    "path" -> {
                        // 获取pathNodes
                        val pathNodes = addPathNodes(it.attributeOrNull("pathData"))
                        // 填充类型
                        val fillType = when (val v = it.attributeOrNull("fillType")) {
                            // A missing fillType means NonZero. Any value other than the two known
                            // ones throws IllegalStateException.
                            null, "nonZero" -> PathFillType.NonZero
                            "evenOdd" -> PathFillType.EvenOdd
                            else -> error("unknown fillType: $v")
                        }
                        // 名称
                        val name = it.attributeOrNull("name").orEmpty()
                        // 填充色 / 渐变
                        val fill = it.attributeOrNull("fillColor")?.let { color ->
                            SolidColor(Color(parseColorValue(color)))
                        } ?: it.apptAttr("fillColor")?.parseElementBrush()
                        // 填充透明度
                        val fillAlpha = it.attributeOrNull("fillAlpha")?.toFloat() ?: 1f
                        // 描边色 / 渐变
                        val stroke = it.attributeOrNull("strokeColor")?.let { color ->
                            SolidColor(Color(parseColorValue(color)))
                        } ?: it.apptAttr("strokeColor")?.parseElementBrush()
                        // 描边透明度
                        val strokeAlpha = it.attributeOrNull("strokeAlpha")?.toFloat() ?: 1f
                        // 描边宽度
                        val strokeWidth = it.attributeOrNull("strokeWidth")?.toFloat() ?: 1f
                        // 描边线帽
                        val strokeLineCap = when (val v = it.attributeOrNull("strokeLineCap")) {
                            // An unknown cap, or an unknown join below, also throws rather than
                            // falling back to the default.
                            null, "butt" -> StrokeCap.Butt
                            "round" -> StrokeCap.Round
                            "square" -> StrokeCap.Square
                            else -> error("unknown strokeCap: $v")
                        }
                        // 描边连接样式
                        val strokeLineJoin = when (val v = it.attributeOrNull("strokeLineJoin")) {
                            null, "miter" -> StrokeJoin.Miter
                            "round" -> StrokeJoin.Round
                            "bevel" -> StrokeJoin.Bevel
                            else -> error("unknown strokeJoin: $v")
                        }
                        // 描边斜接限制
                        val strokeLineMiter = it.attributeOrNull("strokeMiterLimit")?.toFloat() ?: 1f
                        // 描边开始
                        val strokeStart = it.attributeOrNull("trimPathStart")?.toFloat() ?: 0f
                        // 描边结束
                        val strokeEnd = it.attributeOrNull("trimPathEnd")?.toFloat() ?: 1f
                        // 描边偏移
                        val strokeOffset = it.attributeOrNull("trimPathOffset")?.toFloat() ?: 0f
                        // A solid color attribute takes precedence over an aapt gradient. When
                        // neither is present, fill or stroke stays null.
                        builder.addPath(
                            pathData = pathNodes,
                            pathFillType = fillType,
                            name = name,
                            fill = fill,
                            fillAlpha = fillAlpha,
                            stroke = stroke,
                            strokeAlpha = strokeAlpha,
                            strokeLineWidth = strokeWidth,
                            strokeLineCap = strokeLineCap,
                            strokeLineJoin = strokeLineJoin,
                            strokeLineMiter = strokeLineMiter,
                            trimPathStart = strokeStart,
                            trimPathEnd = strokeEnd,
                            trimPathOffset = strokeOffset
                        )
                    }
                    "clip-path" -> {
                        // 名称
                        val name = it.attributeOrNull("name").orEmpty()
                        // The clip is a builder group with no matching close here. It stays open,
                        // clipping the following siblings, until the enclosing group's close loop
                        // pops its Virtual marker.
                        builder.addGroup(name = name, clipPathData = addPathNodes(it.attributeOrNull("pathData")))
                        stack.add(BuildContext.Group.Virtual)
                    }
                }
            }
        }

        /**
         * Implements plus operator for [Element] and [CoroutineContext]:
         * * When [context] is empty, returns this [Element].
         * * Otherwise, folds [context] into this [Element].
         */
        @JvmStatic
        operator fun CoroutineContext.Element.plus(context: CoroutineContext): CoroutineContext =
            // nothing to add
            if (context === EmptyCoroutineContext) this
            else context.fold<CoroutineContext>(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                // Each element of context first drops any element with the same key from the
                // accumulator and is then added last. For example, this = A and context = B with
                // different keys gives CombinedContext(A, B). If B shares A's key, minusKey leaves
                // the empty context and the result is just B.
                if (removed === EmptyCoroutineContext) element else
                    CombinedContext(removed, element)
            }
    }
}
