package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The song writer's view of one song block: its heading first, then one {@link SongBlockLineLayout}
 * per line of the block, top to bottom. Its tag is the block's {@link SongBlockTag}.
 */
public class SongBlockLayout extends LinearLayout {

    public boolean selected;

    public SongBlockLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Outlines the block while it is the selected view; an unchanged state changes nothing. */
    public void setBlockSelected(boolean selected) {
        if (this.selected == selected) return;
        this.selected = selected;
        setBackground(selected ? DrawableFactory.createGroupBackground(5) : null);
    }
}
