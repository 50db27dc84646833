/*
 * Exposes the version 3 to 4 schema step as one VersionMigration constant.
 */
package moe.jalnono.app.db.migrations;

import io.ktor.util.ByteChannelsKt$split$1;

import moe.jalnono.app.db.VersionMigration;

public abstract class Migration_3_4Kt {
    public static final VersionMigration MIGRATION_3_4 = new VersionMigration(3, 4, new ByteChannelsKt$split$1(2, null));
}
