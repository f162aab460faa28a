/*
 * A Chord that always reports type code 3 and carries a mutable count.
 */
package unnamed;

public final class ChordCounter implements Chord {
    public int count;

    @Override
    public final int getType() {
        return 3;
    }
}
