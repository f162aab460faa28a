/*
 * IntValue subclass whose shared NONE constant carries the value -1.
 */
package unnamed;

public final class UnsetValue extends IntValue {
    public static final UnsetValue NONE = new UnsetValue(-1);

    public UnsetValue(int i) {
        super(i);
    }
}
