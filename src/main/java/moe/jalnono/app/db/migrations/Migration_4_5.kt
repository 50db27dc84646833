/*
 * Migrates version 4 to 5: adds and backfills video_history.create_time.
 */
package moe.jalnono.app.db.migrations

import androidx.sqlite.execSQL
import moe.jalnono.app.db.Migration
import moe.jalnono.app.utils.curTime

val MIGRATION_4_5 = Migration(4, 5) { connection ->
    val curTime = curTime
    val table = "video_history"
    connection.execSQL("ALTER TABLE $table ADD `create_time` INTEGER NOT NULL DEFAULT -1")
    // Positive last_time is copied; otherwise every row gets the one timestamp read at start.
    connection.execSQL("UPDATE $table SET create_time = (case WHEN last_time > 0 then last_time else $curTime END)")
}
