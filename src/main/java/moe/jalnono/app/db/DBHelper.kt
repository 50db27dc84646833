package moe.jalnono.app.db

import androidx.room3.Room
import androidx.room3.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.driver.AndroidSQLiteDriver
import kotlinx.coroutines.flow.MutableSharedFlow
import moe.ixtenia.meets.App
import moe.jalnono.app.db.entity.FavoriteCollection
import moe.jalnono.app.db.entity.FavoriteItem
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.db.entity.SearchHistory
import moe.jalnono.app.db.migrations.MIGRATION_1_2
import moe.jalnono.app.db.migrations.MIGRATION_4_5
import moe.jalnono.app.sync.FavoriteCollectionsSync
import moe.jalnono.app.sync.FavoriteItemsSync
import moe.jalnono.app.sync.PlayHistoriesSync

// Builds a Migration whose migrate step runs the given suspend block.
fun Migration(
    startVersion: Int,
    endVersion: Int,
    migrate: suspend (SQLiteConnection) -> Unit,
): Migration = object : Migration(startVersion, endVersion) {

    // Inside this override, migrate names the captured lambda parameter, not this method, so the
    // call runs the block instead of recursing.
    override suspend fun migrate(connection: SQLiteConnection) {
        migrate.invoke(connection)
    }
}

/**
 * The app's database file, opened on first use through the framework's SQLite and kept in
 * [AppDatabase._database].
 */
@Synchronized
fun getDatabase(): AppDatabase = AppDatabase._database
    ?: Room.databaseBuilder<AppDatabase>(App._appContext, "app.db") { AppDatabase_Impl() }
        .setDriver(AndroidSQLiteDriver())
        .addMigrations(MIGRATION_1_2, MIGRATION_4_5)
        .build()
        .also { AppDatabase._database = it }

/** The same database as [getDatabase]. */
val database: AppDatabase
    @JvmName("database") get() = getDatabase()

/** Emits after each local write the sync outbox records; SyncVM answers with a quick push. */
val localWrites = MutableSharedFlow<String>(extraBufferCapacity = 64)

suspend fun AppDatabase.insert(history: PlayHistory) = playHistoryDao.insert(history).also {
    PlayHistoriesSync.markEnqueued(this, history)
    localWrites.tryEmit(PlayHistoriesSync.name)
}

suspend fun AppDatabase.delete(history: PlayHistory) = playHistoryDao.delete(history).also {
    PlayHistoriesSync.markDeleted(this, history)
    localWrites.tryEmit(PlayHistoriesSync.name)
}

/** A keyword searched again adds to its row's times and moves its time forward. */
suspend fun AppDatabase.insert(history: SearchHistory) = searchDao.insert(searchDao.get(history.keyword)?.let { it.copy(times = it.times + history.times, lastTime = history.lastTime) } ?: history)

suspend fun AppDatabase.insert(collection: FavoriteCollection) = favoriteCollectionDao.insert(collection).also {
    FavoriteCollectionsSync.markEnqueued(this, collection)
    localWrites.tryEmit(FavoriteCollectionsSync.name)
}

/** Deletes the collection and the items filed under it. */
suspend fun AppDatabase.delete(collection: FavoriteCollection) {
    favoriteItemDao.getByCollectionName(collection.name).forEach { delete(it) }
    favoriteCollectionDao.delete(collection)
    FavoriteCollectionsSync.markDeleted(this, collection)
    localWrites.tryEmit(FavoriteCollectionsSync.name)
}

/** Writes over the row with the same id, so passing an existing row's id updates it. */
suspend fun AppDatabase.insert(item: FavoriteItem) = favoriteItemDao.upsert(item).also {
    FavoriteItemsSync.markEnqueued(this, item)
    localWrites.tryEmit(FavoriteItemsSync.name)
}

suspend fun AppDatabase.delete(item: FavoriteItem) = favoriteItemDao.delete(item).also {
    FavoriteItemsSync.markDeleted(this, item)
    localWrites.tryEmit(FavoriteItemsSync.name)
}
