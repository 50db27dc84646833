/*
 * Lists the reader's scroll directions: Prev, Next, or Undefined.
 */
package moe.jalnono.app.widget.reader.types;

public enum ScrollDirection {
    Prev,
    Next,
    Undefined
}
