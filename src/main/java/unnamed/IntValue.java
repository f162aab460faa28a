/*
 * Immutable holder for one int, set once in the constructor.
 */
package unnamed;

public class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
