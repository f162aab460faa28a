/*
 * Chord history entry with value equality over chord, tuning and date. Equals compares the three
 * fields null-safely and only against this exact class. Describe and toString both use the default
 * formatter and differ only in the flag passed.
 */
package unnamed;

import java.util.Date;

public final class KeyTriple extends ChordHistoryEntry {

    @Override
    public final String describe() {
        return ObjectFormatter.DEFAULT.format(this, true);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null) return false;
        // An exact class check, so an instance of a subclass never equals one of these.
        if (obj.getClass().equals(KeyTriple.class)) {
            final KeyTriple other = (KeyTriple) obj;
            return
                (this.chord == other.chord || (this.chord == null ? false : this.chord.equals(other.chord))) &&
                (this.tuning == other.tuning || (this.tuning == null ? false : this.tuning.equals(other.tuning))) &&
                (this.date == other.date || (this.date == null ? false : this.date.equals(other.date)));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // All instances share one hash, which keeps equal objects on equal hashes.
        return KeyTriple.class.toString().hashCode();
    }

    @Override
    public final String toString() {
        return ObjectFormatter.DEFAULT.format(this, false);
    }

    public KeyTriple(ChordDef chord, Tuning tuning, Date date) {
        super(chord, tuning, date);
    }
}
