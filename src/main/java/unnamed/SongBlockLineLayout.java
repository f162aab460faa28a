package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The song writer's view of one line of a song block: the views of the line's items (its bars),
 * side by side. Its tag is the line's {@link SongBlockTag}.
 */
public class SongBlockLineLayout extends LinearLayout {

    public SongBlockLineLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
