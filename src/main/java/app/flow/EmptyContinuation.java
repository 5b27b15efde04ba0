/*
 * Shared singleton continuation whose context is always EmptyCoroutineContext and which discards
 * anything passed to resumeWith.
 */
package app.flow;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

public final class EmptyContinuation implements Continuation<Object> {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    private static final CoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;

    private EmptyContinuation() {
        super();
    }

    @Override
    public CoroutineContext getContext() {
        return emptyContext;
    }

    /**
     * Results and failures are both dropped here without any effect.
     */
    @Override
    public void resumeWith(Object o) {
    }
}
