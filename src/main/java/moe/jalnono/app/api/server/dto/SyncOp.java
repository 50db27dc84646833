/*
 * The two kinds of change in an incremental sync, serialized by kotlinx.serialization under the
 * lowercase names upsert and delete.
 */
package moe.jalnono.app.api.server.dto;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;


/** 增量同步变更操作。 */
@Serializable
public enum SyncOp {
    UPSERT,
    DELETE;

    public static final SyncOp$Companion Companion = new SyncOp$Companion();

    /**
     * The name and annotation arrays are matched to values() by position, so reordering the
     * constants means reordering both arrays. PUBLICATION mode lets concurrent first calls each
     * build a serializer but publishes only one.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION,
            () -> EnumsKt.createAnnotatedEnumSerializer("moe.jalnono.app.api.server.dto.SyncOp", values(),
                    new String[] {"upsert", "delete"}, new java.lang.annotation.Annotation[][] {null, null}, null)
    );

    SyncOp() {
    }
}
