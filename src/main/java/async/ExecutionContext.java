package async;

import functions.BinaryFunction;

/**
 * An indexed set of entries, each found by its key.
 */
public interface ExecutionContext {
    <E extends Entry> E get(Key<E> key);

    <R> R fold(R initial, BinaryFunction<? super R, ? super Entry, ? extends R> operation);

    ExecutionContext plus(ExecutionContext context);

    ExecutionContext minusKey(Key<?> key);

    interface Entry extends ExecutionContext {
    }

    interface Key<E extends Entry> {
    }
}
