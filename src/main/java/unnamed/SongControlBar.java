package unnamed;

import android.view.View;

/**
 * The song screen's control bar (the controls' row): shown while visible; the status line takes
 * its place while it is hidden.
 */
public final class SongControlBar {

    public final View view;
    public boolean visible;

    public SongControlBar(View view) {
        this.view = view;
    }

    public void update() {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
