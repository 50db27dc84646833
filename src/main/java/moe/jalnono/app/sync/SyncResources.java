/*
 * Exposes one shared list of seven TypedSyncResource singletons, built once when the class loads
 * and kept in the array's order; the class is abstract and holds no other state, so callers read
 * ordered directly.
 */
package moe.jalnono.app.sync;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class SyncResources {

    /** Sync resources in the order in which they are processed. */
    public static final List<TypedSyncResource> ordered =
            CollectionsKt.listOf(
                    new TypedSyncResource[] {
                        PlayHistoriesSync.INSTANCE,
                        BrowsingHistoriesSync.INSTANCE,
                        InfoPagesSync.INSTANCE,
                        MangaConfigsSync.INSTANCE,
                        BookMarksSync.INSTANCE,
                        FavoriteCollectionsSync.INSTANCE,
                        FavoriteItemsSync.INSTANCE
                    });
}
