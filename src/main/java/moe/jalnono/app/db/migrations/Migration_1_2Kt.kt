/*
 * Builds the schema step from version 1 to 2, which adds a search_history table keyed by an
 * autoincrementing id.
 */
package moe.jalnono.app.db.migrations

import androidx.sqlite.execSQL
import moe.jalnono.app.db.Migration

/**
 * CREATE TABLE has no IF NOT EXISTS, so this statement errors if search_history already exists.
 */
val MIGRATION_1_2 = Migration(1, 2) { connection ->
    connection.execSQL(
        "CREATE TABLE `search_history` (" +
                "`id` INTEGER PRIMARY KEY Autoincrement, " +
                "`keyword` TEXT NOT NULL, " +
                "`search_times` INTEGER NOT NULL, " +
                "`firstSearchTime` INTEGER NOT NULL, " +
                "`lastSearchTime` INTEGER NOT NULL" +
                ")"
    )
}
