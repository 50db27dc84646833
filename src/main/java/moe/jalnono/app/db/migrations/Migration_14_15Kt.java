/*
 * Exposes the version 14 to 15 schema step as one shared VersionMigration constant.
 */
package moe.jalnono.app.db.migrations;

import androidx.paging.PageFetcher$flow$1$1;

import moe.jalnono.app.db.VersionMigration;

public abstract class Migration_14_15Kt {
    public static final VersionMigration MIGRATION_14_15 = new VersionMigration(14, 15, new PageFetcher$flow$1$1(2, null, (byte) 4));
}
