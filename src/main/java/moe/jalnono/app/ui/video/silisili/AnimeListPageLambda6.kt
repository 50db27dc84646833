/*
 * Serves as several one-argument lambdas: each branch reads first and second as the captured
 * values it expects and treats p1 as a lazy list or grid builder, a Float, or leaves it unused.
 * Branches 0, 3 and 4 fill a grid from a view model's list, each row built by a
 * ComposableLambdaImpl that holds the list and the entry callback, and branch 1 does the same for
 * a timeline list in a lazy list. Branch 2 starts a topic load, branch 5 launches a coroutine with
 * a grid state, and the last branch forwards a list builder and a Dp taken from a state to another
 * function. A captured value of the wrong type fails with a ClassCastException only when invoke
 * runs.
 */
package moe.jalnono.app.ui.video.silisili

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Dp
import com.ixtenia.shared.zoomable.ZoomStateApplyGesture23
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.bean.silisili.TimeLineData
import moe.jalnono.app.ui.book.BookReadPageLambda5
import moe.jalnono.app.ui.video.VideoInfoContentItems3
import moe.jalnono.app.ui.video.VideoInfoContentItems4
import moe.jalnono.app.ui.video.silisili.vm.AnimeListVM
import moe.jalnono.app.ui.video.silisili.vm.SiliTopicInfoVM
import moe.jalnono.app.ui.video.silisili.vm.SiliTopicListVM
import moe.jalnono.app.vm.AppVMLambda0
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.loadMoreItem

// Shared body of several list and scroll lambdas; classId picks the one to run.
class AnimeListPageLambda6(
    val first: Any?,
    val second: Any?,
    val classId: Byte,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any classId above 5 reaches the else branch.
        when (classId.toInt()) {
            0 -> {
                val vm = first as AnimeListVM
                val entryIndex = second as Function1<*, *>
                val getValue = p1 as LazyGridIntervalContent

                // The item count is the list size read at the moment this builder runs, and the
                // same list is handed to the content type and row lambdas.
                val dataList = vm.pageHelper.dataList as SnapshotStateList<*>
                getValue.items(
                    count = dataList.size,
                    key = null,
                    span = null,
                    contentType = VideoInfoContentItems3(dataList, 10.toByte()),
                    itemContent = ComposableLambdaImpl(
                        -1117249557,
                        true,
                        VideoInfoContentItems4(14.toByte(), dataList, entryIndex),
                    )
                )

                // The footer is added after the data items, so it is the last item of the grid; it
                // gets the same data list and the current loadState, plus a load callback built
                // from the view model.
                val pageHelper = vm.pageHelper
                getValue.loadMoreItem(
                    pageHelper.dataList as SnapshotStateList<*>,
                    pageHelper.loadState,
                    BookReadPageLambda5(vm, 25.toByte())
                )
            }
            1 -> {
                val data = first as TimeLineData
                val entryIndex = second as Function1<*, *>
                val getValue = p1 as LazyListIntervalContent

                val timeLineList = data.timeLineList
                getValue.items(
                    count = timeLineList.size,
                    key = null,
                    contentType = VideoInfoContentItems3(timeLineList, 11.toByte()),
                    itemContent = ComposableLambdaImpl(
                        802480018,
                        true,
                        VideoInfoContentItems4(15.toByte(), timeLineList, entryIndex),
                    )
                )
            }
            // p1 is not used here; the String captured in second is passed unchanged to loadData.
            2 -> {
                val vm = first as SiliTopicInfoVM
                vm.loadData(second as String)
            }
            3 -> {
                val vm = first as SiliTopicInfoVM
                val entryIndex = second as Function1<*, *>
                val getValue = p1 as LazyGridIntervalContent

                // Header rows are added only for non-blank text, so data indexes shift with them:
                // with a title and a description both present, the first data item is grid item 2,
                // and with neither it is item 0.
                if (vm.title.isNotBlank()) {
                    getValue.item(
                        span = AppVMLambda0(3.toByte()),
                        content = ComposableLambdaImpl(
                            544880193,
                            true,
                            SiliTopicInfoPageLambda8(vm, 0.toByte()),
                        ),
                    )
                }

                if (vm.content.isNotBlank()) {
                    getValue.item(
                        span = AppVMLambda0(4.toByte()),
                        content = ComposableLambdaImpl(
                            1994510122,
                            true,
                            SiliTopicInfoPageLambda8(vm, 1.toByte()),
                        ),
                    )
                }

                // Unlike branches 0 and 4, this list comes straight from the view model, and its
                // footer gets the fixed NO_MORE state and no load callback.
                val dataList = vm.dataList
                getValue.items(
                    count = dataList.size,
                    key = null,
                    span = null,
                    contentType = VideoInfoContentItems3(dataList, 12.toByte()),
                    itemContent = ComposableLambdaImpl(
                        -1117249557,
                        true,
                        VideoInfoContentItems4(16.toByte(), dataList, entryIndex),
                    )
                )

                // 底部加载提示
                getValue.loadMoreItem(
                    dataList,
                    LoadMoreState.NO_MORE
                )
            }
            4 -> {
                val vm = first as SiliTopicListVM
                val entryIndex = second as Function1<*, *>
                val getValue = p1 as LazyGridIntervalContent

                val dataList = vm.pageHelper.dataList as SnapshotStateList<*>
                getValue.items(
                    count = dataList.size,
                    key = null,
                    span = null,
                    contentType = VideoInfoContentItems3(dataList, 13.toByte()),
                    itemContent = ComposableLambdaImpl(
                        -1117249557,
                        true,
                        VideoInfoContentItems4(17.toByte(), dataList, entryIndex),
                    )
                )

                val pageHelper = vm.pageHelper
                getValue.loadMoreItem(
                    pageHelper.dataList as SnapshotStateList<*>,
                    pageHelper.loadState,
                    BookReadPageLambda5(vm, 27.toByte())
                )
            }
            // p1 must be a Float; the Job returned by launch is not kept, so nothing here waits
            // for or cancels the coroutine.
            5 -> {
                val scope = first as CoroutineScope
                val state = second as LazyGridState
                val floatValue = p1 as Float

                scope.launch(
                    block = ZoomStateApplyGesture23(state, floatValue, null, 2.toByte())
                )
            }
            else -> {
                val function = first as Function2<Any?, Any?, Any?>
                val state = second as MutableState<*>
                val content = p1 as LazyListIntervalContent
                // The Dp is read from the state each time invoke runs, and a value of another type
                // throws a ClassCastException.
                val value = state.value as Dp
                function.invoke(content, value)
            }
        }
        return Unit
    }
}
