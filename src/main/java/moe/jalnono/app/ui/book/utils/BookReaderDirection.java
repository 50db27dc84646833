/*
 * Reader direction choices, each with a byte index; Default and HorizontalPage share index 0, so
 * the index alone cannot tell them apart.
 */
package moe.jalnono.app.ui.book.utils;

public enum BookReaderDirection {
  Default(0),
  HorizontalPage(0),
  VerticalSliding(1),
  RealPage(2);

  public final byte index;

  BookReaderDirection(int index) {
    this.index = (byte) index;
  }
}
