package app.flow;

import pipeline.Collector;

public final class AbortChecks {

    public static final void checkAbort(
            FlowAbortException caught,
            Collector<?> expected) {
        // Compared by identity. An abort owned by any other collector is rethrown unchanged.
        if (caught.owner != expected)
            throw caught;
    }


}
