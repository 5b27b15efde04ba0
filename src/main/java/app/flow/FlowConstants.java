/*
 * Shared zero-length continuation array, used to return no children.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class FlowConstants {
    public static final Continuation<Unit>[] EMPTY_ARRAY = new Continuation[0];
}
