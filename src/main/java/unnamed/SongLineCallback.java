package unnamed;

import android.view.View;

/**
 * Long press on a block's heading in the song writer (kind 0): the block becomes the selection
 * and its edit menu opens (delete, move, copy, paste, add).
 */
public final class SongLineCallback implements View.OnLongClickListener {

    public final int kind;
    public final SongEditorPanel panel;

    public SongLineCallback(int kind, SongEditorPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof SongBlockTag)) {
            return false;
        }
        SongBlockTag tag = (SongBlockTag) v.getTag();
        panel.commands.selection = tag;
        // the block's view is marked, not only its heading
        panel.highlight(v.getParent() instanceof SongBlockLayout ? (View) v.getParent() : v);
        panel.commands.showContextMenu(v, tag, false);
        return true;
    }
}
