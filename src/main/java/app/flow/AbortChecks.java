/*
 * Rethrows a FlowAbortException unless it belongs to the given collector.
 */
package app.flow;

import kotlinx.coroutines.flow.FlowCollector;

public final class AbortChecks {

    public static final void checkAbort(
            FlowAbortException caught,
            FlowCollector<?> expected) {
        if (caught.owner != expected)
            throw caught;
    }


}
