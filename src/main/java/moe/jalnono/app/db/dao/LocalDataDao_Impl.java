/*
 * Runs whole-database operations: clearAll and clearLocalEntityOwnership each pass a fixed table
 * list to clear, which deletes every row of each table, and countUserRows adds up row counts in a
 * single query. All three suspend through DBUtil.performSuspending.
 */
package moe.jalnono.app.db.dao;

import androidx.room3.RoomDatabase;
import androidx.room3.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"deprecation", "removal"})
public final class LocalDataDao_Impl implements LocalDataDao {
    public final RoomDatabase __db;

    public LocalDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public Object clearAll(Continuation<? super Unit> $completion) {
        return clear(new String[] {"tb_book_marks", "tb_browsing", "tb_favorite_collections", "tb_favorite_items",
                "tb_info", "tb_manga_config", "tb_play_history", "tb_search", "tb_sync_outbox"}, $completion);
    }

    @Override
    public Object clearLocalEntityOwnership(Continuation<? super Unit> $completion) {
        // Same list as clearAll minus tb_search, so search history stays.
        return clear(new String[] {"tb_book_marks", "tb_browsing", "tb_favorite_collections", "tb_favorite_items",
                "tb_info", "tb_manga_config", "tb_play_history", "tb_sync_outbox"}, $completion);
    }

    @Override
    public Object countUserRows(Continuation<? super Integer> $completion) {
        // tb_sync_outbox is not counted; for example, 3 play-history rows and 2 search rows with
        // every other table empty give 5.
        final String _sql = "SELECT (SELECT COUNT(*) FROM tb_play_history) + (SELECT COUNT(*) FROM tb_browsing) + (SELECT COUNT(*) FROM tb_info) + (SELECT COUNT(*) FROM tb_search) + (SELECT COUNT(*) FROM tb_manga_config) + (SELECT COUNT(*) FROM tb_book_marks) + (SELECT COUNT(*) FROM tb_favorite_collections) + (SELECT COUNT(*) FROM tb_favorite_items)";
        return DBUtil.performSuspending(__db, true, false, (_connection, _continuation) -> {
            try (SQLiteStatement _stmt = _connection.prepare(_sql)) {
                // The scalar query yields one row; its long is narrowed to int, and 0 is returned
                // if no row arrives.
                return _stmt.step() ? (int) _stmt.getLong(0) : 0;
            }
        }, $completion);
    }

    // Empties the tables one by one inside a single write transaction.
    private Object clear(String[] tables, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(__db, false, true, (_connection, _continuation) -> {
            for (String table : tables) {
                // Names come only from the two fixed lists above and are quoted with backticks.
                SQLite.execSQL(_connection, "DELETE FROM `" + table + "`");
            }
            return Unit.INSTANCE;
        }, $completion);
    }
}
