package viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Lets Java call the DAOs' suspending insert: Room runs the write on its own executor, and the
 * result it resumes with is not needed.
 */
final class DiscardingContinuation implements Continuation<Unit> {
    static final DiscardingContinuation INSTANCE = new DiscardingContinuation();

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
    }
}
