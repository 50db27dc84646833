/*
 * A checked exception for network-level failures, holding a message and an optional underlying
 * cause.
 */
package moe.jalnono.app.api.server;

import org.jetbrains.annotations.NotNull;

/** 网络层错误。 */
public final class ServerTransportException extends Exception {
    public ServerTransportException(@NotNull String message, @org.jetbrains.annotations.Nullable Throwable cause) {
        super(message, cause);
    }
}
