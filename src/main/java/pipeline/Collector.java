package pipeline;

/**
 * A consumer of a flow's values. app.flow only compares collectors by identity.
 */
public interface Collector<T> {
}
