package unnamed;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The heading row of a song block in the song writer (the first child of its
 * {@link SongBlockLayout}, tagged with the block's {@link SongBlockTag}): it shows the block's
 * heading text.
 */
public class HeadingView extends AppCompatTextView {

    public HeadingView(Context context) {
        super(context);
    }

    public void setHeading(String heading) {
        setText(heading);
    }
}
