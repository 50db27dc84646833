/*
 * Stores MangaConfig rows in tb_manga_config: save upserts through an insert adapter built in the
 * constructor, allConfigs and getByPathWord read through the shared query helper, and
 * deleteByPathWord removes rows by path_word. Each method suspends through
 * DBUtil.performSuspending, reading without a transaction and writing inside one.
 */
package moe.jalnono.app.db.dao;

import androidx.room3.EntityInsertAdapter;
import androidx.room3.RoomDatabase;
import androidx.room3.util.DBUtil;
import androidx.room3.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import moe.jalnono.app.db.entity.MangaConfig;

@SuppressWarnings({"deprecation", "removal"})
public final class MangaConfigDao_Impl implements MangaConfigDao {
    public final RoomDatabase __db;
    public final EntityInsertAdapter<MangaConfig> __insertAdapterOfMangaConfig;

    public MangaConfigDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter is built once, together with the DAO. An id of 0 is bound as NULL, and a row
        // with the same path_word is replaced.
        this.__insertAdapterOfMangaConfig = new EntityInsertAdapter<MangaConfig>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `tb_manga_config` (`id`,`path_word`,`direction`,`use_custom`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, MangaConfig entity) {
                // Bind indexes follow the column order in createQuery: id, path_word, direction,
                // use_custom.
                statement.bindLong(1, entity.getId());
                statement.bindText(2, entity.getPathWord());
                statement.bindLong(3, entity.getDirection());
                statement.bindLong(4, entity.getUseCustom());
            }
        };
    }

    @Override
    public Object save(MangaConfig config, Continuation<? super Unit> $completion) {
        // The adapter prepares createQuery's statement on this connection and binds config's four
        // fields into it.
        return DBUtil.performSuspending(__db, false, true,
                (_connection, _continuation) -> __insertAdapterOfMangaConfig.insert(_connection, config, _continuation), $completion);
    }

    @Override
    public Object allConfigs(Continuation<? super List<MangaConfig>> $completion) {
        // Passing null as the path word leaves this query without a bound parameter.
        return DBUtil.performSuspending(__db, true, false,
                (_connection, _continuation) -> query(_connection, "SELECT * FROM tb_manga_config", null), $completion);
    }

    @Override
    public Object getByPathWord(String pathWord, Continuation<? super MangaConfig> $completion) {
        return DBUtil.performSuspending(__db, true, false, (_connection, _continuation) -> {
            List<MangaConfig> _list = query(_connection, "SELECT * FROM tb_manga_config WHERE path_word = ?", pathWord);
            // No match gives null; with several matches the first row SQLite returns is used.
            return _list.isEmpty() ? null : _list.get(0);
        }, $completion);
    }

    @Override
    public Object deleteByPathWord(String pathWord, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(__db, false, true, (_connection, _continuation) -> {
            try (SQLiteStatement _stmt = _connection.prepare("DELETE FROM tb_manga_config WHERE path_word = ?")) {
                _stmt.bindText(1, pathWord);
                // A path word with no matching row deletes nothing and raises no error.
                _stmt.step();
            }
            return Unit.INSTANCE;
        }, $completion);
    }

    // Reads every row of the query; pathWord, when given, binds its one parameter.
    private static List<MangaConfig> query(SQLiteConnection _connection, String _sql, String pathWord) {
        try (SQLiteStatement _stmt = _connection.prepare(_sql)) {
            // Null skips binding; for getByPathWord the placeholder then stays NULL, path_word =
            // NULL matches no row, and the result is null.
            if (pathWord != null) _stmt.bindText(1, pathWord);
            List<MangaConfig> _result = new ArrayList<>();
            while (_stmt.step()) {
                // Each column index is looked up by name per row and throws if the column is
                // absent; integer columns are read as long and narrowed to int.
                _result.add(new MangaConfig(
                        (int) _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id")),
                        _stmt.getText(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path_word")),
                        (int) _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "direction")),
                        (int) _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "use_custom"))));
            }
            // An empty result set yields an empty list, never null.
            return _result;
        }
    }
}
