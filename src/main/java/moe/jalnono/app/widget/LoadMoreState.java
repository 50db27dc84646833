/*
 * Five states of a load-more operation, from idle to no more, complete or error.
 */
package moe.jalnono.app.widget;

public enum LoadMoreState {
    IDLE,
    LOADING,
    NO_MORE,
    COMPLETE,
    ERROR
}
