/*
 * Runs a reset chosen by a byte variant. Variants 5 and 6 reset the search DAO's sync cursor.
 * Every other value clears all data store preferences, and variant 0 also logs.
 */
package moe.jalnono.app.vm

import androidx.datastore.preferences.core.edit
import androidx.tracing.Trace
import com.ixtenia.shared.data.dataStore
import moe.jalnono.app.db.database

/** 按变体执行对应的重置操作 */
private suspend fun resetSyncCursor(variant: Byte) {
    // The byte is widened to Int so it matches the integer labels, so variant 3 falls through to
    // else and clears preferences.
    when (variant.toInt()) {
        0 -> resetSyncCursorFirst()
        1 -> resetExecuteSql()
        5, 6 -> resetSearchDao()
        else -> dataStore.edit { prefs -> prefs.clear() }
    }
}

private suspend fun resetExecuteSql() {
    dataStore.edit { prefs -> prefs.clear() }
}

/** 清除恢复状态 */
private suspend fun resetSyncCursorFirst() {
    dataStore.edit { prefs -> prefs.clear() }
    Trace.logD("已清除恢复状态")
}

/** 在数据库事务中重置搜索数据 */
private suspend fun resetSearchDao() {
    database.searchDao.resetSyncCursor()
}
