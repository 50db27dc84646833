/*
 * A checked exception carrying the server's numeric error code next to its message; userMessage
 * reads both.
 */
package moe.jalnono.app.api.server;

import org.jetbrains.annotations.NotNull;

/** 服务端业务错误，携带原始数字 code。 */
public final class ServerException extends Exception {
    public final int code;

    public ServerException(int code, @NotNull String message) {
        super(message);
        this.code = code;
    }
}
