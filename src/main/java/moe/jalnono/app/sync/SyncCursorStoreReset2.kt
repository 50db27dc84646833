/*
 * Helpers for sync and settings state: some set or remove fixed keys on a MutablePreferences, some
 * run raw SQL on a SQLiteConnection and map the rows into PlayHistory or SearchHistory or count
 * outbox rows, and one sets the icon colors of the system bars. Each SQL helper prepares a
 * statement, steps it and closes it in a finally block, so the statement is released even when a
 * column lookup or read throws. The preference helpers only change the MutablePreferences passed
 * to them, so the changes last only if the caller writes that object back, as inside a DataStore
 * edit block.
 */
package moe.jalnono.app.sync

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.core.view.WindowCompat
import androidx.datastore.preferences.core.MutablePreferences
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import moe.jalnono.app.*
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.db.entity.SearchHistory
import moe.jalnono.app.utils.theme.StatusBarUtils
import moe.jalnono.app.utils.theme.StatusTheme
import moe.jalnono.app.utils.theme.Theme

fun resetSyncPreferences(preferences: MutablePreferences) {
    // Both keys of each resource's pair are cleared, and then the global last-sync time and cursor
    // owner id are cleared, so no sync cursor state is left.
    SyncCursorStore.keysByResource.values.forEach { keys ->
        preferences.remove(keys.first)
        preferences.remove(keys.second)
    }
    preferences.remove(SYNC_LAST_TIME)
    preferences.remove(SYNC_CURSOR_OWNER_USER_ID)
}

