package unnamed;

/**
 * A function of no arguments whose result the caller takes: a lazily made value, a store opened
 * on first use, a deferred task.
 */
public interface NullaryFunction {

    Object invoke();
}
