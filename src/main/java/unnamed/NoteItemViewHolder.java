/*
 * Holds a row's views and acts as its drag source: getData returns the data string and
 * getLocalState returns the Note, each as last assigned and null before that.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.ralribex.chords.notepad.model.Note;
import de.ralribex.droid.widget.ExpandButton;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class NoteItemViewHolder implements DragSource {

    // region const...

    public String data;

    public TextView titleView;

    public HtmlTextView contentView;

    public ViewGroup container;

    public ExpandButton expandButton;

    public ImageView iconView;

    public ImageView actionView;

    public Note note;

    // endregion

    // region impl...

    @Override
    public final String getData() {
        return this.data;
    }

    @Override
    public final Object getLocalState() {
        return this.note;
    }

    // endregion
}
