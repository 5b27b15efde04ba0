package app.flow;

import async.EmptyExecutionContext;
import async.ExecutionContext;
import async.Resumable;

/**
 * Shared no-op continuation. It reports the empty context and discards any value it is resumed
 * with.
 */
final class EmptyContinuation implements Resumable<Object> {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    private static final ExecutionContext emptyContext = EmptyExecutionContext.INSTANCE;

    private EmptyContinuation() {
        super();
    }

    @Override
    public ExecutionContext getContext() {
        return emptyContext;
    }

    @Override
    public void resume(Object o) {
    }
}
