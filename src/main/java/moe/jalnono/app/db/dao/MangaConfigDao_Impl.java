package moe.jalnono.app.db.dao;

import androidx.room3.RoomDatabase;

@SuppressWarnings({"deprecation", "removal"})
public final class MangaConfigDao_Impl {
    public final RoomDatabase __db;
    public final BrowsingHistoryInsertAdapter __insertAdapterOfMangaConfig;

    public MangaConfigDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter is built once, together with the DAO, and byte 6 selects its variant.
        this.__insertAdapterOfMangaConfig = new BrowsingHistoryInsertAdapter((byte) 6);
    }
}
