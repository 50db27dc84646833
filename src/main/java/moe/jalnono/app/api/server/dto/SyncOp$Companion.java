/*
 * Returns SyncOp's serializer by reading the lazy delegate declared on the enum, so repeated calls
 * reuse the cached instance.
 */
package moe.jalnono.app.api.server.dto;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class SyncOp$Companion {
    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) SyncOp.$cachedSerializer$delegate.getValue();
    }
}
