package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The song writer's view of one song block: its heading first, then one {@link SongBlockLineLayout}
 * per line of the block, top to bottom. Its tag is the block's {@link SongBlockTag}.
 */
public class SongBlockLayout extends LinearLayout {

    public SongBlockLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
