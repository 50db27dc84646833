/*
 * Exposes the version 9 to 10 schema step as one shared VersionMigration constant.
 */
package moe.jalnono.app.db.migrations;

import androidx.paging.PageFetcher$flow$1$1;

import moe.jalnono.app.db.VersionMigration;

public abstract class Migration_9_10Kt {
    public static final VersionMigration MIGRATION_9_10 = new VersionMigration(9, 10, new PageFetcher$flow$1$1(2, null, (byte) 7));
}
