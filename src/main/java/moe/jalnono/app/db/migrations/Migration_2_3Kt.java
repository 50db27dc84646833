/*
 * Exposes the version 2 to 3 step, built on AlterTableMigrationStep, as a constant.
 */
package moe.jalnono.app.db.migrations;

import moe.jalnono.app.db.VersionMigration;

public abstract class Migration_2_3Kt {
    public static final VersionMigration MIGRATION_2_3 = new VersionMigration(2, 3, new AlterTableMigrationStep(2, null, (byte) 5));
}
