/*
 * Presents a ChordChart as a Fretboard, with most methods passing straight through to the chart's
 * chordInstances list, chord count and tuning. Its state text is three parts joined by '£':
 * getName writes the instrument mode name, "v1" and the serialized chart, and setStateName reads
 * the mode from the first part and the chart from the third. getNoteIndex maps a string position
 * to one tone of a chord. Most methods dereference chordSet, so a chart must be set first;
 * setChordSet turns null into a fresh chart.
 */
package unnamed;

import de.ralribex.chords.util.SerializationUtil;

import java.util.List;

public final class ChordInstanceSet implements Fretboard {
    public ChordChart chordSet;
    public int instrumentType;

    @Override
    public final NamedItem addNote(int index, ChordInstance chordInstance) {
        // List.set hands back the entry it replaced. An index outside 0 to the chord count minus
        // one only logs a warning, leaves the list unchanged and returns null.
        if (index >= 0 && index < this.chordSet.getChordCount()) {
            return (ChordInstance) this.chordSet.chordInstances.set(index, chordInstance);
        } else {
            AppLog.getInstance().warn("set chordInstance out of range");
            return null;
        }
    }

    @Override
    public final int getCapacity() {
        // The number of strings in the chart's tuning.
        return this.chordSet.tuning.strings.length;
    }

    @Override
    public final int getNoteIndex(int stringIndex, int chordIndex) {
        // Returns -1 for a negative index, a chord index at or past the chord count, or a string
        // index at or past the capacity.
        if (stringIndex >= 0 && chordIndex >= 0 && chordIndex < this.chordSet.getChordCount()) {
            int capacity = this.getCapacity();
            if (stringIndex >= capacity) {
                return -1;
            } else {
                ChordInstance chordInstance = this.chordSet.getChordInstance(chordIndex);
                // Chords with fewer tones than strings are aligned to the last strings
                if (chordInstance.computeTones().length < capacity) {
                    // Example: with 6 strings and a 4-tone chord the shift is 2, so string 2 reads
                    // tones[0] and string 1 becomes -1 and gives -1.
                    stringIndex -= capacity - chordInstance.computeTones().length;
                }

                // When a chord has more tones than strings nothing is shifted, and only its first
                // capacity tones can be reached.
                if (stringIndex < chordInstance.computeTones().length && stringIndex >= 0) {
                    stringIndex = chordInstance.computeTones()[stringIndex];
                    return stringIndex;
                }
            }
        }

        return -1;
    }

    @Override
    public final void clear() {
        this.chordSet.chordInstances.clear();
    }

    @Override
    public final void setStateName(String state) {
        // Cleared first, so a null or unreadable state leaves the set empty (or without a chart).
        if (this.chordSet != null) {
            this.chordSet.chordInstances.clear();
        }
        if (state == null) {
            return;
        }

        try {
            // Format: instrumentType£version£chordSet
            String[] parts = StringUtils.splitByChar(state, '£');
            // The version part, parts[1], is never read. Input with fewer than three parts throws
            // and lands in the catch below, possibly after instrumentType has already changed.
            this.instrumentType = StringFormat2.parseInstrumentMode(parts[0]);
            // A null parse result becomes a new chart with the app's tuning.
            this.setChordSet(SerializationUtil.parseChordPadModel(parts[2]));
        } catch (Exception e) {
            // Clears the current chart's list, if any; if setChordSet already ran, that is the
            // newly set chart.
            if (this.chordSet != null) {
                this.chordSet.chordInstances.clear();
            }
        }

    }

    @Override
    public final List getNotes() {
        return this.chordSet.chordInstances;
    }

    @Override
    public final boolean hasNote(ChordInstance chordInstance) {
        return this.chordSet.addChordInstance(chordInstance);
    }

    @Override
    public final String getName() {
        StringBuilder builder = new StringBuilder();
        // Example: a mode name "M" and a chart serializing to "S" give "M£v1£S"; with no chart the
        // result is "M£v1£".
        String text = StringFormat2.modeName(this.instrumentType);
        builder.append(text);
        builder.append('£');
        builder.append("v1");
        builder.append('£');
        String dot = SerializationUtil.DOT;
        if (this.chordSet == null) {
            text = "";
        } else {
            text = this.chordSet.serialize();
        }

        builder.append(text);
        return builder.toString();
    }

    @Override
    public final NamedItem get(int index) {
        return this.chordSet.getChordInstance(index);
    }

    @Override
    public final String getState() {
        // The same string getName builds, in the layout setStateName reads.
        return this.getName();
    }

    @Override
    public final Tuning getTuning() {
        return this.chordSet.tuning;
    }

    @Override
    public final int getCurrentIndex() {
        // The instrument type doubles as the current index.
        return this.instrumentType;
    }

    public final boolean containsChord(ChordInstance chordInstance) {
        return this.chordSet.addChordInstance(chordInstance);
    }

    public final boolean isEmpty() {
        return this.chordSet.chordInstances.isEmpty();
    }

    public final void setChordSet(ChordChart chordChart) {
        // Falls back to an empty chart built on the app-wide tuning, so chordSet is never left
        // null here.
        if (chordChart == null) {
            chordChart = new ChordChart(AppContext.getInstance().getTuning());
        }

        this.chordSet = chordChart;
    }

    @Override
    public final int size() {
        return this.chordSet.getChordCount();
    }
}
