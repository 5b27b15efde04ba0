package async;

/**
 * A continuation: the context it runs in, and the point it resumes from with a value.
 */
public interface Resumable<T> {
    ExecutionContext getContext();

    void resume(T value);
}
