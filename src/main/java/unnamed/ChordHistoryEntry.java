/*
 * Records one chord lookup as a chord, a tuning and a date, with value equality over all three
 * fields and text produced by the history formatter.
 */
package unnamed;

import java.util.Arrays;
import java.util.Date;

public class ChordHistoryEntry {
    public final Date date;
    public final ChordSpec chord;
    public final TuningSpec tuning;

    public ChordHistoryEntry(ChordSpec chordName, TuningSpec tuning, Date date) {
        this.chord = chordName;
        this.tuning = tuning;
        this.date = DateUtils.copy(date);
    }

    public String describe() {
        // Uses the same formatter as toString and differs only in the true flag passed to it.
        return Formatters.HISTORY.format(this, true);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Requires the exact same runtime class, so a subclass instance never equals a base
        // instance. Each field is compared null-safely.
        if (o.getClass().equals(getClass())) {
            ChordHistoryEntry chordHistoryEntry = (ChordHistoryEntry) o;
            return (this.chord == chordHistoryEntry.chord || (this.chord != null && this.chord.equals(chordHistoryEntry.chord))) && ((this.tuning == chordHistoryEntry.tuning || (this.tuning != null && this.tuning.equals(chordHistoryEntry.tuning))) && (this.date == chordHistoryEntry.date || (this.date != null && this.date.equals(chordHistoryEntry.date))));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the two consistent.
        return Arrays.hashCode(new Object[]{this.chord, this.tuning, this.date});
    }

    @Override
    public String toString() {
        return Formatters.HISTORY.format(this, false);
    }
}
