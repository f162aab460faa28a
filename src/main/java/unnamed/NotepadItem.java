/*
 * Keeps a Notepad both as a cached object and as JSON under the "json" property. It parses lazily
 * on first access and re-serialises on every set, and equality and hashing combine the base item's
 * with the notepad's.
 */
package unnamed;

import de.ralribex.chords.notepad.model.Notepad;
import de.ralribex.chords.util.JsonUtil;

import java.util.Date;

public final class NotepadItem extends StoreItem {

    /**
     * Null until getNotepad parses it or a setter assigns it.
     */
    public Notepad notepad;

    @Override
    public final boolean equals(Object obj) {
        if (super.equals(obj)) {
            NotepadItem that = (NotepadItem) obj;
            return getNotepad().equals(that.getNotepad());
        } else {
            return false;
        }
    }

    /**
     * @return name of notepad
     */
    @Override
    public final String getName() {
        return notepad != null && notepad.getName() != null ? notepad.getName() : title;
    }

    @Override
    public final int hashCode() {
        // Uses the notepad, like equals, so equal items hash alike.
        return DatedItem.hashOf(this) * 31 + getNotepad().hashCode();
    }

    @Override
    public final void setName(String name) {
        if (notepad == null) {
            // Parsing first keeps the notepad's other content when only the name changes.
            String json = getProperty("json");
            notepad = JsonUtil.parseNotepad(json);
        }
        if (notepad != null) {
            notepad.setName(name);
            setNotepad(notepad);
        }
        // The title follows the name even when no notepad could be parsed.
        this.title = name;
    }

    public final Notepad getNotepad() {
        if (notepad == null) {
            String json = getProperty("json");
            notepad = JsonUtil.parseNotepad(json);
        }

        if (notepad == null) {
            // Missing or unparsable JSON yields an empty Notepad, so callers never receive null.
            notepad = new Notepad();
        }
        return notepad;
    }

    public final void setNotepad(Notepad notepad) {
        this.notepad = notepad;
        try {
            String json = JsonUtil.notepadToJson(getNotepad());
            putString("json", json);
        } catch(Exception e) {
            // On failure the field keeps the new notepad while the stored JSON keeps its previous
            // value.
            AppGlobals.getLogger().error(e, "Problems to set Notepad");
        }
    }

    public NotepadItem(long directoryId) {
        super(directoryId);
    }

    public NotepadItem(long id, long directoryId, String name, Date createdAt, Date updatedAt) {
        super(id, directoryId, name, createdAt, updatedAt);
    }
}
