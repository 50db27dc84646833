/*
 * The idle request state, exposed as one shared instance that compares by identity.
 */
package moe.jalnono.app.base;

public final class RequestState$IDLE extends RequestState {

    public static final RequestState$IDLE INSTANCE = new RequestState$IDLE();
}
