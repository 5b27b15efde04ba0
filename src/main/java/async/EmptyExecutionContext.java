package async;

import functions.BinaryFunction;

/**
 * The context with no entries.
 */
public final class EmptyExecutionContext implements ExecutionContext {
    public static final EmptyExecutionContext INSTANCE = new EmptyExecutionContext();

    private EmptyExecutionContext() {
    }

    @Override
    public <E extends Entry> E get(Key<E> key) {
        return null;
    }

    @Override
    public <R> R fold(R initial, BinaryFunction<? super R, ? super Entry, ? extends R> operation) {
        return initial;
    }

    @Override
    public ExecutionContext plus(ExecutionContext context) {
        return context;
    }

    @Override
    public ExecutionContext minusKey(Key<?> key) {
        return this;
    }
}
