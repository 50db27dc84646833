package moe.jalnono.app.db;

import androidx.room3.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unused")
public final class AppDatabase_AutoMigration_8_9_Impl extends Migration {
  /**
   * Only records the version range passed in; it adds no migration steps.
   */
  public AppDatabase_AutoMigration_8_9_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  // The 8 to 9 schema change is not known (no schema files are left), so this step changes nothing.
  @Override
  public Object migrate(SQLiteConnection connection, Continuation<? super Unit> $completion) {
    return Unit.INSTANCE;
  }
}
