package de.ralribex.chords.model;

import java.util.Objects;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;

import unnamed.AppContext;
import unnamed.ArrayUtil;
import unnamed.FormatUtils;
import unnamed.AppLog;
import unnamed.ModeLookup;
import unnamed.NoteNames;
import unnamed.StringUtils;

/**
 * Model Object for a chord pad (pad with possible chord items)
 *
 */
public class ChordPad implements Serializable {

    /**
     * Max number of chord pad items
     */
    public static final int MAX_ITEMS = 100;

    /**
     * optional name of the chord pad
     */
    protected String name;

    /**
     * used instrument for all {@link ChordPadItem}s of the {@link ChordPad}
     */
    protected int midiInstrument;

    /**
     * the chord pad items
     */
    protected ChordPadItem[] items;

    public ChordPad(ChordPad chordPad) {
        name = chordPad.getName();
        midiInstrument = chordPad.getMidiInstrument();
        Object[] otherItems = chordPad.getChordPadItems();
        // The array is cloned, but both pads still share the same ChordPadItem objects, so
        // changing an item in one pad changes it in the other.
        this.items = otherItems == null ? null : (ChordPadItem[]) otherItems.clone();
    }

    /**
     * Adds a {@link ChordPadItem} at the given position
     *
     * @param item to add
     * @param pos  for the {@link ChordPadItem} in the {@link ChordPad}
     */
    public void addItem(ChordPadItem item, int pos) {
        int size = items != null ? items.length : 0;
        // Clamps the position into the array's bounds, so an out-of-range position does not throw.
        pos = ArrayUtil.clampIndex(size, pos);
        // insert returns a new array, so items is reassigned rather than changed in place.
        this.items = ArrayUtil.insert(ChordPadItem.class, items, item, pos);
    }

