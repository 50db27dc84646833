/*
 * Describes a local SQLite database at schema version 17 with nine tables: info pages, browsing
 * history, play history, search keywords, manga settings, bookmarks, a sync outbox, favorite
 * collections and favorite items. Through its open delegate, Room either creates every table and
 * index from scratch or checks an existing file against the same definitions before use. A second
 * set of methods tells Room which tables to watch for changes and which tables to empty on a
 * clear. It also supplies the single automatic migration. The ten DAOs are built lazily around
 * this instance and handed out by the getters at the end, so every query a DAO runs goes through
 * this one database object.
 */
package moe.jalnono.app.db

import androidx.room3.InvalidationTracker
import androidx.room3.RoomOpenDelegate
import androidx.room3.migration.AutoMigrationSpec
import androidx.room3.migration.Migration
import androidx.room3.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.room3.util.TableInfo.Companion.read
import androidx.room3.util.dropFtsSyncTriggers
import androidx.room3.util.performClear
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import moe.jalnono.app.db.dao.BookmarksDao_Impl
import moe.jalnono.app.db.dao.BrowsingDao_Impl
import moe.jalnono.app.db.dao.FavoriteCollectionDao_Impl
import moe.jalnono.app.db.dao.FavoriteItemDao_Impl
import moe.jalnono.app.db.dao.InfoPageDao_Impl
import moe.jalnono.app.db.dao.LocalDataDao_Impl
import moe.jalnono.app.db.dao.MangaConfigDao_Impl
import moe.jalnono.app.db.dao.PlayHistoryDao_Impl
import moe.jalnono.app.db.dao.SearchDao_Impl
import moe.jalnono.app.db.dao.SyncOutboxDao_Impl

