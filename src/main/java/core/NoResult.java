package core;

/**
 * The type of a continuation that is resumed with no value.
 */
public final class NoResult {
    private NoResult() {
    }
}
