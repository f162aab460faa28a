// Stand-in (inside the app tree, as it hands its failure to app classes) for the Spotify App
// Remote SDK's connect task (the SDK's own copy in unnamed/ lacks it;
// no Maven registry serves the SDK): binds to the Spotify app's remote service in the background.
// This build has no SDK to bind with, so every attempt fails with SpotifyAppException, which goes
// to the connection's failure handler (the wrapper's secondary, as SpotifyController hands it).
package unnamed;

import android.os.AsyncTask;

public final class ConnectTask extends AsyncTask<Void, Void, Throwable> {

    public final ObjectContainer connection;

    public final SettingsCache params;

    public final TaggedHolder callback;

    public ConnectTask(ObjectContainer connection, SettingsCache params, TaggedHolder callback) {
        this.connection = connection;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected Throwable doInBackground(Void... voids) {
        return new SpotifyAppException();
    }

    @Override
    protected void onPostExecute(Throwable failure) {
        ((ViewActionHandler) callback.secondary).onConnectFailure(failure);
    }
}
