package moe.jalnono.app.db;

import androidx.room3.RoomDatabase;

import moe.jalnono.app.db.dao.BookmarksDao_Impl;
import moe.jalnono.app.db.dao.BrowsingDao_Impl;
import moe.jalnono.app.db.dao.FavoriteCollectionDao_Impl;
import moe.jalnono.app.db.dao.FavoriteItemDao_Impl;
import moe.jalnono.app.db.dao.InfoPageDao_Impl;
import moe.jalnono.app.db.dao.LocalDataDao_Impl;
import moe.jalnono.app.db.dao.MangaConfigDao_Impl;
import moe.jalnono.app.db.dao.PlayHistoryDao_Impl;
import moe.jalnono.app.db.dao.SearchDao_Impl;
import moe.jalnono.app.db.dao.SyncOutboxDao_Impl;

/**
 * Room generates the subclass that implements each getter, and each getter returns the DAO for one
 * group of tables.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * Holds null until something assigns it; this class never does.
     */
    public static AppDatabase _database;

    public abstract BookmarksDao_Impl getBookMarksDao();

    public abstract BrowsingDao_Impl getBrowsingDao();

    public abstract FavoriteCollectionDao_Impl getFavoriteCollectionDao();

    public abstract FavoriteItemDao_Impl getFavoriteItemDao();

    public abstract InfoPageDao_Impl getInfoPageDao();

    public abstract LocalDataDao_Impl getLocalDataDao();

    public abstract MangaConfigDao_Impl getMangaConfigDao();

    public abstract PlayHistoryDao_Impl getPlayHistoryDao();

    public abstract SearchDao_Impl getSearchDao();

    public abstract SyncOutboxDao_Impl getSyncOutboxDao();
}
