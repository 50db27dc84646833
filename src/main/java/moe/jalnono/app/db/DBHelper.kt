package moe.jalnono.app.db

import androidx.room3.migration.Migration
import androidx.sqlite.SQLiteConnection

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
