package moe.jalnono.app.sync;

import androidx.tracing.Trace;

import java.util.List;

/**
 * Reordering these array entries changes the processing order. FavoriteCollectionsSync is listed
 * directly before FavoriteItemsSync.
 */
public abstract class SyncResources {

    /** Sync resources in the order in which they are processed. */
    public static final List<TypedSyncResource> ordered =
            Trace.listOf(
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
