/*
 * Each call builds a new favorites paging source for one collection name and data type.
 */
package moe.jalnono.app.ui.main.watching.vm

import moe.jalnono.app.db.getDatabase

class WatchingFavoritePager(
    private val type: Int,
    private val collectionName: String
) {
    operator fun invoke() =
        getDatabase().getFavoriteItemDao().pagerMergedByCollection(collectionName, type)
}
