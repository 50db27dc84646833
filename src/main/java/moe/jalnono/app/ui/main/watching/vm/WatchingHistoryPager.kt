/*
 * Each call builds a new play-history paging source over all FavoriteStatus names, filtered by
 * type.
 */
package moe.jalnono.app.ui.main.watching.vm

import moe.jalnono.app.db.getDatabase

import moe.jalnono.app.favorite.FavoriteStatus

class WatchingHistoryPager(
    private val type: Int
) {
    operator fun invoke() = getDatabase().getPlayHistoryDao().pagerMerged(FavoriteStatus.names, type)
}
