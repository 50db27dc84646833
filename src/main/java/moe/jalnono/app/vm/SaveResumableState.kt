/*
 * Helpers that write the last resumable route and its metadata, or the access and refresh tokens,
 * into a caller-supplied MutablePreferences. Another helper deletes outbox rows matched by
 * resource and record key. The preference helpers only change the passed object, so whether the
 * values are saved depends on the caller's edit.
 */
package moe.jalnono.app.vm

import androidx.datastore.preferences.core.MutablePreferences
import androidx.sqlite.SQLiteConnection
import moe.jalnono.app.AUTH_ACCESS_TOKEN
import moe.jalnono.app.AUTH_REFRESH_TOKEN
import moe.jalnono.app.LAST_RESUMABLE_META_DATA
import moe.jalnono.app.LAST_RESUMABLE_ROUTE_DATA
import moe.jalnono.app.SPLASH_IMAGE_KEY

internal suspend fun saveLastResumableRoute(
    preferences: MutablePreferences,
    routeData: String,
    metaData: String
) {
    preferences[LAST_RESUMABLE_ROUTE_DATA] = routeData
    preferences[LAST_RESUMABLE_META_DATA] = metaData
}

internal suspend fun saveAuthTokens(
    preferences: MutablePreferences,
    accessToken: String,
    refreshToken: String
) {
    val key = SPLASH_IMAGE_KEY
    preferences[AUTH_ACCESS_TOKEN] = accessToken
    preferences[AUTH_REFRESH_TOKEN] = refreshToken
}

internal suspend fun deleteOutboxRecord(
    connection: SQLiteConnection,
    resource: String,
    recordKey: String
) {
    val statement = connection.prepare("DELETE FROM tb_sync_outbox WHERE resource = ? AND record_key = ?")
    try {
        // Placeholders are 1-based: 1 is resource and 2 is record_key.
        statement.bindText(1, resource)
        statement.bindText(2, recordKey)
        // One step runs the delete; if no row matches, the call simply deletes nothing.
        statement.step()
    } finally {
        // Closing in finally releases the prepared statement even when binding or stepping throws.
        statement.close()
    }
}
