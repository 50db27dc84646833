/*
 * Three page-curl directions, declared in the order Left, Right, Top.
 */
package moe.jalnono.app.widget.reader;

public enum PageCurlDirection {
    Left,
    Right,
    Top
}
