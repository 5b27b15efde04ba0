/*
 * Abstract selector that tests a value and supplies that value's child continuations.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public abstract class ChildSelector<F> {
    public abstract Continuation<Unit>[] getChildren(F value);

    public abstract boolean matches(F value);
}
