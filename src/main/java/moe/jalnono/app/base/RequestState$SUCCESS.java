/*
 * The success state of a request. Its only constructor sets an empty message, so every instance
 * equals every other.
 */
package moe.jalnono.app.base;

import org.jetbrains.annotations.NotNull;

public final class RequestState$SUCCESS extends RequestState {
    @NotNull
    public final String message;

    public RequestState$SUCCESS() {
        message = "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof RequestState$SUCCESS) {
            RequestState$SUCCESS other = (RequestState$SUCCESS) o;
            return this.message.equals(other.message);
        }
        return false;
    }

    // code 固定为 200，data 固定为 null
    @Override
    public int hashCode() {
        // With the empty message the hash is always (200 * 31 + 0) * 31 = 192200, so all instances
        // hash alike, consistent with equals.
        return (Integer.hashCode(200) * 31 + message.hashCode()) * 31;
    }

    @NotNull
    @Override
    public String toString() {
        return "SUCCESS(code=200, message=" + message + ", data=null)";
    }
}
