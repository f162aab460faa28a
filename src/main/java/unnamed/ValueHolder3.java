/*
 * Immutable holder for one WrappedValue, fixed at construction.
 */
package unnamed;

public final class ValueHolder3 {
    public final WrappedValue value;

    public ValueHolder3(WrappedValue value) {
        this.value = value;
    }
}