    public ChordPadItem createChordPadItem(String chord) {
        return new ChordPadItem(chord, midiInstrument);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ChordPad) {
            ChordPad otherChordPad = (ChordPad) other;
            if (!Objects.equals(name, otherChordPad.name)) {
                return false;
            }
            // midiInstrument is not compared here or in hashCode, so pads differing only in
            // instrument are equal.
            return Arrays.equals(items, otherChordPad.items);
        }
        return false;
    }

    public ChordPadItem getChordPadItem(Integer key) {
        // No bounds check: an invalid key throws, and a null key throws on unboxing.
        return items[key];
    }

    /**
     * @return all {@link ChordPadItem}s of the pad
     */
    public ChordPadItem[] getChordPadItems() {
        return items;
    }

    public ChordPadItem getItem(int i) {
        // The index is wrapped onto the array; getChordPadItem does no such mapping.
        return items[ArrayUtil.wrapIndex(i, items)];
    }

    /**
     * gets the position of an item
     *
     * @param item
     * @return pos
     */
    public int getItemPos(ChordPadItem item) {
        return ArrayUtil.indexOf(items, item);
    }

    /**
     * @return the midiInstrument used for the chordpad
     */
    public int getMidiInstrument() {
        return midiInstrument;
    }

    /**
     * @return name der {@link ChordPad}
     */
    public String getName() {
        return name;
    }

    /**
     * Gets all the notes of items in the chord pad
     *
     * @return int[] {1,2,3}
     */
    public int[] getNotes() {
        HashSet<Integer> numbers = new HashSet<Integer>();
        if (items != null) {
            for (ChordPadItem chordPadItem : items) {
                // getChordDef() falls back to "C" for a blank chord, so blank items still add
                // notes here.
                if (chordPadItem != null && chordPadItem.getChordDef() != null) {
                    int[] accordNotes = NoteNames.getNotes(chordPadItem.getChordDef().getAbsoluteTones());
                    for (int note : accordNotes) {
                        numbers.add(note);
                    }
                }
            }
        }
        // Notes come from a set, so duplicates across items appear once and the order is not
        // fixed.
        return ArrayUtil.toIntArray(numbers);
    }

    /**
     * @return whether the pad has max items
     */
    public boolean hasMaxItems() {
        // Equality, not >=: addItem does not enforce MAX_ITEMS, so a pad past the limit reports
        // false.
        return size() == MAX_ITEMS;
    }

    public boolean hasName() {
        return StringUtils.isNotBlank(name);
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + Arrays.hashCode(items);
        return result;
    }

    /**
     * @return <code>true</code> if the pad has no items,
     * <code>false</code> otherwise
     */
    public boolean isEmpty() {
        return ArrayUtil.isEmpty(items);
    }

    /**
     * Removes duplicated chords
     *
     * @return if there were removed duplicates
     */
    public boolean removeDuplicates() {
        int length = items != null ? items.length : 0;
        if (length > 1) {
            int originalLength = length;
            items = ArrayUtil.distinct(items);
            // Reports true only when distinct shrank the array.
            return items.length < originalLength;
        }
        return false;
    }

    /**
     * Removes the item from the pad
     *
     * @param item the one to be removed
     */
    public void removeItem(ChordPadItem item) {
        int index = ArrayUtil.indexOf(items, item);
        if (index >= 0) {
            this.items = ArrayUtil.removeAt(ChordPadItem.class, items, index);
            // removeAt may return null; it is replaced with an empty array so items stays
            // non-null.
            if (items == null) {
                this.items = new ChordPadItem[0];
            }
        }
    }

    /**
     * Removes the item from the pad
     *
     * @param index the index of the item to be removed
     */
    public void removeItem(int index) {
        this.items = ArrayUtil.removeAt(ChordPadItem.class, items, index);
        if (items == null) {
            this.items = new ChordPadItem[0];
        }
    }

    /**
     * Replaces a bookmarked {@link ChordPadItem} with a new Chord
     *
     * @param newChord     to replace the item
     * @param bookmarkedAt at position
     */
    public void replaceChord(String newChord, int bookmarkedAt) {
        if (ArrayUtil.isValidIndex(bookmarkedAt, items)) {
            items[bookmarkedAt].setChord(newChord);
        } else {
            AppLog.getInstance().logError("Error replaceChord invalid pos: " + bookmarkedAt);
        }
    }

    /**
     * replace the midiInstrument
     *
     * @param instrument to replace
     */
    public void replaceMidiInstrument(int instrument) {
        this.midiInstrument = instrument;
        // Throws if items is null or holds a null entry; the same holds for replaceVolume,
        // transpose and sort.
        for (ChordPadItem chordPadItem : items) {
            chordPadItem.setMidiInstrument(instrument);
        }
    }

    /**
     * Replaces the volume of each item
     *
     * @param volume
     */
    public void replaceVolume(int volume) {
        ChordPadItem[] items = this.items;
        for (ChordPadItem chordPadItem : items) {
            chordPadItem.setVolume(volume);
        }
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    public int size() {
        return items != null ? items.length : 0;
    }

    /**
     * Sorts the list of chordpad-items
     */
    public void sort() {
        Arrays.sort(this.items, new Comparator<ChordPadItem>() {

            @Override
            public int compare(ChordPadItem cp1, ChordPadItem cp2) {
                return ModeLookup.compare(cp1.getChordDef(), cp2.getChordDef());
            }
        });
    }

    @Override
    public String toString() {
        return FormatUtils.concat("ChordPad{name='", name, "', items=", Arrays.toString(items), "}");
    }

    /**
     * Transposes the chords of all {@link ChordPadItem}s by the given number
     * of semi-tones
     *
     * @param semiTones
     */
    public void transpose(int semiTones) {
        for (ChordPadItem item : items) {
            item.transpose(semiTones);
        }
    }

    /**
     * Adds item to the end of the pad
     *
     * @param item to add
     */
    public void addItem(ChordPadItem item) {
        // Throws if items is null, unlike addItem(item, pos), which treats null as size 0.
        addItem(item, items.length);
    }

    /**
     * @param midiInstrument used for all items
     */
    public ChordPad(int midiInstrument) {
        // An empty name and an empty array, so a new pad counts as empty and hasName() is false.
        this.name = "";
        this.midiInstrument = midiInstrument;
        this.items = new ChordPadItem[0];
    }

    /**
     * Default constructor
     */
    public ChordPad() {
        this(AppContext.getInstance().instrument);
    }
}
