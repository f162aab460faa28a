package unnamed;

/**
 * A value made by its initializer on first use and kept from then on; threads that ask at the
 * same time get the same value, made once.
 */
public final class LazyValue {
    private static final Object UNSET = new Object();

    private NullaryFunction initializer;
    private volatile Object value = UNSET;

    public LazyValue(NullaryFunction initializer) {
        this.initializer = initializer;
    }

    public Object getValue() {
        Object result = value;
        if (result != UNSET) {
            return result;
        }
        synchronized (this) {
            if (value == UNSET) {
                value = initializer.invoke();
                // The initializer is dropped once used, so what it holds can be freed.
                initializer = null;
            }
            return value;
        }
    }

    public Object get() {
        return getValue();
    }
}
