/*
 * Lists where an item menu is opened from. ItemMenuRowClickAction checks only for CUSTOM.
 */
package moe.jalnono.app.ui.items;

public enum ItemMenuSource {
    WATCHING_TAB,
    WANT_TAB,
    DROPPED_TAB,
    HISTORY,
    CUSTOM
}
