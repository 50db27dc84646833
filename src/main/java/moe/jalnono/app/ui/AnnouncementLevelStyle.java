/*
 * Immutable pair of a display label and a color packed into a long, compared by value; the
 * constructor takes color before label, the reverse of the field order.
 */
package moe.jalnono.app.ui;

import androidx.compose.ui.graphics.Color;

import kotlin.ULong;

public final class AnnouncementLevelStyle {
  public final String label;
  public final long color;

  public AnnouncementLevelStyle(long color, String label) {
    this.label = label;
    this.color = color;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AnnouncementLevelStyle)) return false;
    AnnouncementLevelStyle that = (AnnouncementLevelStyle) o;
    if (!label.equals(that.label)) return false;
    // The colors are compared through Kotlin's unsigned-long equality, which matches equal bit
    // patterns; toString prints the color through Compose's Color formatting rather than as a raw
    // number.
    return ULong.equals_impl0(color, that.color);
  }

  @Override
  public int hashCode() {
    int result = label.hashCode();
    result = 31 * result + Long.hashCode(color);
    return result;
  }

  @Override
  public String toString() {
    return "AnnouncementLevelStyle(label=" + label + ", color=" + Color.toString_impl(color) + ")";
  }
}
