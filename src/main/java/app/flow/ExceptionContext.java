package app.flow;

import async.ExecutionContext;

import functions.BinaryFunction;

/**
 * Carries a throwable beside an existing context. Every lookup and combination is forwarded to the
 * delegate, so get, fold and minusKey never see the exception field.
 */
public final class ExceptionContext implements ExecutionContext {

    public final Throwable exception;

    private final ExecutionContext delegate;

    public ExceptionContext(Throwable exception, ExecutionContext delegate) {
        super();
        this.exception = exception;
        this.delegate = delegate;
    }

    @Override
    public <E extends ExecutionContext.Entry> E get(ExecutionContext.Key<E> key) {
        return delegate.get(key);
    }

    @Override
    public <R> R fold(R r, BinaryFunction<? super R, ? super ExecutionContext.Entry, ? extends R> operation) {
        return delegate.fold(r, operation);
    }

    @Override
    public ExecutionContext plus(ExecutionContext context) {
        // The result comes from the delegate alone, so the combined context no longer carries the
        // exception.
        return delegate.plus(context);
    }

    @Override
    public ExecutionContext minusKey(ExecutionContext.Key<?> key) {
        return delegate.minusKey(key);
    }

}
