package moe.jalnono.app.db.dao

import moe.jalnono.app.db.entity.FavoriteItem
import moe.jalnono.app.db.entity.PlayHistory

/**
 * 收藏项及其播放记录（可为 null）。
 */
data class FavoriteEntry(
    val item: FavoriteItem,
    val history: PlayHistory?,
)
