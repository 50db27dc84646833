/*
 * Exposes the version 16 to 17 schema step as one shared VersionMigration constant.
 */
package moe.jalnono.app.db.migrations;

import androidx.paging.PageFetcher$flow$1$1;

import moe.jalnono.app.db.VersionMigration;

public abstract class Migration_16_17Kt {
    public static final VersionMigration MIGRATION_16_17 = new VersionMigration(16, 17, new PageFetcher$flow$1$1(2, null, (byte) 6));
}
