/*
 * Exposes the version 12 to 13 schema step as one shared VersionMigration constant.
 */
package moe.jalnono.app.db.migrations;

import androidx.paging.PageFetcher$flow$1$1;

import moe.jalnono.app.db.VersionMigration;

public abstract class Migration_12_13Kt {
    public static final VersionMigration MIGRATION_12_13 = new VersionMigration(12, 13, new PageFetcher$flow$1$1(2, null, (byte) 3));
}
