package moe.jalnono.app.api.server.dto;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.Serializable;

import moe.jalnono.app.AppKt$$ExternalSyntheticLambda2;

/** 增量同步变更操作。 */
@Serializable
public enum SyncOp {
    UPSERT,
    DELETE;

    public static final SyncOp$Companion Companion = new SyncOp$Companion();

    /**
     * With PUBLICATION, concurrent first calls may each build a serializer. Only one value is ever
     * published, and all callers see that value.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION,
            new AppKt$$ExternalSyntheticLambda2((byte) 16)
    );

    SyncOp() {
    }
}
