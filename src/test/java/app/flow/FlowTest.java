/*
 * Unit tests for AbortChecks.checkAbort, ExceptionContext and EmptyContinuation. Recording
 * implements CoroutineContext by logging each call's name followed by its argument. This lets a
 * test assert that ExceptionContext hands every operation to its delegate unchanged and in order.
 * It also checks that the delegate's results come back as they are.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class FlowTest {

    /**
     * get returns null, plus and minusKey return the same instance, and fold invokes the operation
     * once with a null element and returns that result.
     */
    private static final class Recording implements CoroutineContext {
        final List<Object> calls = new ArrayList<>();

        @Override
        public <E extends Element> E get(Key<E> key) {
            calls.add("get");
            calls.add(key);
            return null;
        }

        @Override
        public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
            calls.add("fold");
            calls.add(operation);
            return operation.invoke(initial, null);
        }

        @Override
        public CoroutineContext plus(CoroutineContext context) {
            calls.add("plus");
            calls.add(context);
            return this;
        }

        @Override
        public CoroutineContext minusKey(Key<?> key) {
            calls.add("minusKey");
            calls.add(key);
            return this;
        }
    }

    @Test
    public void checkAbortRethrowsOnlyAnotherCollectorsAbort() {
        // Two separate lambdas give two distinct collector identities. The abort below belongs to
        // mine.
        FlowCollector<Object> mine = (value, continuation) -> null, other = (value, continuation) -> null;
        FlowAbortException abort = new FlowAbortException(mine);
        // Checked against its own collector, checkAbort must return without throwing.
        AbortChecks.checkAbort(abort, mine);
        // Checked against another collector, the very same exception instance must be rethrown,
        // not wrapped.
        assertSame(abort, assertThrows(FlowAbortException.class, () -> AbortChecks.checkAbort(abort, other)));
    }

    @Test
    public void exceptionContextForwardsEverythingToDelegate() {
        Recording delegate = new Recording();
        ExceptionContext context = new ExceptionContext(new IllegalStateException(), delegate);
        // An anonymous key, so only identity links the logged key to the one passed.
        CoroutineContext.Key<CoroutineContext.Element> key = new CoroutineContext.Key<>() { };
        Function2<String, CoroutineContext.Element, String> op = (acc, entry) -> acc + "!";
        assertNull(context.get(key));
        // Recording's fold calls op once on "a" and gives "a!". This shows that ExceptionContext
        // returned the delegate's fold result.
        assertEquals("a!", context.fold("a", op));
        assertSame(delegate, context.plus(EmptyCoroutineContext.INSTANCE));
        assertSame(delegate, context.minusKey(key));
        // The log must hold exactly these four calls in this order, each followed by the argument
        // ExceptionContext received.
        assertEquals(List.of("get", key, "fold", op, "plus", EmptyCoroutineContext.INSTANCE, "minusKey", key),
                delegate.calls);
    }

    @Test
    public void emptyContinuationReportsEmptyContext() {
        // Checks that EmptyContinuation reports the shared empty context instance, not just an
        // equal one.
        assertSame(EmptyCoroutineContext.INSTANCE, EmptyContinuation.INSTANCE.getContext());
    }
}
