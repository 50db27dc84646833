/*
 * Holds the selectable text size options: seventeen sp font sizes and four line height presets,
 * both in ascending order so moving one index steps to the next option. The line heights run 1.2,
 * 1.4, 1.8 and 2.4, each paired with its display label.
 */
package moe.jalnono.app.ui.book.utils;

import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.tracing.Trace;

import java.util.List;

public final class ReadPageTextSizeUtils {
  public final List fontSizes;
  public final List lineHeights;

  public ReadPageTextSizeUtils() {
    // Sizes run 13 sp, then 15 to 25 in steps of 1, then 27, 29, 32, 36 and 40, so index 0 is 13
    // sp and the last index, 16, is 40 sp.
    TextUnit[] units = new TextUnit[]{new TextUnit(TextUnitKt.getSp(13)), new TextUnit(TextUnitKt.getSp(15)), new TextUnit(TextUnitKt.getSp(16)), new TextUnit(TextUnitKt.getSp(17)), new TextUnit(TextUnitKt.getSp(18)), new TextUnit(TextUnitKt.getSp(19)), new TextUnit(TextUnitKt.getSp(20)), new TextUnit(TextUnitKt.getSp(21)), new TextUnit(TextUnitKt.getSp(22)), new TextUnit(TextUnitKt.getSp(23)), new TextUnit(TextUnitKt.getSp(24)), new TextUnit(TextUnitKt.getSp(25)), new TextUnit(TextUnitKt.getSp(27)), new TextUnit(TextUnitKt.getSp(29)), new TextUnit(TextUnitKt.getSp(32)), new TextUnit(TextUnitKt.getSp(36)), new TextUnit(TextUnitKt.getSp(40))};
    this.fontSizes = Trace.listOf(units);
    // Line heights are packed as em units
    this.lineHeights = Trace.listOf(new ReadPageTextSizeUtils$LineHeightItem[]{new ReadPageTextSizeUtils$LineHeightItem(TextUnitKt.pack(8589934592L, 1.2F), "小"), new ReadPageTextSizeUtils$LineHeightItem(TextUnitKt.pack(8589934592L, 1.4F), "较小"), new ReadPageTextSizeUtils$LineHeightItem(TextUnitKt.pack(8589934592L, 1.8F), "适中"), new ReadPageTextSizeUtils$LineHeightItem(TextUnitKt.pack(8589934592L, 2.4F), "大")});
  }
}
