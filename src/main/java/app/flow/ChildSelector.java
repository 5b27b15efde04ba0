package app.flow;

import async.Resumable;

import core.NoResult;

/**
 * Subclasses decide whether a value applies and which continuations it yields.
 */
public abstract class ChildSelector<F> {
    public abstract Resumable<NoResult>[] getChildren(F value);

    public abstract boolean matches(F value);
}
