/*
 * Builds a version 1 video_history table in a temporary SQLite file, runs MIGRATION_1_2 and then
 * MIGRATION_4_5 on that connection, and reads the rows back. The rows must survive with last_time
 * carried into create_time. search_history must accept an insert using the columns the later code
 * relies on.
 */
package moe.jalnono.app.db

import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.sqlite.execSQL
import kotlinx.coroutines.runBlocking
import moe.jalnono.app.db.migrations.MIGRATION_1_2
import moe.jalnono.app.db.migrations.MIGRATION_4_5
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The migrations whose SQL is in the tree (1→2, 4→5) keep the rows they find; the others' SQL is lost. */
@RunWith(RobolectricTestRunner::class)
class MigrationsTest {
    @Test
    fun migrationsKeepTheRows() = runBlocking {
        val conn = AndroidSQLiteDriver().open(File.createTempFile("old", ".db").path)
        conn.execSQL("CREATE TABLE video_history (id INTEGER PRIMARY KEY, name TEXT NOT NULL, last_time INTEGER NOT NULL)")
        conn.execSQL("INSERT INTO video_history (name, last_time) VALUES ('A', 77), ('B', 0)")
        MIGRATION_1_2.migrate(conn)
        MIGRATION_4_5.migrate(conn)
        // Nothing here creates search_history, so this insert fails unless the migrations produced
        // that table with these columns.
        conn.execSQL("INSERT INTO search_history (keyword, search_times, firstSearchTime, lastSearchTime) VALUES ('k', 1, 2, 3)")
        // Steps the statement until no row is left, pairing each name with its create_time in id
        // order.
        val rows = conn.prepare("SELECT name, create_time FROM video_history ORDER BY id").use { s ->
            generateSequence { if (s.step()) s.getText(0) to s.getLong(1) else null }.toList()
        }
        // A played row keeps its last_time, 77, as its create_time.
        assertEquals("A" to 77L, rows[0])
        // a row never played takes the migration's time
        assertEquals("B", rows[1].first)
        assertTrue(rows[1].second > 77)
        conn.close()
    }
}
