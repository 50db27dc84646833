/*
 * Order matters here: ItemMenuRowClickAction dispatches on ordinals 0 to 4.
 */
package moe.jalnono.app.ui.items;

public enum MenuAction {
    DELETE_PROGRESS,
    ADD_DROPPED,
    ENTER_FAVORITES,
    CANCEL_CURRENT,
    ADD_TO_COLLECTIONS
}
