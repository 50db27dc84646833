/*
 * Maps one fixed Int, set when the object is built, to a single value handed to a shared callback,
 * so one callback can serve many click targets. The values include null, route objects, manga
 * reader directions and a loading error state.
 */
package moe.jalnono.app.ui.search

import moe.jalnono.app.nav.CategoryScreen
import moe.jalnono.app.nav.MangaSettingRoute
import moe.jalnono.app.nav.VersionHistoryPageRoute
import moe.jalnono.app.nav.VideoSettingRoute
import moe.jalnono.app.ui.manga.utils.MangaReaderDirection
import moe.jalnono.app.widget.PageLoadingState

/**
 * Passes a fixed value, chosen by [kind], to [callback] when invoked.
 */
class SearchNavigation(
    private val callback: (Any?) -> Unit,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Kinds 0 and 10 through 15 all pass null, 16 and 17 both pass the video setting route,
        // and any other kind, such as 18 or -1, passes the error state.
        when (kind) {
            0 -> callback(null)
            1 -> callback(CategoryScreen(0))
            2 -> callback(MangaSettingRoute.INSTANCE)
            3 -> callback("")
            4 -> callback(VersionHistoryPageRoute.INSTANCE)
            // Kinds 5 to 9 each pass a different manga reader direction, in the order listed.
            5 -> callback(MangaReaderDirection.VerticalSliding)
            6 -> callback(MangaReaderDirection.VerticalPageSliding)
            7 -> callback(MangaReaderDirection.VerticalPage)
            8 -> callback(MangaReaderDirection.LTRHorizontalPage)
            9 -> callback(MangaReaderDirection.RTLHorizontalPage)
            10 -> callback(null)
            11 -> callback(null)
            12 -> callback(null)
            13 -> callback(null)
            14 -> callback(null)
            15 -> callback(null)
            16 -> callback(VideoSettingRoute.INSTANCE)
            17 -> callback(VideoSettingRoute.INSTANCE)
            else -> callback(PageLoadingState.ERROR)
        }
    }
}
