package moe.jalnono.app.db;

import androidx.room3.migration.Migration;

@SuppressWarnings("unused")
public final class AppDatabase_AutoMigration_8_9_Impl extends Migration {
  /**
   * Only records the version range passed in; it adds no migration steps.
   */
  public AppDatabase_AutoMigration_8_9_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }
}
