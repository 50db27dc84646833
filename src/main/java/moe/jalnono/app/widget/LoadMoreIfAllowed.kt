/*
 * Invokes call only when canLoadMore reports that the given state allows loading.
 */
package moe.jalnono.app.widget

suspend fun loadMoreIfAllowed(
    state: LoadMoreState,
    call: () -> Unit
) {
    if (!canLoadMore(state)) {
        return
    }

    call()
}
