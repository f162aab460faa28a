package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of texts shown in rows of one layout; the layout's resource id is kept for subclasses
 * that build rows themselves. A text in HTML (a tuning choice: its name over its notes, as
 * ChordFormatter.toHtml writes it) shows formatted, without trailing line breaks.
 */
public class TextListAdapter extends ArrayAdapter<String> {
    public int textViewResourceId;

    public TextListAdapter(final Context context, final int textViewResourceId) {
        super(context, textViewResourceId);
        this.textViewResourceId = textViewResourceId;
    }

    public TextListAdapter(final Context context, final int textViewResourceId, final List<String> items) {
        super(context, textViewResourceId, items);
        this.textViewResourceId = textViewResourceId;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        String text = getItem(position);
        if (HtmlEscape.containsHtml(text)) {
            Spanned html = Html.fromHtml(text);
            int end = html.length();
            while (end > 0 && Character.isWhitespace(html.charAt(end - 1))) {
                end--;
            }
            ((TextView) row).setText(html.subSequence(0, end));
        }
        return row;
    }
}
