/*
 * Holds the views and data for one set-list row, and serves as that row's drag source: the entry
 * is the drag's local state and text is its data. Nothing in this class assigns the public fields,
 * so callers fill them in.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.droid.widget.ExpandButton;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class SetListEntryViewHolder implements DragSource {

    public SetListEntry entry;

    public int level;

    public ImageView icon;

    public TextView titleView;

    public HtmlTextView htmlView;

    public TableLayout table;

    public ImageView arrowIcon;

    public ExpandButton expandButton;

    public String text;

    public TextView summaryView;

    @Override
    public final Object getLocalState() {
        return entry;
    }

    @Override
    public final String getData() {
        return text;
    }
}