/**
 * Unchecked-cast and deprecation warnings are silenced for the whole class, so new warnings of
 * those two kinds in this file will not show up in the build.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is created on first use and then reused, and it gets this database as its only
   * constructor argument. Kotlin's default lazy mode is synchronized, so concurrent first calls
   * still produce a single instance.
   */
  private val _infoPageDao: Lazy<InfoPageDao_Impl> = lazy {
    InfoPageDao_Impl(this)
  }

  /**
   * Backs getBrowsingDao; built once, on the first call.
   */
  private val _browsingDao: Lazy<BrowsingDao_Impl> = lazy {
    BrowsingDao_Impl(this)
  }

  /**
   * Backs getPlayHistoryDao; built once, on the first call.
   */
  private val _playHistoryDao: Lazy<PlayHistoryDao_Impl> = lazy {
    PlayHistoryDao_Impl(this)
  }

  private val _searchDao: Lazy<SearchDao_Impl> = lazy {
    SearchDao_Impl(this)
  }

  /**
   * Backs getMangaConfigDao; built once, on the first call.
   */
  private val _mangaConfigDao: Lazy<MangaConfigDao_Impl> = lazy {
    MangaConfigDao_Impl(this)
  }

  private val _bookmarksDao: Lazy<BookmarksDao_Impl> = lazy {
    BookmarksDao_Impl(this)
  }

  /**
   * Backs getSyncOutboxDao; built once, on the first call.
   */
  private val _syncOutboxDao: Lazy<SyncOutboxDao_Impl> = lazy {
    SyncOutboxDao_Impl(this)
  }

  private val _favoriteCollectionDao: Lazy<FavoriteCollectionDao_Impl> = lazy {
    FavoriteCollectionDao_Impl(this)
  }

  private val _favoriteItemDao: Lazy<FavoriteItemDao_Impl> = lazy {
    FavoriteItemDao_Impl(this)
  }

  /**
   * Backs getLocalDataDao. Its class is registered in both converter maps below, like the other
   * nine DAOs.
   */
  private val _localDataDao: Lazy<LocalDataDao_Impl> = lazy {
    LocalDataDao_Impl(this)
  }

  /**
   * Returns the delegate Room uses to create, migrate, open and validate the file. Its callbacks
   * are the only place here that touches table DDL, so a schema change has to be made both in the
   * CREATE statements and in onValidateSchema.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    // Opens the file as schema version 17. Room compares the hash stored in room_master_table with
    // these two values on open, so any change to a table, column or index below has to change them
    // together with the version.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(17,
        "2f1da9265e2ee4159555a0aa46f75c66", "4efa81ebd37acb908549706fa699d290") {
      // Runs on an empty file. IF NOT EXISTS makes each statement a no-op when the object already
      // exists. The identity row is written last, so a failure partway through leaves no hash
      // behind.
      public override suspend fun createAllTables(connection: SQLiteConnection) {
        // The column named index is backquoted because INDEX is an SQL keyword. source_type
        // defaults to 0, so a row inserted without it is stored as source 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `other_name` TEXT NOT NULL, `img` TEXT NOT NULL, `page_url` TEXT NOT NULL, `data_type` INTEGER NOT NULL, `source_type` INTEGER NOT NULL DEFAULT 0, `flag` TEXT NOT NULL, `area` TEXT NOT NULL, `index` TEXT NOT NULL, `news` TEXT NOT NULL, `summary` TEXT NOT NULL, `type` TEXT NOT NULL, `up_time` TEXT NOT NULL)")
        // Makes (name, data_type, source_type) unique. For example, a second insert of name "A",
        // data_type 1, source_type 0 violates this constraint unless the statement resolves
        // conflicts itself.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_info_name_data_type_source_type` ON `tb_info` (`name`, `data_type`, `source_type`)")
        // Same three-column identity as tb_info. times and the two time columns are plain INTEGER
        // with no default, so every insert must supply them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_browsing` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `cover` TEXT NOT NULL, `data_type` INTEGER NOT NULL, `source_type` INTEGER NOT NULL DEFAULT 0, `describe` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `page_url` TEXT NOT NULL, `times` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_browsing_name_data_type_source_type` ON `tb_browsing` (`name`, `data_type`, `source_type`)")
        // ep_data is the one column in the file with a text default; its DEFAULT '' must stay
        // textually equal to the "''" given in onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_play_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `cover` TEXT NOT NULL, `info_path` TEXT NOT NULL, `playing_path` TEXT NOT NULL, `ep_name` TEXT NOT NULL, `ep_data` TEXT NOT NULL DEFAULT '', `progress_text` TEXT NOT NULL, `progress` INTEGER NOT NULL, `date_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `data_type` INTEGER NOT NULL, `source_type` INTEGER NOT NULL DEFAULT 0)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_play_history_name_data_type_source_type` ON `tb_play_history` (`name`, `data_type`, `source_type`)")
        // A keyword is stored once. The unique index below rejects a second row with the same
        // text, so a repeated search has to update times and update_time on the existing row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT NOT NULL, `times` INTEGER NOT NULL, `update_time` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_search_keyword` ON `tb_search` (`keyword`)")
        // Stores at most one row per path_word, enforced by the unique index below.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_manga_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path_word` TEXT NOT NULL, `direction` INTEGER NOT NULL, `use_custom` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_manga_config_path_word` ON `tb_manga_config` (`path_word`)")
        // A bookmark is identified by four columns together. Two bookmarks differing only in
        // bookmark_text or create_time count as duplicates.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_book_marks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path_word` TEXT NOT NULL, `volume_id` TEXT NOT NULL, `chapter_index` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `bookmark_text` TEXT NOT NULL, `create_time` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_book_marks_path_word_volume_id_chapter_index_progress` ON `tb_book_marks` (`path_word`, `volume_id`, `chapter_index`, `progress`)")
        // This table has no id column. The composite key allows one pending entry per (resource,
        // record_key) pair, so a second insert for the same pair collides on the primary key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_sync_outbox` (`resource` TEXT NOT NULL, `record_key` TEXT NOT NULL, `op` INTEGER NOT NULL, `changed_at` INTEGER NOT NULL, PRIMARY KEY(`resource`, `record_key`))")
        // Non-unique index, so many entries may share resource and changed_at. It serves lookups
        // that filter on resource and order or range on changed_at.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_tb_sync_outbox_resource_changed_at` ON `tb_sync_outbox` (`resource`, `changed_at`)")
        // Collection names are unique. Items below refer to a collection by this name, not by id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_favorite_collections` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `sort_order` INTEGER NOT NULL, `is_default` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_favorite_collections_name` ON `tb_favorite_collections` (`name`)")
        // source_type has no DEFAULT here, unlike the other tables. collection_name is plain text
        // with no foreign key, so renaming or deleting a collection does not touch its items at
        // the database level.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_favorite_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `collection_name` TEXT NOT NULL, `name` TEXT NOT NULL, `cover` TEXT NOT NULL, `info_page_url` TEXT NOT NULL, `data_type` INTEGER NOT NULL, `source_type` INTEGER NOT NULL, `added_at` INTEGER NOT NULL)")
        // The same title may appear in several collections, but only once per collection.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_favorite_items_collection_name_name_data_type_source_type` ON `tb_favorite_items` (`collection_name`, `name`, `data_type`, `source_type`)")
        // Non-unique index over the item identity without the collection, for finding every
        // collection that holds a given title.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_tb_favorite_items_name_data_type_source_type` ON `tb_favorite_items` (`name`, `data_type`, `source_type`)")
        // room_master_table holds a single row that stores the identity hash. Room reads it back
        // on open and compares it with the delegate's first hash string.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f1da9265e2ee4159555a0aa46f75c66')")
      }

      // Drops only the nine entity tables and leaves room_master_table in place. IF EXISTS lets it
      // run on a partially built file.
      public override suspend fun dropAllTables(connection: SQLiteConnection) {
        listOf("tb_info", "tb_browsing", "tb_play_history", "tb_search", "tb_manga_config", "tb_book_marks",
            "tb_sync_outbox", "tb_favorite_collections", "tb_favorite_items").forEach {
          connection.execSQL("DROP TABLE IF EXISTS `$it`")
        }
      }

      // No seed rows are inserted after creation.
      public override suspend fun onCreate(connection: SQLiteConnection) {
      }

      // Hooks the invalidation tracker to this connection so that writes to the tables listed in
      // createInvalidationTracker reach observers.
      public override suspend fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration step. It removes FTS sync triggers so a migration can alter
      // tables without them firing; no table here is declared as FTS.
      public override suspend fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing to do after migrating; the file is still checked by onValidateSchema.
      public override suspend fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table in a fixed order, this builds the expected TableInfo, reads the live one
      // with read(), and compares them. It returns on the first mismatch, so tables later in the
      // list are not checked in that run. The result is valid only if all nine tables match.
      public override suspend fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsInfoInfoPage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, SQL type, not-null flag, primary-key position (0 means not in
        // the key) and default value text. The id column is position 1 of a one-column key.
        _columnsInfoInfoPage.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoInfoPage.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoInfoPage.put("other_name", TableInfo.Column("other_name", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoInfoPage.put("img", TableInfo.Column("img", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoInfoPage.put("page_url", TableInfo.Column("page_url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoInfoPage.put("data_type", TableInfo.Column("data_type", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // The default is compared as text, so "0" must stay exactly what the DDL says after
        // DEFAULT.
        _columnsInfoInfoPage.put("source_type", TableInfo.Column("source_type", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoInfoPage.put("flag", TableInfo.Column("flag", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoInfoPage.put("area", TableInfo.Column("area", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoInfoPage.put("index", TableInfo.Column("index", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoInfoPage.put("news", TableInfo.Column("news", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoInfoPage.put("summary", TableInfo.Column("summary", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoInfoPage.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoInfoPage.put("up_time", TableInfo.Column("up_time", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The set is empty because the DDL declares no foreign keys. Adding one to the table
        // without adding it here makes validation fail.
        val _foreignKeysInfoInfoPage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInfoInfoPage: MutableSet<TableInfo.Index> = mutableSetOf()
        // Unique flag true and ascending order on all three columns, as CREATE UNIQUE INDEX builds
        // it by default.
        _indicesInfoInfoPage.add(TableInfo.Index("index_tb_info_name_data_type_source_type", true,
            listOf("name", "data_type", "source_type"), listOf("ASC", "ASC", "ASC")))
        val _infoInfoPage: TableInfo = TableInfo("tb_info", _columnsInfoInfoPage,
            _foreignKeysInfoInfoPage, _indicesInfoInfoPage)
        // Reads the table's actual columns, foreign keys and indices from the open connection.
        val _existingInfoInfoPage: TableInfo = read(connection, "tb_info")
        // Equality covers columns, foreign keys and indices together, so a changed default, index
        // name or nullability all count as a mismatch.
        if (!_infoInfoPage.equals(_existingInfoInfoPage)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions, so the failing difference can be read straight from the error.
          return RoomOpenDelegate.ValidationResult(false, """
              |tb_info(moe.jalnono.app.db.entity.InfoPage).
              | Expected:
              |""".trimMargin() + _infoInfoPage + """
              |
              | Found:
              |""".trimMargin() + _existingInfoInfoPage)
        }
        val _columnsInfoBrowsing: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInfoBrowsing.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoBrowsing.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoBrowsing.put("cover", TableInfo.Column("cover", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoBrowsing.put("data_type", TableInfo.Column("data_type", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // Matches DEFAULT 0 in tb_browsing's DDL.
        _columnsInfoBrowsing.put("source_type", TableInfo.Column("source_type", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoBrowsing.put("describe", TableInfo.Column("describe", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoBrowsing.put("create_time", TableInfo.Column("create_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoBrowsing.put("update_time", TableInfo.Column("update_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoBrowsing.put("page_url", TableInfo.Column("page_url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoBrowsing.put("times", TableInfo.Column("times", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInfoBrowsing: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInfoBrowsing: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index names must match the DDL exactly, since a renamed index compares as different.
        _indicesInfoBrowsing.add(TableInfo.Index("index_tb_browsing_name_data_type_source_type",
            true, listOf("name", "data_type", "source_type"), listOf("ASC", "ASC", "ASC")))
        val _infoBrowsing: TableInfo = TableInfo("tb_browsing", _columnsInfoBrowsing,
            _foreignKeysInfoBrowsing, _indicesInfoBrowsing)
        val _existingInfoBrowsing: TableInfo = read(connection, "tb_browsing")
        if (!_infoBrowsing.equals(_existingInfoBrowsing)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tb_browsing(moe.jalnono.app.db.entity.BrowsingHistory).
              | Expected:
              |""".trimMargin() + _infoBrowsing + """
              |
              | Found:
              |""".trimMargin() + _existingInfoBrowsing)
        }
        val _columnsInfoPlayHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInfoPlayHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoPlayHistory.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoPlayHistory.put("cover", TableInfo.Column("cover", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoPlayHistory.put("info_path", TableInfo.Column("info_path", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoPlayHistory.put("playing_path", TableInfo.Column("playing_path", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoPlayHistory.put("ep_name", TableInfo.Column("ep_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The default is given as the SQL literal with its quotes, as it appears in the schema,
        // not as the empty Kotlin string.
        _columnsInfoPlayHistory.put("ep_data", TableInfo.Column("ep_data", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoPlayHistory.put("progress_text", TableInfo.Column("progress_text", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoPlayHistory.put("progress", TableInfo.Column("progress", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoPlayHistory.put("date_time", TableInfo.Column("date_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoPlayHistory.put("create_time", TableInfo.Column("create_time", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoPlayHistory.put("data_type", TableInfo.Column("data_type", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // Matches DEFAULT 0 on tb_play_history.
        _columnsInfoPlayHistory.put("source_type", TableInfo.Column("source_type", "INTEGER", true,
            0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInfoPlayHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInfoPlayHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesInfoPlayHistory.add(TableInfo.Index("index_tb_play_history_name_data_type_source_type",
            true, listOf("name", "data_type", "source_type"), listOf("ASC", "ASC", "ASC")))
        val _infoPlayHistory: TableInfo = TableInfo("tb_play_history", _columnsInfoPlayHistory,
            _foreignKeysInfoPlayHistory, _indicesInfoPlayHistory)
        val _existingInfoPlayHistory: TableInfo = read(connection, "tb_play_history")
        if (!_infoPlayHistory.equals(_existingInfoPlayHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tb_play_history(moe.jalnono.app.db.entity.PlayHistory).
              | Expected:
              |""".trimMargin() + _infoPlayHistory + """
              |
              | Found:
              |""".trimMargin() + _existingInfoPlayHistory)
        }
        val _columnsInfoSearch: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInfoSearch.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoSearch.put("keyword", TableInfo.Column("keyword", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoSearch.put("times", TableInfo.Column("times", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoSearch.put("update_time", TableInfo.Column("update_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInfoSearch: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInfoSearch: MutableSet<TableInfo.Index> = mutableSetOf()
        // A one-column unique index, so the keyword alone decides identity.
        _indicesInfoSearch.add(TableInfo.Index("index_tb_search_keyword", true,
            listOf("keyword"), listOf("ASC")))
        val _infoSearch: TableInfo = TableInfo("tb_search", _columnsInfoSearch,
            _foreignKeysInfoSearch, _indicesInfoSearch)
        val _existingInfoSearch: TableInfo = read(connection, "tb_search")
        if (!_infoSearch.equals(_existingInfoSearch)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tb_search(moe.jalnono.app.db.entity.SearchHistory).
              | Expected:
              |""".trimMargin() + _infoSearch + """
              |
              | Found:
              |""".trimMargin() + _existingInfoSearch)
        }
        val _columnsInfoMangaConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInfoMangaConfig.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoMangaConfig.put("path_word", TableInfo.Column("path_word", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoMangaConfig.put("direction", TableInfo.Column("direction", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoMangaConfig.put("use_custom", TableInfo.Column("use_custom", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInfoMangaConfig: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInfoMangaConfig: MutableSet<TableInfo.Index> = mutableSetOf()
        // Unique on path_word alone, as in the CREATE INDEX above.
        _indicesInfoMangaConfig.add(TableInfo.Index("index_tb_manga_config_path_word", true,
            listOf("path_word"), listOf("ASC")))
        val _infoMangaConfig: TableInfo = TableInfo("tb_manga_config", _columnsInfoMangaConfig,
            _foreignKeysInfoMangaConfig, _indicesInfoMangaConfig)
        val _existingInfoMangaConfig: TableInfo = read(connection, "tb_manga_config")
        if (!_infoMangaConfig.equals(_existingInfoMangaConfig)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tb_manga_config(moe.jalnono.app.db.entity.MangaConfig).
              | Expected:
              |""".trimMargin() + _infoMangaConfig + """
              |
              | Found:
              |""".trimMargin() + _existingInfoMangaConfig)
        }
        val _columnsInfoBookMarks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInfoBookMarks.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoBookMarks.put("path_word", TableInfo.Column("path_word", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoBookMarks.put("volume_id", TableInfo.Column("volume_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoBookMarks.put("chapter_index", TableInfo.Column("chapter_index", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoBookMarks.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoBookMarks.put("bookmark_text", TableInfo.Column("bookmark_text", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoBookMarks.put("create_time", TableInfo.Column("create_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInfoBookMarks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInfoBookMarks: MutableSet<TableInfo.Index> = mutableSetOf()
        // The column order in this list matters: an index over the same four columns in a
        // different order does not compare equal.
        _indicesInfoBookMarks.add(TableInfo.Index("index_tb_book_marks_path_word_volume_id_chapter_index_progress",
            true, listOf("path_word", "volume_id", "chapter_index", "progress"), listOf("ASC",
            "ASC", "ASC", "ASC")))
        val _infoBookMarks: TableInfo = TableInfo("tb_book_marks", _columnsInfoBookMarks,
            _foreignKeysInfoBookMarks, _indicesInfoBookMarks)
        val _existingInfoBookMarks: TableInfo = read(connection, "tb_book_marks")
        if (!_infoBookMarks.equals(_existingInfoBookMarks)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tb_book_marks(moe.jalnono.app.db.entity.BookMarks).
              | Expected:
              |""".trimMargin() + _infoBookMarks + """
              |
              | Found:
              |""".trimMargin() + _existingInfoBookMarks)
        }
        val _columnsInfoSyncOutbox: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // resource is position 1 and record_key position 2 of the composite key. Swapping the
        // positions, or the order in PRIMARY KEY(...), fails validation.
        _columnsInfoSyncOutbox.put("resource", TableInfo.Column("resource", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoSyncOutbox.put("record_key", TableInfo.Column("record_key", "TEXT", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoSyncOutbox.put("op", TableInfo.Column("op", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoSyncOutbox.put("changed_at", TableInfo.Column("changed_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInfoSyncOutbox: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInfoSyncOutbox: MutableSet<TableInfo.Index> = mutableSetOf()
        // false marks this index as non-unique, matching the plain CREATE INDEX statement.
        _indicesInfoSyncOutbox.add(TableInfo.Index("index_tb_sync_outbox_resource_changed_at",
            false, listOf("resource", "changed_at"), listOf("ASC", "ASC")))
        val _infoSyncOutbox: TableInfo = TableInfo("tb_sync_outbox", _columnsInfoSyncOutbox,
            _foreignKeysInfoSyncOutbox, _indicesInfoSyncOutbox)
        val _existingInfoSyncOutbox: TableInfo = read(connection, "tb_sync_outbox")
        if (!_infoSyncOutbox.equals(_existingInfoSyncOutbox)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tb_sync_outbox(moe.jalnono.app.db.entity.SyncOutboxEntry).
              | Expected:
              |""".trimMargin() + _infoSyncOutbox + """
              |
              | Found:
              |""".trimMargin() + _existingInfoSyncOutbox)
        }
        val _columnsInfoFavoriteCollections: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInfoFavoriteCollections.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoFavoriteCollections.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoFavoriteCollections.put("sort_order", TableInfo.Column("sort_order", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoFavoriteCollections.put("is_default", TableInfo.Column("is_default", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInfoFavoriteCollections: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInfoFavoriteCollections: MutableSet<TableInfo.Index> = mutableSetOf()
        // Unique on name; collection rows have no other uniqueness constraint.
        _indicesInfoFavoriteCollections.add(TableInfo.Index("index_tb_favorite_collections_name",
            true, listOf("name"), listOf("ASC")))
        val _infoFavoriteCollections: TableInfo = TableInfo("tb_favorite_collections",
            _columnsInfoFavoriteCollections, _foreignKeysInfoFavoriteCollections,
            _indicesInfoFavoriteCollections)
        val _existingInfoFavoriteCollections: TableInfo = read(connection,
            "tb_favorite_collections")
        if (!_infoFavoriteCollections.equals(_existingInfoFavoriteCollections)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tb_favorite_collections(moe.jalnono.app.db.entity.FavoriteCollection).
              | Expected:
              |""".trimMargin() + _infoFavoriteCollections + """
              |
              | Found:
              |""".trimMargin() + _existingInfoFavoriteCollections)
        }
        val _columnsInfoFavoriteItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInfoFavoriteItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoFavoriteItems.put("collection_name", TableInfo.Column("collection_name", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoFavoriteItems.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoFavoriteItems.put("cover", TableInfo.Column("cover", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoFavoriteItems.put("info_page_url", TableInfo.Column("info_page_url", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoFavoriteItems.put("data_type", TableInfo.Column("data_type", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // The default is null here because tb_favorite_items declares none for source_type. Adding
        // DEFAULT 0 to its DDL would require changing this to "0".
        _columnsInfoFavoriteItems.put("source_type", TableInfo.Column("source_type", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoFavoriteItems.put("added_at", TableInfo.Column("added_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInfoFavoriteItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInfoFavoriteItems: MutableSet<TableInfo.Index> = mutableSetOf()
        // The unique per-collection index. It is listed first, but the index set is compared as a
        // set, so order in the code does not matter.
        _indicesInfoFavoriteItems.add(TableInfo.Index("index_tb_favorite_items_collection_name_name_data_type_source_type",
            true, listOf("collection_name", "name", "data_type", "source_type"), listOf("ASC", "ASC",
            "ASC", "ASC")))
        // The second, non-unique index; both must exist in the file for the table to pass.
        _indicesInfoFavoriteItems.add(TableInfo.Index("index_tb_favorite_items_name_data_type_source_type",
            false, listOf("name", "data_type", "source_type"), listOf("ASC", "ASC", "ASC")))
        val _infoFavoriteItems: TableInfo = TableInfo("tb_favorite_items",
            _columnsInfoFavoriteItems, _foreignKeysInfoFavoriteItems, _indicesInfoFavoriteItems)
        val _existingInfoFavoriteItems: TableInfo = read(connection, "tb_favorite_items")
        if (!_infoFavoriteItems.equals(_existingInfoFavoriteItems)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tb_favorite_items(moe.jalnono.app.db.entity.FavoriteItem).
              | Expected:
              |""".trimMargin() + _infoFavoriteItems + """
              |
              | Found:
              |""".trimMargin() + _existingInfoFavoriteItems)
        }
        // Reached only when every table compared equal.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Registers the nine tables for change tracking. The shadow-table and view maps stay empty
   * because this database defines no FTS tables and no views.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_info", "tb_browsing",
        "tb_play_history", "tb_search", "tb_manga_config", "tb_book_marks", "tb_sync_outbox",
        "tb_favorite_collections", "tb_favorite_items")
  }

  /**
   * Deletes all rows from the nine tables and keeps the tables themselves. The false flag fits the
   * fact that no table declares a foreign key.
   */
  public override suspend fun clearAllTables() {
    performClear(this, false, "tb_info", "tb_browsing", "tb_play_history", "tb_search", "tb_manga_config",
        "tb_book_marks", "tb_sync_outbox", "tb_favorite_collections", "tb_favorite_items")
  }

  /**
   * Maps each DAO class to the column type converters it needs. Every list is empty, so no DAO
   * relies on a converter for column values.
   */
  public override fun getRequiredColumnTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(InfoPageDao_Impl::class, emptyList())
    _typeConvertersMap.put(BrowsingDao_Impl::class, emptyList())
    _typeConvertersMap.put(PlayHistoryDao_Impl::class, emptyList())
    _typeConvertersMap.put(SearchDao_Impl::class, emptyList())
    _typeConvertersMap.put(MangaConfigDao_Impl::class, emptyList())
    _typeConvertersMap.put(BookmarksDao_Impl::class, emptyList())
    _typeConvertersMap.put(SyncOutboxDao_Impl::class, emptyList())
    _typeConvertersMap.put(FavoriteCollectionDao_Impl::class, emptyList())
    _typeConvertersMap.put(FavoriteItemDao_Impl::class, emptyList())
    _typeConvertersMap.put(LocalDataDao_Impl::class, emptyList())
    return _typeConvertersMap
  }

  /**
   * Same shape for DAO return types; again no DAO requires a converter.
   */
  public override fun getRequiredDaoReturnTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(InfoPageDao_Impl::class, emptyList())
    _typeConvertersMap.put(BrowsingDao_Impl::class, emptyList())
    _typeConvertersMap.put(PlayHistoryDao_Impl::class, emptyList())
    _typeConvertersMap.put(SearchDao_Impl::class, emptyList())
    _typeConvertersMap.put(MangaConfigDao_Impl::class, emptyList())
    _typeConvertersMap.put(BookmarksDao_Impl::class, emptyList())
    _typeConvertersMap.put(SyncOutboxDao_Impl::class, emptyList())
    _typeConvertersMap.put(FavoriteCollectionDao_Impl::class, emptyList())
    _typeConvertersMap.put(FavoriteItemDao_Impl::class, emptyList())
    _typeConvertersMap.put(LocalDataDao_Impl::class, emptyList())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set: the automatic migration does not depend on any AutoMigrationSpec class.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Supplies only the step from version 8 to 9. The spec map is not read because that step
       * takes no spec.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(AppDatabase_AutoMigration_8_9_Impl(8, 9))
    return _autoMigrations
  }

  /**
   * Each getter returns the lazily built instance, so repeated calls return the same object.
   */
  public override fun getInfoPageDao(): InfoPageDao_Impl = _infoPageDao.value

  public override fun getBrowsingDao(): BrowsingDao_Impl = _browsingDao.value

  public override fun getPlayHistoryDao(): PlayHistoryDao_Impl = _playHistoryDao.value

  public override fun getSearchDao(): SearchDao_Impl = _searchDao.value

  public override fun getMangaConfigDao(): MangaConfigDao_Impl = _mangaConfigDao.value

  /**
   * Returns the instance held in _bookmarksDao.
   */
  public override fun getBookMarksDao(): BookmarksDao_Impl = _bookmarksDao.value

  public override fun getSyncOutboxDao(): SyncOutboxDao_Impl = _syncOutboxDao.value

  /**
   * Returns the same instance on every call, as the other getters do.
   */
  public override fun getFavoriteCollectionDao(): FavoriteCollectionDao_Impl =
      _favoriteCollectionDao.value

  public override fun getFavoriteItemDao(): FavoriteItemDao_Impl = _favoriteItemDao.value

  /**
   * The last getter; LocalDataDao is shared the same way as the others.
   */
  public override fun getLocalDataDao(): LocalDataDao_Impl = _localDataDao.value
}