fun loadPlayHistory(connection: SQLiteConnection): List<PlayHistory> {
        val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM tb_play_history")
        try {
            // Column positions are looked up by name once, before the row loop;
            // getColumnIndexOrThrow throws if a column is absent, and the finally block still
            // closes the statement.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
            val _columnIndexOfInfoPath: Int = getColumnIndexOrThrow(_stmt, "info_path")
            val _columnIndexOfPlayingPath: Int = getColumnIndexOrThrow(_stmt, "playing_path")
            val _columnIndexOfEpName: Int = getColumnIndexOrThrow(_stmt, "ep_name")
            val _columnIndexOfEpData: Int = getColumnIndexOrThrow(_stmt, "ep_data")
            val _columnIndexOfProgressText: Int = getColumnIndexOrThrow(_stmt, "progress_text")
            val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
            val _columnIndexOfDateTime: Int = getColumnIndexOrThrow(_stmt, "date_time")
            val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
            val _columnIndexOfDataType: Int = getColumnIndexOrThrow(_stmt, "data_type")
            val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
            val _result: MutableList<PlayHistory> = mutableListOf<PlayHistory>()
            // step returns true while a row is available, so an empty table gives an empty list.
            while (_stmt.step()) {
                val _item: PlayHistory
                // Integer columns are read as Long; toInt keeps only the low 32 bits, so id,
                // dataType and sourceType rely on stored values fitting in an Int.
                _item = PlayHistory(
                    id = _stmt.getLong(_columnIndexOfId).toInt(),
                    name = _stmt.getText(_columnIndexOfName),
                    cover = _stmt.getText(_columnIndexOfCover),
                    infoPath = _stmt.getText(_columnIndexOfInfoPath),
                    playingPath = _stmt.getText(_columnIndexOfPlayingPath),
                    epName = _stmt.getText(_columnIndexOfEpName),
                    epData = _stmt.getText(_columnIndexOfEpData),
                    progressText = _stmt.getText(_columnIndexOfProgressText),
                    progress = _stmt.getLong(_columnIndexOfProgress),
                    dateTime = _stmt.getLong(_columnIndexOfDateTime),
                    createTime = _stmt.getLong(_columnIndexOfCreateTime),
                    dataType = _stmt.getLong(_columnIndexOfDataType).toInt(),
                    sourceType = _stmt.getLong(_columnIndexOfSourceType).toInt(),
                )
                _result.add(_item)
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

fun clearSearchHistory(connection: SQLiteConnection) {
        // With no WHERE clause this deletes every row in tb_search, and a single step runs it.
        val _stmt: SQLiteStatement = connection.prepare("DELETE FROM tb_search")
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

fun loadRecentSearches(connection: SQLiteConnection): List<SearchHistory> {
        val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM tb_search ORDER BY update_time DESC LIMIT ?")
        try {
            var _argIndex: Int = 1
            // Bind indexes start at 1, and binding the LIMIT placeholder to 10 returns at most the
            // ten searches with the newest update_time.
            _stmt.bindLong(_argIndex, 10L)
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfKeyword: Int = getColumnIndexOrThrow(_stmt, "keyword")
            // The table column is named times, but its value goes into the count field.
            val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "times")
            val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "update_time")
            val _result: MutableList<SearchHistory> = mutableListOf<SearchHistory>()
            while (_stmt.step()) {
                val _item: SearchHistory
                _item = SearchHistory(
                    id = _stmt.getLong(_columnIndexOfId).toInt(),
                    count = _stmt.getLong(_columnIndexOfCount).toInt(),
                    updateTime = _stmt.getLong(_columnIndexOfUpdateTime),
                    keyword = _stmt.getText(_columnIndexOfKeyword),
                )
                _result.add(_item)
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

fun countSyncOutboxRows(connection: SQLiteConnection): Int {
        val _stmt: SQLiteStatement = connection.prepare("SELECT COUNT(*) FROM tb_sync_outbox")
        try {
            val _result: Int
            // COUNT(*) yields one row even for an empty table, which reads as 0; the else branch
            // also returns 0 if no row comes back.
            if (_stmt.step()) {
                _result = _stmt.getLong(0).toInt()
            } else {
                _result = 0
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

/**
 * Same query and the same mapping as countSyncOutboxRows, so both return the same count.
 */
fun countSyncOutboxRowsAlt(connection: SQLiteConnection): Int {
        val _stmt: SQLiteStatement = connection.prepare("SELECT COUNT(*) FROM tb_sync_outbox")
        try {
            val _result: Int
            if (_stmt.step()) {
                _result = _stmt.getLong(0).toInt()
            } else {
                _result = 0
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

fun removePendingLocalDataDecision(preferences: MutablePreferences) {
    preferences.remove(PENDING_LOCAL_DATA_DECISION)
}

fun setPendingLocalDataDecision(preferences: MutablePreferences) {
    preferences[PENDING_LOCAL_DATA_DECISION] = true
}

fun setOnboardingAuthShown(preferences: MutablePreferences) {
    preferences[ONBOARDING_AUTH_SHOWN] = true
}

fun setBookReaderGreenEyesOff(preferences: MutablePreferences) {
    preferences[BOOK_READER_GREEN_EYES] = false
}

fun setBookReaderGreenEyesOn(preferences: MutablePreferences) {
    preferences[BOOK_READER_GREEN_EYES] = true
}

fun clearGlobalProxy(preferences: MutablePreferences) {
    // The proxy is turned off and its path, name and password are set to empty strings rather than
    // removed, so later reads see blank values instead of missing keys.
    preferences[GLOBAL_NETWORK_PROXY] = false
    preferences[GLOBAL_PROXY_PATH] = ""
    preferences[GLOBAL_PROXY_NAME] = ""
    preferences[GLOBAL_PROXY_PASSWORD] = ""
}

fun setHomeMangaApiDefault(preferences: MutablePreferences) {
    preferences[HOME_MANGA_API] = "default"
}

fun setHomeMangaApiRela(preferences: MutablePreferences) {
    preferences[HOME_MANGA_API] = "rela"
}

/**
 * The three orientation setters store the codes 0, 1 and 2; whatever reads BOOK_READER_ORIENTATION
 * must use the same codes.
 */
fun setBookReaderOrientation0(preferences: MutablePreferences) {
    preferences[BOOK_READER_ORIENTATION] = 0
}

fun setBookReaderOrientation1(preferences: MutablePreferences) {
    preferences[BOOK_READER_ORIENTATION] = 1
}

fun setBookReaderOrientation2(preferences: MutablePreferences) {
    preferences[BOOK_READER_ORIENTATION] = 2
}

fun setThemeModeLight(preferences: MutablePreferences) {
    // The theme setters write 1 for light, 2 for dark and 0 for system.
    preferences[Theme.THEME_MODE] = 1
}

fun setThemeModeDark(preferences: MutablePreferences) {
    preferences[Theme.THEME_MODE] = 2
}

fun setThemeModeSystem(preferences: MutablePreferences) {
    preferences[Theme.THEME_MODE] = 0
}

// Status bar icons follow the status theme; navigation bar icons follow the app theme.
fun applyStatusBarAppearance(context: Any) {
    val lastTheme = StatusBarUtils.statusTheme
    // Default follows the app's dark mode, Light counts as dark, and any other status theme counts
    // as light; for example, Default with the app in dark mode gives isDark true, so the status
    // bar is not light and its icons are drawn light.
    val isDark = when (lastTheme) {
        StatusTheme.Default -> Theme.appInDarkMode
        is StatusTheme.Light -> true
        else -> false
    }
    // A context that is not a ComponentActivity leaves both bars unchanged.
    if (context is ComponentActivity) {
        val window = context.window
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = !isDark
    }
    // Navigation bar icons are dark only when the app is not in dark mode.
    val useDarkIconValue = !Theme.appInDarkMode
    if (context is ComponentActivity) {
        val window = context.window
        // isNavigationBarContrastEnforced exists only from API 29, hence the version guard;
        // turning it off stops the system from adding its own contrast scrim behind the navigation
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightNavigationBars = useDarkIconValue
    }
}

fun removeLastResumableRoute(preferences: MutablePreferences) {
    // The route and its metadata are removed together, so neither key is left behind without the
    // other.
    preferences.remove(LAST_RESUMABLE_ROUTE_DATA)
    preferences.remove(LAST_RESUMABLE_META_DATA)
}
