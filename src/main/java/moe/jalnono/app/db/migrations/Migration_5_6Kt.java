/*
 * Exposes the version 5 to 6 schema step as one shared VersionMigration constant.
 */
package moe.jalnono.app.db.migrations;

import coil3.compose.AsyncImagePainter$launchJob$1;

import moe.jalnono.app.db.VersionMigration;

public abstract class Migration_5_6Kt {
    public static final VersionMigration MIGRATION_5_6 = new VersionMigration(5, 6, new AsyncImagePainter$launchJob$1(2, null));
}
