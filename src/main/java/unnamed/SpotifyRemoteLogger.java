package unnamed;

import android.util.Log;

/**
 * The Spotify App Remote library's default logger (tag SPOTIFY_APP_REMOTE). It stood in
 * QuizStoreHelper; nothing in the app calls it.
 */
public final class SpotifyRemoteLogger implements RemoteLogger {

	@Override
	public void logError(SpotifyRemoteException error, String msg, Object... args) {
		Log.e("SPOTIFY_APP_REMOTE", String.format(msg, args), error);
	}

	@Override
	public void logMessage(String msg, Object... args) {
		// Goes through the error path with no exception, so messages are logged at error level.
		this.logError(null, msg, args);
	}
}
