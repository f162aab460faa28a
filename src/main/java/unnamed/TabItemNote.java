/*
 * Models one tab item that holds fret notes, with a lazily worked-out note length and display
 * width. getTabNotes creates the list on first use, so getTitle and addTabNote never see null.
 * getExtra and getWeight each compute once and store the result in noteValue or calculatedXUnits,
 * and neither is recomputed when notes are added later. getTitle writes the item and each of its
 * notes into one separator-delimited string.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TabItemNote extends TabItemBase {
    /**
     * Tab notes of this item.
     */
    public ArrayList<FretNote> tabNotes;

    public transient Float calculatedXUnits;

    public Float xUnits;

    public NoteValue noteValue;

    @Override
    public final String toString() {
        return (new StringBuilder("TabItemNote{noteValue="))
                .append(noteValue).append(", tabNotes=").append(tabNotes)
                .append(", calculatedXUnits=").append(calculatedXUnits)
                .append("}").toString();
    }

    @Override
    public final boolean equals(Object obj) {
            // Items are equal when super agrees, their noteValue is the same by identity, and
            // their lists match. A null list and an empty list count as equal, because when both
            // are empty the code falls through to true.
            if (this != obj)
            {
                if (obj instanceof TabItemNote) {
                    if (!super.equals(obj))
                    {
                        return false;
                    }
                    TabItemNote tabitemnote = (TabItemNote) obj;
                    if (noteValue != tabitemnote.noteValue) {
                        return false;
                    }
                    if (!CollectionUtil.isEmpty(tabNotes) || !CollectionUtil.isEmpty(tabitemnote.tabNotes)) {
                        return CollectionUtil.listsEqual(tabNotes, tabitemnote.tabNotes);

                    }
                } else {
                    return false;
                }
            }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = super.hashCode();
        int j;
        if (noteValue != null) {
            j = noteValue.hashCode();
        } else {
            j = 0;
        }
        // A null list and an empty list both hash to 0, matching equals which treats them as equal.
        return 31 * (31 * i + j) + (!CollectionUtil.isEmpty(tabNotes) ? tabNotes.hashCode() : 0);
    }


    /**
     * Returns the note length. If multiple tabs are assigned to this item, the
     * longest note value will be returned.
     */
    @Override
    public final NoteValue getExtra() {
        // The derived value is stored in noteValue, so this runs only once. It keeps the note
        // whose code is highest, so codes 2, 5 and 3 give 5. Notes without a value are skipped,
        // and QuarterNote is the fallback when there are no notes or none has a value.
        if (noteValue == null) {
            if (NullSafeCollections.isNotEmpty(tabNotes)) {
                NoteValue notevalue = null;
                for (FretNote tabNote : tabNotes) {
                    NoteValue cur_notevalue = tabNote.noteValue;
                    if (cur_notevalue != null) {
                        if (notevalue == null || cur_notevalue.code > notevalue.code) {
                            notevalue = cur_notevalue;
                        }
                    }
                }

                this.noteValue = notevalue;
            }
            if (this.noteValue == null) {
                noteValue = NoteValue.QuarterNote;
            }
        }
        return noteValue;
    }

    /**
     * Returns the width to be used for this item to avoid overlappings with
     * high tab numbers.
     */
    @Override
    public final float getWeight() {
        // Width units: 0 with no notes, 1.0 normally, and 1.5 as soon as any fret is above 9, such
        // as fret 12. The value is cached in the transient field and is not reset by addTabNote.
        if (this.calculatedXUnits == null) {
            if (!CollectionUtil.isEmpty(this.tabNotes)) {
                this.calculatedXUnits = Float.valueOf(1.0F);
                Iterator<FretNote> iterator = this.tabNotes.iterator();
                while (iterator.hasNext()) {
                    if ((iterator.next()).position.fret > 9) {
                        this.calculatedXUnits = Float.valueOf(1.5F);
                        break;
                    }
                }
            } else {
                this.calculatedXUnits = 0.0F;
            }
        }
        return this.calculatedXUnits;
    }

    @Override
    public final String getTitle() {
        StringBuilder stringbuilder = new StringBuilder();
        // The header carries the type name, a version marker and the note code, split by ¢. An
        // absent value becomes an empty field.
        stringbuilder.append(getTypeName()).append("¢").append("v1").append("¢").append(noteValue != null ? Integer.valueOf(noteValue.code) : "").append('¢');
        int num = getTabNotes().size();
        for (FretNote note : getTabNotes()) {

            // Each note's fields (position, tied position, code and finger) are split by §. A
            // finger of 0 is written as empty.
            stringbuilder.append("v1").append("§").append("v1;" + note.position.string + ";" + note.position.fret).append('§').append(note.tiedPosition != null ? Strings2.joinValues(note.tiedPosition.string, note.tiedPosition.fret, "v1;", ";") : "").append('§').append(note.noteValue != null ? Integer.valueOf(note.noteValue.code) : "").append('§').append(note.finger != 0 ? Integer.valueOf(note.finger) : "");
            // The counter puts € between notes but not after the last one.
            if (--num > 0) {
                stringbuilder.append('€');
            }
        }

        return stringbuilder.toString();
    }

    public final void addTabNote(FretNote fretnote) {
        // A null note is logged and dropped instead of being added.
        if (fretnote == null) {
            AppLog.getLogger().warn("TabNote is null");
            return;
        }
        getTabNotes().add(fretnote);
    }

    public final List<FretNote> getTabNotes() {
        if (this.tabNotes == null) {
            this.tabNotes = new ArrayList();
        }
        return this.tabNotes;
    }

    public TabItemNote() {
        // The default constructor makes a plain note item.
        super(RepeatType.Note);

    }

    public TabItemNote(RepeatType repeattype) {
        super(repeattype);

    }
}
