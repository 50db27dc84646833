package moe.jalnono.app.db.migrations

import androidx.sqlite.SQLiteConnection
import coil3.util.execSQL
import coil3.util.getCurTime
import moe.jalnono.app.db.Migration

val MIGRATION_4_5 = Migration(4, 5) {
    val curTime = getCurTime()
    val table = "video_history"
    execSQL("ALTER TABLE $table ADD `create_time` INTEGER NOT NULL DEFAULT -1")
    // Backfill existing rows with last_time when positive, otherwise the migration's current time.
    execSQL("UPDATE $table SET create_time = (case WHEN last_time > 0 then last_time else $curTime END)")
}
