/*
 * Packs many small, unrelated functions into one (Any?) -> Any? object, and classId picks which
 * one runs on each invoke. Each branch casts arg to the type it expects, so pairing an id with the
 * wrong argument type fails with a ClassCastException. Branches that take a List rebuild a state
 * object from positional items, so the indices each branch reads must match the order in which the
 * list was filled. Ids 0 to 28 have their own branches, and any other id treats arg as an XML
 * element.
 */
package moe.jalnono.app.vm

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.unit.IntSize
import androidx.tracing.Trace
import moe.jalnono.app.ui.book.utils.BookReaderDirection
import moe.jalnono.app.ui.manga.utils.MangaReaderDirection
import moe.jalnono.app.ui.video.silisili.vm.SiliTopicInfoVM
import moe.jalnono.app.ui.video.silisili.vm.SiliTopicListVM
import moe.jalnono.app.utils.EpisodeMerger.EpisodeKey
import moe.jalnono.app.utils.SystemValueState
import moe.jalnono.app.widget.reader.BookReaderBoxState
import moe.jalnono.app.widget.reader.state.MangaReaderState
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.videoplayer.PlayerControlState
import moe.jalnono.app.widget.videoplayer.Progress
import moe.jalnono.app.widget.videoplayer.VideoPlayerState
import okio.internal.ZipEntry
import okio.internal.ZipFilesKt
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.vector.xmldom.ElementImpl
import org.w3c.dom.Node

// Kotlin type: (Any?) -> Any?
class AppVmLambda0(
  val classId: Byte,
) : Function1<Any?, Any?> {

  override fun invoke(arg: Any?): Any? {
    when (classId.toInt()) {
      0 -> {
        // Takes a Throwable, logs its message with the same text that onResume uses for a failed
        // source host refresh, and returns Unit.
        val e = arg as Throwable
        Trace.logD("刷新源域名失败：${e.message}")
        return Unit
      }
      1 -> {
        // Ids 1, 6, 7, 8, 11 and 21 ignore arg and return Unit.
        return Unit
      }
      2 -> {
        return SiliTopicInfoVM()
      }
      3 -> {
        // Ids 3, 4 and 12 give an item the full line span of the grid.
        return GridItemSpan((arg as LazyGridItemSpanScope).maxLineSpan)
      }
      4 -> {
        return GridItemSpan((arg as LazyGridItemSpanScope).maxLineSpan)
      }
      5 -> {
        return SiliTopicListVM()
      }
      6 -> {
        return Unit
      }
      7 -> {
        return Unit
      }
      8 -> {
        return Unit
      }
      9 -> {
        // A null index becomes Float.MAX_VALUE, so under an ascending sort on this value, keys
        // without an index come after every indexed key.
        return (arg as EpisodeKey).index ?: Float.MAX_VALUE
      }
      10 -> {
        val list = arg as List<*>
        // Only list[0] goes to the constructor; the time text and battery progress are set after
        // construction.
        val state = SystemValueState(list[0] as String)
        state.timeText = list[1] as String
        state.batteryProgress = list[2] as Int
        return state
      }
      11 -> {
        return Unit
      }
      12 -> {
        return GridItemSpan((arg as LazyGridItemSpanScope).maxLineSpan)
      }
      13 -> {
        // Ids 13 and 14 return minus half of arg, and ids 15, 16, 22 and 23 return half. Integer
        // division truncates toward zero, so 7 gives -3 and 3.
        return -(arg as Int) / 2
      }
      14 -> {
        return -(arg as Int) / 2
      }
      15 -> {
        return (arg as Int) / 2
      }
      16 -> {
        return (arg as Int) / 2
      }
      17 -> {
        val list = arg as List<*>
        // Positions 6 and 7 are crossed here: list[7] is the seventh constructor argument and the
        // direction list[6] is the eighth.
        return BookReaderBoxState(
          list[0] as Boolean,
          list[1] as Boolean,
          list[2] as Boolean,
          list[3] as Boolean,
          list[4] as Boolean,
          list[5] as Boolean,
          list[7] as Boolean,
          list[6] as BookReaderDirection,
        )
      }
      18 -> {
        val list = arg as List<*>
        // Only list[0] goes to the constructor; items 1 to 16 are assigned to properties one after
        // another.
        val state = MangaReaderState(list[0] as String)
        state.readerDirection = list[1] as MangaReaderDirection
        state.touchKey = list[2] as Boolean
        state.directionKey = list[3] as Boolean
        state.pageKey = list[4] as Boolean
        state.volumeKey = list[5] as Boolean
        state.clickKey = list[6] as Boolean
        state.curPageIndex = list[7] as Int
        state.sliderProgress = list[8] as Float
        state.maxPageIndex = list[9] as Int
        state.showDirectionChangeDialog = list[10] as Boolean
        state.showGUI = list[11] as Boolean
        state.chapterName = list[12] as String
        state.showChapterSheet = list[13] as Boolean
        state.touchZoom = list[14] as Boolean
        state.curlPageAnime = list[15] as Boolean
        state.curlPageFollowFinger = list[16] as Boolean
        return state
      }
      19 -> {
        val list = arg as List<*>
        // The constructor receives list[2], list[3] and list[1] in that order, then a lambda that
        // reads list[0] each time it is called.
        val state = ReaderPagerState(
          list[2] as Float,
          list[3] as Float,
          list[1] as Float,
        ) { list[0] as Int }
        // list[4] is the width and list[5] the height.
        state.contentSize = IntSize(list[4] as Int, list[5] as Int)
        return state
      }
      20 -> {
        val list = arg as List<*>
        // list[0] is the only Int and is passed sixth; the Booleans go in the order list[2],
        // list[1], list[3], list[4], list[5], with list[6] last.
        return PlayerControlState(
          list[2] as Boolean,
          list[1] as Boolean,
          list[3] as Boolean,
          list[4] as Boolean,
          list[5] as Boolean,
          list[0] as Int,
          list[6] as Boolean,
        )
      }
      21 -> {
        return Unit
      }
      22 -> {
        return (arg as Int) / 2
      }
      23 -> {
        return (arg as Int) / 2
      }
      24 -> {
        val list = arg as List<*>
        // Items 2 to 5 make up the Progress, while items 0 and 1 go straight to VideoPlayerState.
        val progress = Progress(
          list[2] as Float,
          list[3] as Long,
          list[4] as Long,
          list[5] as Long,
        )
        return VideoPlayerState(list[0] as Float, list[1] as Boolean, progress)
      }
      25 -> {
        return ZipFilesKt.keepPath((arg as ZipEntry).canonicalPath)
      }
      26 -> {
        // Id 26 accepts any argument, while id 27 throws every time and never returns a value.
        return true
      }
      27 -> {
        throw IllegalStateException("Android platform doesn't support SVG format.")
      }
      28 -> {
        return (arg as ResourceItem).path
      }
      else -> {
        // Reached by every id outside 0 to 28; true only when the element's DOM node is named
        // item.
        return ((arg as ElementImpl).delegate as Node).nodeName == "item"
      }
    }
  }
}
