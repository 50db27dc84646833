/*
 * The error state of a request, holding a message; equality uses only the message.
 */
package moe.jalnono.app.base;

import org.jetbrains.annotations.NotNull;

public final class RequestState$ERROR extends RequestState {
    @NotNull
    public final String message;

    public RequestState$ERROR(@NotNull String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        return this == o
                || (o instanceof RequestState$ERROR)
                && this.message.equals(((RequestState$ERROR) o).message);
    }

    // code 固定为 -1
    @Override
    public int hashCode() {
        // Integer.hashCode(-1) is -1, so the hash is message.hashCode() * 31 - 1; an empty message
        // gives -1.
        return message.hashCode() * 31 + Integer.hashCode(-1);
    }

    @NotNull
    @Override
    public String toString() {
        return "ERROR(message=" + message + ", code=-1)";
    }
}
