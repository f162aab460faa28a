package unnamed;

import android.text.Editable;

/**
 * The marks the text editor ({@code EditActivity}) sets on its text, set anew after each edit:
 * the song mode's colours of chords and directives ({@link SongEditorStyle}), or the lyrics pad's
 * bold headings ({@link ChordLyricsAdapter} kind 28).
 */
public interface EditorStyle {

    /** Marks the text anew. */
    void apply(Editable text);
}
