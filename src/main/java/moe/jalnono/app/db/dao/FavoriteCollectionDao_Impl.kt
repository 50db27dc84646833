package moe.jalnono.app.db.dao

import androidx.room3.RoomDatabase
import androidx.room3.util.performSuspending
import moe.jalnono.app.api.server.GetByNameLambda
import moe.jalnono.app.db.entity.FavoriteCollection

/**
 * 收藏夹表 DAO 实现。
 */
class FavoriteCollectionDao_Impl(
    val __db: RoomDatabase,
) {
    /**
     * FavoriteCollectionDaoDeleteLambda uses this adapter when its kind is nonzero, and the delete
     * adapter below when kind is 0.
     */
    val __insertAdapterOfFavoriteCollection: BrowsingHistoryInsertAdapter =
        BrowsingHistoryInsertAdapter(3)

    val __deleteAdapterOfFavoriteCollection: EntityDeleteAdapter =
        EntityDeleteAdapter(2)

    // 只读、不开事务地按名称查询收藏夹
    suspend fun getByName(name: String): FavoriteCollection? =
        performSuspending(
            __db,
            true,
            false,
            GetByNameLambda(name, null, 4),
        )
}
