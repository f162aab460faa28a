/*
 * Mutable int holder whose no-argument constructor leaves value at zero.
 */
package unnamed;

public final class MutableInt {
    @Override
    public final String toString() {
        return Integer.toString(this.value);
    }

    public int value;

    public MutableInt(int value) {
        this.value = value;
    }

    public MutableInt() {}
}
