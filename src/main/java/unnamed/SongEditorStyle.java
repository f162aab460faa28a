package unnamed;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import de.ralribex.chords.song.model.SongColor;
import de.ralribex.chords.song.model.SongStyleElement;

/**
 * The look of the text editor in song mode: the song's background and text colours, chords in
 * square brackets in the chord colour, and ChordPro directives in braces marked with the mark
 * colour.
 */
public final class SongEditorStyle implements EditorStyle {

    /** The colours of the song (a copy of the songbook's). */
    public SongColor songColor;

    /** The background of directives. */
    public int markColor;

    public int getBackgroundColor() {
        return songColor.getDefaultBackgroundColor();
    }

    public int getTextColor() {
        return songColor.getDefaultTextColor();
    }

    /** Marks the chords and directives of the text anew; an unclosed bracket or brace marks nothing. */
    @Override
    public void apply(Editable text) {
        for (Object span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        for (Object span : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
            text.removeSpan(span);
        }
        int chordColor = songColor.getColor(SongStyleElement.Chords);
        for (int start = 0; start < text.length(); start++) {
            char c = text.charAt(start);
            if (c != '[' && c != '{') {
                continue;
            }
            int end = TextUtils.indexOf(text, c == '[' ? ']' : '}', start + 1);
            if (end < 0) {
                continue;
            }
            Object span = c == '[' ? new ForegroundColorSpan(chordColor) : new BackgroundColorSpan(markColor);
            text.setSpan(span, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end;
        }
    }
}
