package moe.jalnono.app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for {@link SyncCursorStore#reset}. */
public final class SyncCursorStore$reset$1 extends ContinuationImpl {
    /**
     * Resume point inside reset; its high bit marks a resumed call.
     */
    public int label;
    /**
     * Outcome of the last suspension, read when reset continues.
     */
    public Object result;
    public final SyncCursorStore store;

    public SyncCursorStore$reset$1(SyncCursorStore store, ContinuationImpl completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as resumed so reset() continues from its saved state.
        label |= 0x80000000;
        // May return the suspended marker again.
        return store.reset(this);
    }
}
