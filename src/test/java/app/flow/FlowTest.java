package app.flow;

import async.EmptyExecutionContext;
import async.ExecutionContext;
import functions.BinaryFunction;
import pipeline.Collector;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class FlowTest {

    private static final class Recording implements ExecutionContext {
        final List<Object> calls = new ArrayList<>();

        @Override
        public <E extends Entry> E get(Key<E> key) {
            calls.add("get");
            calls.add(key);
            return null;
        }

        @Override
        public <R> R fold(R initial, BinaryFunction<? super R, ? super Entry, ? extends R> operation) {
            calls.add("fold");
            calls.add(operation);
            return operation.invoke(initial, null);
        }

        @Override
        public ExecutionContext plus(ExecutionContext context) {
            calls.add("plus");
            calls.add(context);
            return this;
        }

        @Override
        public ExecutionContext minusKey(Key<?> key) {
            calls.add("minusKey");
            calls.add(key);
            return this;
        }
    }

    @Test
    public void checkAbortRethrowsOnlyAnotherCollectorsAbort() {
        Collector<Object> mine = new Collector<>() { }, other = new Collector<>() { };
        FlowAbortException abort = new FlowAbortException(mine);
        AbortChecks.checkAbort(abort, mine);
        assertSame(abort, assertThrows(FlowAbortException.class, () -> AbortChecks.checkAbort(abort, other)));
    }

    @Test
    public void exceptionContextForwardsEverythingToDelegate() {
        Recording delegate = new Recording();
        ExceptionContext context = new ExceptionContext(new IllegalStateException(), delegate);
        ExecutionContext.Key<ExecutionContext.Entry> key = new ExecutionContext.Key<>() { };
        BinaryFunction<String, ExecutionContext.Entry, String> op = (acc, entry) -> acc + "!";
        assertNull(context.get(key));
        assertEquals("a!", context.fold("a", op));
        assertSame(delegate, context.plus(EmptyExecutionContext.INSTANCE));
        assertSame(delegate, context.minusKey(key));
        assertEquals(List.of("get", key, "fold", op, "plus", EmptyExecutionContext.INSTANCE, "minusKey", key),
                delegate.calls);
    }

    @Test
    public void emptyContinuationReportsEmptyContext() {
        assertSame(EmptyExecutionContext.INSTANCE, EmptyContinuation.INSTANCE.getContext());
    }
}
