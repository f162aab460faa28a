/*
 * Binds a SongPanel to text edits and state queries. Edited text is stored in its song writer and
 * the song is reloaded. Note text is taken from its chord selection, and get reports whether a
 * song writer is set.
 */
package unnamed;

public final class SongTextBinding implements BooleanSupplier, SongTextListener {
    public final SongPanel editor;

    public SongTextBinding(SongPanel songPanel) {
        this.editor = songPanel;
    }

    @Override
    public void onResult(String text) {
        SongPanel songPanel = this.editor;
        songPanel.songWriter.setSongtext(text);
        // The lines are built again after every Edit: the song may hold new lines under the same text.
        songPanel.songEditorPanel.commands.songEditor.text = null;
        songPanel.loadSong(songPanel.songWriter);
    }

    public String getNoteNamesText() {
        ScaleViewFragment chordSelectionController = this.editor.chordSelectionController;
        DisplaySettings settings = AppModels.getSongWriter();
        // A missing circle mode is stored as CircleOfFifth; only ChordScale takes the circle
        // view's notes, and every other mode takes the chord name.
        if (settings.circleMode == null) {
            settings.circleMode = CircleMode.CircleOfFifth;
        }
        return settings.circleMode == CircleMode.ChordScale ? chordSelectionController.circleFifthView.getNotesText() : chordSelectionController.chordPickerPanel.getChordName();
    }

    @Override
    public boolean get() {
        return this.editor.songWriter != null;
    }
}
