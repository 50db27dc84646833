package moe.jalnono.app.db.dao;

import androidx.room3.RoomDatabase;

@SuppressWarnings({"deprecation", "removal"})
public final class LocalDataDao_Impl {
    public final RoomDatabase __db;

    // Holds only the database handle; this class defines no queries.
    public LocalDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
