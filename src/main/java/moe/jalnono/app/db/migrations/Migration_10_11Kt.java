/*
 * Exposes the version 10 to 11 schema step as one shared VersionMigration constant.
 */
package moe.jalnono.app.db.migrations;

import androidx.paging.PageFetcher$flow$1$1;

import moe.jalnono.app.db.VersionMigration;

public abstract class Migration_10_11Kt {
    public static final VersionMigration MIGRATION_10_11 = new VersionMigration(10, 11, new PageFetcher$flow$1$1(2, null, (byte) 1));
}
