/*
 * Settings section that stores a font size and a notepad serialized as JSON, and tracks the
 * selected note. load sets loading while it reads, so any save during that time returns early. The
 * notepad is created when first needed, and addNote inserts after the selection and then selects
 * the new note.
 */
package unnamed;

import de.ralribex.chords.notepad.model.Note;
import de.ralribex.chords.notepad.model.Notepad;
import de.ralribex.chords.util.JsonUtil;

public final class ScaleViewSettings extends PrefixedSettings {


    public int fontSize;
    public Notepad notepad;
    public int selectedIndex;
    /** the name of the notepad shown */
    public String title;


    @Override
    public final void save() {
        if (loading) return;
        beginEdit();
        putInt(fontSize, "NotPd_fntsz");
        putString("NotPd_json", JsonUtil.notepadToJson(getNotepad()));
        commit();
    }


    public final void addNote(Note note) {
        // With 3 notes: selectedIndex 1 inserts at 2; -1 (no selection) becomes 0 and then inserts
        // at 1; 5 is clamped to 3 and appends. With an empty list, the last clamp gives 0.
        int selIndex = selectedIndex;
        selIndex = Math.max(0, selIndex);
        selIndex = Math.min(selIndex, getNotepad().getNotes().size());
        selIndex++; // Insert after selected
        selIndex = Math.min(selIndex, getNotepad().getNotes().size());
        getNotepad().getNotes().add(selIndex, note);
        selectedIndex = selIndex;
    }

    public final Notepad getNotepad() {
        if (notepad == null) {
            notepad = new Notepad();
        }
        return notepad;
    }

    public final void setNotepad(Notepad notepad) {
        if (this.notepad != notepad) {
            selectedIndex = -1;
            this.notepad = notepad;
        }
        if (notepad != null) {
            title = notepad.getName();
        }
        notifyChanged(null);
    }

    @Override
    public final void setDefaults() {
        fontSize = 16;
        notepad = new Notepad();
    }

    @Override
    public final void load() {
        loading = true;
        beginLoad();
        fontSize = getInt(16, "NotPd_fntsz");
        notifyChanged(null);
        notepad = JsonUtil.parseNotepad(getString("NotPd_json", null));
        loading = false;
    }


    public ScaleViewSettings(String key, Document document) {
        super(key, document);
    }


}
