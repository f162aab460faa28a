/*
 * Keeps an ordered list of named chord tone arrays with a mode variant, an optional label, an
 * optional scale and a tuning, and turns them into one delimited string and back. getName writes
 * that string and setStateName reads it, so both must agree on the '£', '€' and '§' separators and
 * on field order. getCapacity and getNoteIndex read the same list to look up one tone per string
 * and row.
 */
package unnamed;

import de.ralribex.chords.util.SerializationUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChordSet implements Fretboard {

    /**
     * Raw list of NamedItem entries. getNotes hands out this live list, and setStateName replaces
     * it with a new one, so a list taken earlier stops tracking the set after parsing.
     */
    public ArrayList chords = new ArrayList<>();
    public int variant;
    public ChordDef label;
    public Scale fretboard;
    public Tuning tuning;

    public ChordSet(Tuning tuning, int version) {
        this.variant = version;
        this.tuning = tuning;
    }

    /**
     * Replaces the entry at index and returns the one it replaced. An index outside 0..size-1 only
     * logs a warning and returns null, so this never grows the list.
     */
    @Override
    public final NamedItem addNote(int index, ChordInstance note) {
        NamedItem oldNote = null;
        if (index >= 0 && index < this.chords.size()) {
            oldNote = ((NamedItem)this.chords.set(index, note));
        } else {
            AppLog.getLogger().warn("set ChordNameAndTones out of range");
        }

        return oldNote;
    }

    /**
     * Appends the instance and returns the add result; null is rejected with a warning and gives
     * false.
     */
    @Override
    public final boolean hasNote(ChordInstance note) {
        boolean added = false;
        if (note != null) {
            added = this.chords.add(note);
        } else {
            AppLog.getLogger().warn("add null ChordNameAndTones is not allowed");
        }

        return added;
    }

    /**
     * With two chords the result is the mode name, "£v2£", the label, "£", the scale text, "£",
     * the tuning text, "€2§", then name, tones, name and tones joined by '§'. With no chords it
     * ends right after '€'.
     */
    @Override
    public String getName() {
        StringBuilder value = new StringBuilder();
        value.append(StringFormat2.modeName(this.variant)).append("\u00a3v2\u00a3");
        value.append(this.label != null ? this.label.getName() : "");
        value.append('\u00a3').append(this.fretboard != null ? (Object)TextFormatter.formatScale(this.fretboard) : "");
        // getTuning falls back to the default tuning, so a tuning is written even when the field
        // is null.
        value.append('\u00a3').append(this.getTuning().toSerialized());
        value.append('\u20ac');
        if (NullSafeCollections.isNotEmpty(this.chords)) {
            value.append(this.chords.size()).append('\u00a7');

            for(int i = 0; i < this.chords.size(); ++i) {
                NamedItem note = (NamedItem) this.chords.get(i);
                value.append(note.getName());
                value.append('\u00a7');
                value.append(SerializationUtil.intArrayToString(note.getTones()));
                if (i < this.chords.size() - 1) {
                    value.append('\u00a7');
                }
            }
        }

        return value.toString();
    }

    @Override
    public final String getState() {
        return getName();
    }

    @Override
    public final NamedItem get(int index) {
        return (NamedItem) this.chords.get(index);
    }

    @Override
    public final List getNotes() {
        return this.chords;
    }

    @Override
    public final int getCurrentIndex() {
        return this.variant;
    }

    /**
     * Widest tone array across all chords, or 0 when the list is empty; chords with 6 and 4 tones
     * give 6.
     */
    @Override
    public final int getCapacity() {
        int len = 0;

        NamedItem chord;
        for(Iterator item = this.chords.iterator(); item.hasNext();  len = Math.max(len, chord.getTones().length)) {
            chord = (NamedItem)item.next();
        }

        return len;
    }

    @Override
    public final Tuning getTuning() {
        Tuning result;
        if (this.tuning != null) {
            result = this.tuning;
        } else {
            result = AppContext.get().getDefaultTuning();
        }
        return result;
    }

    /**
     * Shorter tone arrays are aligned to the end of the widest. With a capacity of 6 and a 4-tone
     * chord, stringIdx 3 maps to 3 - (6 - 4) = 1 and reads tones[1], while stringIdx 1 maps to -1
     * and returns -1. Rows outside the list and stringIdx at or past the capacity also give -1.
     */
    @Override
    public final int getNoteIndex(int stringIdx, int row) {
        if (stringIdx >= 0 && row >= 0 && row < this.chords.size()) {
            int stringCount = this.getCapacity();
            if (stringIdx >= stringCount) {
                return -1;
            } else {
                NamedItem item = (NamedItem) this.chords.get(row);
                if (item.getTones().length < stringCount) {
                    stringIdx -= stringCount - item.getTones().length;
                }

                return stringIdx < item.getTones().length && stringIdx >= 0 ? item.getTones()[stringIdx] : -1;
            }
        } else {
            return -1;
        }
    }

    @Override
    public final int size() {
        return this.chords.size();
    }

    @Override
    public final void clear() {
        this.chords.clear();
    }

    // Parses the form written by getName(); on any error the chords, label and scale are reset.
    @Override
    public void setStateName(String name) {
        // Because of this reset, a blank name leaves an empty set with no label or scale, while
        // variant and tuning keep their earlier values.
        this.chords.clear();
        this.label = null;
        this.fretboard = null;
        if (!StringUtils.isBlank(name)) {
            try {
                String[] items = StringUtils.splitByChar(name, '\u00a3');
                this.variant = StringFormat2.parseInstrumentMode(items[0]);
                int offset = 2;
                // With "v2" in the second field, fields 2 and 3 hold label and scale and the
                // tuning-and-chords field is at 4; otherwise that field is read from 2.
                if ("v2".equals(items[1])) {
                    String item = items[2];
                    if (StringUtils.isNotBlank(item)) {
                        this.label = new ChordDef(item);
                    }

                    item = items[3];
                    if (StringUtils.isNotBlank(item)) {
                        this.fretboard = TextFormatter.parseScale(item);
                    }

                    offset = 4;
                }

                String[] parts = StringUtils.splitByChar(items[offset], '\u20ac');
                this.tuning = Tuning.parse(parts[0]);
                if (parts.length > 1 && StringUtils.isNotBlank(parts[1])) {
                    String[] chordStrings = StringUtils.splitByChar(parts[1], '\u00a7');
                    // The leading count only sizes the new list; the loop reads name and tone
                    // pairs from index 1 until the parts run out.
                    int item = Integer.parseInt(chordStrings[0]);
                    this.chords = new ArrayList<>(item);

                    for(int index = 1; index < chordStrings.length; index += 2) {
                        String chordName = chordStrings[index];
                        int[] tones = SerializationUtil.parseIntArray(chordStrings[index + 1]);
                        NamedTones chord = new NamedTones();
                        chord.name = chordName;
                        chord.tones = tones;
                        this.chords.add(chord);
                    }
                }
            } catch (Exception e) {
                this.chords.clear();
                this.label = null;
                this.fretboard = null;
            }

        }
    }

}
