/*
 * Static table from ReadPageColorName ordinal to switch case number: ordinals 0, 2, 1, 3 and 4 map
 * to cases 1 through 5, and any other slot keeps the default 0.
 */
package moe.jalnono.app.ui.book.utils;

public abstract class ReadPageColorUtils$WhenMappings {
  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[ReadPageColorName.values().length];
    try {
      mapping[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[2] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[1] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[3] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[4] = 5;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
  }
}
