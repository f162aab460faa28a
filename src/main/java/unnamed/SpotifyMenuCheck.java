package unnamed;

import de.bravitro.droid.spotify.SpotifySearchActivity;

/**
 * When the Spotify search screen shows its account items: kind 0 (log in here) and kind 2 (open
 * the login screen) while no one is logged in to Spotify, kind 1 (the account, to log out) while
 * someone is.
 */
public final class SpotifyMenuCheck implements MenuActivator {

    public final SpotifySearchActivity activity;

    public final int kind;

    public SpotifyMenuCheck(SpotifySearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Boolean isVisible() {
        boolean loggedIn = ActionArgs.isLoggedIn();
        return kind == 1 ? loggedIn : !loggedIn;
    }
}
