package unnamed;

import android.view.View;

import java.util.List;

import de.bravitro.droid.notepad.NotepadActivity;
import de.ralribex.chords.notepad.model.Note;

/**
 * The notepad's delete confirmation: removes the confirmed note and selects the note now at its
 * place (the last one when it was the last).
 */
public final class NoteActionListener implements View.OnClickListener {

    public final NotepadActivity activity;
    public final Note note;
    /** The note's position when the dialog opened */
    public final int index;

    public NoteActionListener(NotepadActivity activity, Note note, int index) {
        this.activity = activity;
        this.note = note;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        List<Note> notes = activity.notepad.getNotes();
        // A note that is gone already (removed while the dialog was open) changes nothing.
        if (!notes.remove(note)) {
            return;
        }
        AppModels.getNotepad().selectedIndex = Math.min(index, notes.size() - 1);
        activity.refreshList();
        activity.updateUI();
    }
}
