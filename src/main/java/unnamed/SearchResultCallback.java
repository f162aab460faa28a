package unnamed;

import android.app.Activity;

/**
 * The callback handed to the Spotify helper with a request: kind 0 for a track search
 * (SpotifySearchActivity), kind 1 for loading one track (SpotifyPlayerCC). It keeps the activity
 * the answer belongs to and the handler that takes the answer. The helper in this build answers
 * no request (there is no Spotify client library), so nothing calls it back.
 */
public final class SearchResultCallback {

    public final Activity activity;

    public final Object handler;

    public final int kind;

    public SearchResultCallback(Activity activity, Object handler, int kind) {
        this.activity = activity;
        this.handler = handler;
        this.kind = kind;
    }
}
