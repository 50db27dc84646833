/*
 * Turns the curl pager one page forward when next is true, otherwise back.
 */
package moe.jalnono.app.ui.manga

import moe.jalnono.app.widget.reader.state.ReaderPagerState

suspend fun scrollCurlPage(state: ReaderPagerState, next: Boolean) {
    if (next) {
        state.scrollNextPage()
    } else {
        state.scrollPrevPage()
    }
}
