/*
 * Exposes the version 11 to 12 schema step as one shared VersionMigration constant.
 */
package moe.jalnono.app.db.migrations;

import androidx.paging.PageFetcher$flow$1$1;

import moe.jalnono.app.db.VersionMigration;

public abstract class Migration_11_12Kt {
    public static final VersionMigration MIGRATION_11_12 = new VersionMigration(11, 12, new PageFetcher$flow$1$1(2, null, (byte) 2));
}
