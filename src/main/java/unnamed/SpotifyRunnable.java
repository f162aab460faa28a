/*
 * Wraps one of two SpotifySearchActivity calls in a Runnable, chosen by the int code given at
 * construction.
 */
package unnamed;

import de.bravitro.droid.spotify.SpotifySearchActivity;

/**
 * Runs a search or refreshes the UI of a {@link SpotifySearchActivity}, depending on the action.
 */
public final class SpotifyRunnable implements Runnable {
    public final int action;
    public final SpotifySearchActivity activity;

    public SpotifyRunnable(SpotifySearchActivity spotifySearchActivity, int i) {
        this.action = i;
        this.activity = spotifySearchActivity;
    }

    @Override
    public final void run() {
        int action = this.action;
        SpotifySearchActivity baseSpotifyActivity = this.activity;
        // Action 0 runs performSearch; any other value, not only 1, falls through to updateUI.
        switch (action) {
            case 0:
                baseSpotifyActivity.performSearch();
                break;
            default:
                baseSpotifyActivity.updateUI();
                break;
        }
    }
}
