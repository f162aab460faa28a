package unnamed;

import de.bravitro.droid.song.search.SongSearchInternetActivity;

/**
 * Work the web song search posts for later or for the UI thread. kind 2: show the screen's state
 * again (a song text arrived or the song view was left); kind 3: search for the text in the
 * search field.
 */
public final class SearchActionListener implements Runnable {

    public final SongSearchInternetActivity activity;
    public final int kind;

    public SearchActionListener(final SongSearchInternetActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            activity.performSearch();
        } else {
            activity.updateUI();
        }
    }
}
