package app.flow;

import async.Resumable;

import core.NoResult;

public final class FlowConstants {
    /**
     * A zero-length array has no slots, so this one instance can serve every caller that has no
     * children.
     */
    public static final Resumable<NoResult>[] EMPTY_ARRAY = new Resumable[0];
}
