/*
 * Exposes the version 6 to 7 step, built on ViewMigrationStep, as a constant.
 */
package moe.jalnono.app.db.migrations;

import moe.jalnono.app.ViewMigrationStep;
import moe.jalnono.app.db.VersionMigration;

public abstract class Migration_6_7Kt {
    public static final VersionMigration MIGRATION_6_7 = new VersionMigration(6, 7, new ViewMigrationStep(2, null));
}
