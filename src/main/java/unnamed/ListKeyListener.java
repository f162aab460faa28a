package unnamed;

import android.view.KeyEvent;
import android.view.View;

import de.bravitro.droid.setlist.SetListActivity;

/**
 * Keys pressed while the set list has the focus: mapped keys (for example a pedal) go to the
 * set-list player's key mapping, as they do on the screen itself; other keys keep their list
 * meaning.
 */
public final class ListKeyListener implements View.OnKeyListener {
    public final SetListActivity activity;

    public ListKeyListener(SetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return activity.getSetListPlayer().eventDispatcher.handleKeyEvent(activity, event);
    }
}
