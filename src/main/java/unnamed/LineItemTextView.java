package unnamed;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text of one line item in a song block's line ({@link SongBlockLineLayout}), tagged with the
 * item's {@link SongBlockTag}; the song writer sets its text when the item's text changes.
 */
public class LineItemTextView extends AppCompatTextView {

    public LineItemTextView(Context context) {
        super(context);
    }
}
