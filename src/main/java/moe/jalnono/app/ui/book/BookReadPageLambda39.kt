/*
 * Wraps two composable lambdas in one Function4 and uses classId to pick which one runs: 0 draws a
 * row of theme choices inside a bottom sheet, and any other value draws one day of a timeline
 * pager. The untyped fields first and second mean different things in each branch. For the sheet
 * they are a reader config state and a coroutine scope, and for the pager they are a timeline view
 * model and an item callback. invoke casts p1 and p2 to the scope and argument its branch expects,
 * so the caller must pass values that match classId.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NightsStay
import androidx.compose.material.icons.filled.SettingsSystemDaydream
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.bean.config.BookReaderConfig
import moe.jalnono.app.bean.silisili.TimeLineData
import moe.jalnono.app.ui.video.silisili.TimeLineOfDayItem
import moe.jalnono.app.ui.video.silisili.vm.AnimeTimeLineVM
import moe.jalnono.app.utils.theme.ThemeMode

@OptIn(ExperimentalMaterial3Api::class)
class BookReadPageLambda39 (
val first: Any,
val second: Any,
val classId: Byte
): Function4<Any?, Any?, Composer, Int, Unit> {
  override fun invoke(p1: Any?, p2: Any?, p3: Composer, p4: Int) {
    // A compiled composable lambda takes the composer and the changed flags after its own arguments.
    when (classId.toInt()) {
      // Any classId other than 0 falls through to the pager branch, so only 0 selects the sheet.
      0 -> {
        val content: @Composable ColumnScope.(SheetState) -> Unit = { sheetState -> Column(this, sheetState) }
        @Suppress("UNCHECKED_CAST")
        val compiled = content as (ColumnScope, SheetState, Composer, Int) -> Unit
        compiled(p1 as ColumnScope, p2 as SheetState, p3, p4)
      }
      else -> {
        val content: @Composable PagerScope.(Int) -> Unit = { page -> HorizontalPager(this, page) }
        @Suppress("UNCHECKED_CAST")
        val compiled = content as (PagerScope, Int, Composer, Int) -> Unit
        compiled(p1 as PagerScope, p2 as Int, p3, p4)
      }
    }
  }

  @Composable
  fun Column(
    sheetScope: ColumnScope,
    sheetState: SheetState
  ): Unit {
    // These casts hold only for the values captured with classId 0; other captured values make
    // them throw ClassCastException.
    @Suppress("UNCHECKED_CAST")
    val configRemember = first as MutableState<BookReaderConfig>
    val coroutineScope = second as CoroutineScope
    // Each entry pairs an icon and a label with the ThemeMode it selects, and the buttons appear
    // in this order.
    val themeList = listOf(
      Triple<ImageVector, String, ThemeMode>(
        Icons.Filled.SettingsSystemDaydream,
        "跟随主题",
        ThemeMode.FollowSystem
      ),
      Triple<ImageVector, String, ThemeMode>(
        Icons.Filled.WbSunny,
        "关闭",
        ThemeMode.LightMode
      ),
      Triple<ImageVector, String, ThemeMode>(
        Icons.Filled.NightsStay,
        "开启",
        ThemeMode.DarkMode
      )
    )
    val color = MaterialTheme.colorScheme.primary
    // Unselected buttons use onSurface at 20% alpha, while the selected one uses the primary
    // color.
    val colorNo = MaterialTheme.colorScheme.onSurface.copy(0.2f)
    Row(
      modifier = Modifier.fillMaxWidth().padding(16.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      for ((ico, text, theme) in themeList) {
        // A button is highlighted only when the config's themeState equals that entry's mode
        // value, and the same tint colors its border, icon and text.
        val tint = when(configRemember.value.themeState) {
          theme.mode -> color
          else -> colorNo
        }
        // weight(1f) splits the row evenly among the entries. clip comes before clickable so the
        // ripple keeps the rounded corners, and the last padding sits inside the click area.
        val modifier1 = Modifier
            .weight(1f)
            .padding(horizontal = 6.dp)
            .border(1.dp, tint, RoundedCornerShape(6.dp))
            .clip(RoundedCornerShape(6.dp))
            .clickable(onClick = { ThemeMode.select(theme, coroutineScope, configRemember) })
            .padding(12.dp)
        Column(
          modifier = modifier1,
          horizontalAlignment = Alignment.Start
        ) {
          Icon(
            imageVector = ico,
            contentDescription = text,
            modifier = Modifier.padding(end = 12.dp),
            tint = tint
          )
          Text(
            text = text,
            color = tint
          )
        }
      }
    }
  }
  @Composable
  fun HorizontalPager(
    pagerScope: PagerScope,
    posit: Int
  ): Unit {
    // posit is the pager page index and is used directly as an index into dataList, so it must be
    // within that list's bounds.
    val vm = first as AnimeTimeLineVM
    @Suppress("UNCHECKED_CAST")
    val onItem = second as (Any?) -> Unit
    val item: TimeLineData = vm.dataList[posit]
    TimeLineOfDayItem(item, { onItem(it) })
  }
  
}
