/*
 * Exposes the version 15 to 16 schema step as one shared VersionMigration constant.
 */
package moe.jalnono.app.db.migrations;

import androidx.paging.PageFetcher$flow$1$1;

import moe.jalnono.app.db.VersionMigration;

public abstract class Migration_15_16Kt {
    public static final VersionMigration MIGRATION_15_16 = new VersionMigration(15, 16, new PageFetcher$flow$1$1(2, null, (byte) 5));
}
