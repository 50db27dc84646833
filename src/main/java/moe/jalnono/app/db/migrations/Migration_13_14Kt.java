/*
 * Exposes the version 13 to 14 step, built on AlterTableMigrationStep, as a constant.
 */
package moe.jalnono.app.db.migrations;

import moe.jalnono.app.db.VersionMigration;

public abstract class Migration_13_14Kt {
    public static final VersionMigration MIGRATION_13_14 = new VersionMigration(13, 14, new AlterTableMigrationStep(2, null, (byte) 4));
}
