/*
 * Cancellation exception that stops a flow early, tagged with the collector it belongs to.
 */
package app.flow;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowAbortException extends CancellationException {

    /**
     * AbortChecks.checkAbort compares this field by identity. It is transient, so serialization
     * leaves it out.
     */
    public final transient FlowCollector<?> owner;

    public FlowAbortException(FlowCollector<?> owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    // The stack trace is not needed for this control-flow exception
    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
