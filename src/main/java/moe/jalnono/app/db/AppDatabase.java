/*
 * Declares the Room database over nine entity classes at schema version 17, with an automatic
 * migration from version 8 to 9. Callers reach the tables only through the abstract DAO getters
 * below.
 */
package moe.jalnono.app.db;

import androidx.room3.AutoMigration;
import androidx.room3.Database;
import androidx.room3.RoomDatabase;

import moe.jalnono.app.db.dao.BookmarksDao;
import moe.jalnono.app.db.dao.BrowsingDao;
import moe.jalnono.app.db.dao.FavoriteCollectionDao;
import moe.jalnono.app.db.dao.FavoriteItemDao;
import moe.jalnono.app.db.dao.InfoPageDao;
import moe.jalnono.app.db.dao.LocalDataDao;
import moe.jalnono.app.db.dao.MangaConfigDao;
import moe.jalnono.app.db.dao.PlayHistoryDao;
import moe.jalnono.app.db.dao.SearchDao;
import moe.jalnono.app.db.dao.SyncOutboxDao;
import moe.jalnono.app.db.entity.BookMarks;
import moe.jalnono.app.db.entity.BrowsingHistory;
import moe.jalnono.app.db.entity.FavoriteCollection;
import moe.jalnono.app.db.entity.FavoriteItem;
import moe.jalnono.app.db.entity.InfoPage;
import moe.jalnono.app.db.entity.MangaConfig;
import moe.jalnono.app.db.entity.PlayHistory;
import moe.jalnono.app.db.entity.SearchHistory;
import moe.jalnono.app.db.entity.SyncOutboxEntry;

/**
 * AppDatabase_Impl, Room's generated form kept by hand, implements each getter, and each getter
 * returns the DAO for one group of tables.
 */
@Database(
        entities = {InfoPage.class, BrowsingHistory.class, PlayHistory.class, SearchHistory.class, MangaConfig.class,
                BookMarks.class, SyncOutboxEntry.class, FavoriteCollection.class, FavoriteItem.class},
        version = 17,
        autoMigrations = {@AutoMigration(from = 8, to = 9)})
public abstract class AppDatabase extends RoomDatabase {
    /**
     * The opened database; getDatabase() in DBHelper.kt assigns it on first use.
     */
    public static AppDatabase _database;

    public abstract BookmarksDao getBookMarksDao();

    public abstract BrowsingDao getBrowsingDao();

    public abstract FavoriteCollectionDao getFavoriteCollectionDao();

    public abstract FavoriteItemDao getFavoriteItemDao();

    public abstract InfoPageDao getInfoPageDao();

    // The DAO returned here deletes whole tables and counts rows across the other entities'
    // tables; its table names are fixed strings in LocalDataDao_Impl, so a new entity's table is
    // neither cleared nor counted until added there.
    public abstract LocalDataDao getLocalDataDao();

    // Its implementation reads and deletes configs by path_word and saves with INSERT OR REPLACE.
    public abstract MangaConfigDao getMangaConfigDao();

    public abstract PlayHistoryDao getPlayHistoryDao();

    public abstract SearchDao getSearchDao();

    public abstract SyncOutboxDao getSyncOutboxDao();
}
