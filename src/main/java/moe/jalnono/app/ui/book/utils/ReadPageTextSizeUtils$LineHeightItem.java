/*
 * Pairs a display name with a line height packed into a long TextUnit value. Equality checks the
 * name and the packed height through TextUnit, and hashCode mixes the same two fields. The
 * constructor takes the height before the name, the reverse of the field order, and a null name
 * makes equals and hashCode throw.
 */
package moe.jalnono.app.ui.book.utils;

import androidx.compose.ui.unit.TextUnit;

public final class ReadPageTextSizeUtils$LineHeightItem {
  public final String name;
  public final long lineHeight;

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ReadPageTextSizeUtils$LineHeightItem)) {
      return false;
    } else {
      ReadPageTextSizeUtils$LineHeightItem item = (ReadPageTextSizeUtils$LineHeightItem) other;
      return this.name.equals(item.name) && TextUnit.equals_impl0(this.lineHeight, item.lineHeight);
    }
  }

  @Override
  public int hashCode() {
    return this.name.hashCode() * 31 + Long.hashCode(this.lineHeight);
  }

  @Override
  public String toString() {
    return "LineHeightItem(name=" + this.name + ", lineHeight=" + TextUnit.toString_impl(this.lineHeight) + ")";
  }

  public ReadPageTextSizeUtils$LineHeightItem(long lineHeight, String name) {
    this.name = name;
    this.lineHeight = lineHeight;
  }
}
