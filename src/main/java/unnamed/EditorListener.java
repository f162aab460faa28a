package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Listener of the song writer's editor; the kind says where it listens:
 * 0 the editor's scroll view (a touch notes the time, so the player does not scroll away from
 * what the user looks at), 1 the chord and bar items (a long press selects the item and opens
 * the edit menu of its line).
 */
public final class EditorListener implements View.OnTouchListener, View.OnLongClickListener {

    public final SongEditorPanel panel;
    public final int kind;

    public EditorListener(SongEditorPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        panel.lastUserScroll = SystemClock.uptimeMillis();
        // the scroll view still scrolls
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof SongBlockTag)) {
            return false;
        }
        SongBlockTag tag = (SongBlockTag) v.getTag();
        panel.commands.selection = tag;
        panel.highlight(v);
        panel.commands.showContextMenu(v, tag, true);
        return true;
    }
}
