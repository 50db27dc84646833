/*
 * Turns a tile index into a route and passes it to navigator. Index 0 opens FCPTodayNewVideosRoute
 * and 1 opens VideoRankingPageRoute. Any other index builds a VideoHotTagsPageRoute from
 * labels[index] and urls[index], so both lists must reach that index.
 */
package moe.jalnono.app.ui.main.street.video

import kotlin.Unit

import moe.jalnono.app.nav.FCPTodayNewVideosRoute
import moe.jalnono.app.nav.VideoHotTagsPageRoute
import moe.jalnono.app.nav.VideoRankingPageRoute

class KingKongItemClick(
    val navigator: Function1<Any?, Unit>,
    val index: Int,
    val labels: List<String>,
    val urls: List<String>
) : Function0<Unit> {

    override fun invoke() {
        val route: Any = if (index != 0) {
            if (index != 1) {
                VideoHotTagsPageRoute(labels[index], urls[index])
            } else {
                VideoRankingPageRoute()
            }
        } else {
            FCPTodayNewVideosRoute.INSTANCE
        }
        navigator.invoke(route)
    }
}
