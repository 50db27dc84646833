/*
 * Immutable holder of three long color values with value equality, so presets built separately
 * still compare equal when all three values match.
 */
package moe.jalnono.app.ui.book.utils;

public final class ReadPageColor {
  public final long textColor;
  public final long backgroundColor;
  public final long otherColor;

  public ReadPageColor(long textColor, long backgroundColor, long otherColor) {
    this.textColor = textColor;
    this.backgroundColor = backgroundColor;
    this.otherColor = otherColor;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ReadPageColor)) return false;
    return textColor == ((ReadPageColor) other).textColor && backgroundColor == ((ReadPageColor) other).backgroundColor && otherColor == ((ReadPageColor) other).otherColor;
  }

  @Override
  public int hashCode() {
    int result = Long.hashCode(textColor);
    // Combines the three field hashes with the usual 31 multiplier in field order, covering the
    // same fields that equals compares.
    result = 31 * result + Long.hashCode(backgroundColor);
    result = 31 * result + Long.hashCode(otherColor);
    return result;
  }

  @Override
  public String toString() {
    // Prints each value as unsigned lowercase hex without leading zeros, e.g. 0xFF000000L shows as
    // ff000000.
    return "ReadPageColor(textColor=" + Long.toHexString(textColor) + ", backgroundColor=" + Long.toHexString(backgroundColor) + ", otherColor=" + Long.toHexString(otherColor) + ")";
  }
}
