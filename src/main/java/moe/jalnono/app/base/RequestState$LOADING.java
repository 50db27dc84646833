/*
 * The loading request state, exposed as one shared instance that compares by identity.
 */
package moe.jalnono.app.base;

public final class RequestState$LOADING extends RequestState {

    public static final RequestState$LOADING INSTANCE = new RequestState$LOADING();
}
