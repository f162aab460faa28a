/*
 * Immutable holder of one Source, set at construction.
 */
package unnamed;

public final class ValueHolder4 {
    public final Source value;

    public ValueHolder4(final Source value) {
        this.value = value;
    }
}
