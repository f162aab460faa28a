package unnamed;

import de.bravitro.droid.R;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;

/** Listener for the media scan of several files. */
public final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {

	/** The internal state. */
	public final MacTagger state;

	/** The file paths. */
	public final ArrayList<String> paths;

	/** The optional callback. */
	public final ActionDispatcher2 callback;

	/**
	 * Creates the new listener.
	 *
	 * @param state    The internal state.
	 * @param paths    The file paths.
	 * @param callback The optional callback.
	 */
	public MediaScanListener(final MacTagger state, final ArrayList<String> paths,
			final ActionDispatcher2 callback) {
		this.state = state;
		this.paths = paths;
		this.callback = callback;
	}

	/** {@inheritDoc} */
	@Override
	public final void onMediaScannerConnected() {
		// the count of scanned files starts anew
		state.tagLength = 0;
		// Scans start only once the connection is up; each finished scan later raises tagLength by
		// one.
		for (final String path : paths) {
			((MediaScannerConnection) state.algorithm).scanFile(path, null);
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void onScanCompleted(String path, Uri uri) {
		// tagLength counts finished scans and is the progress numerator: the third of five
		// finished scans shows "3/5".
		state.tagLength++;
		if (callback != null) {
			final int countOfLines = paths.size();
			final int actualLine = state.tagLength;
			App.logger.info(Strings2.concat("Scanned: ", path));
			final String update = String.format("%d/%d<br><br>%s", actualLine,
					countOfLines, path);
			final ScanReceiver holder = (ScanReceiver) callback.target;
			final CallbackRunnable runnable = new CallbackRunnable(callback, update, 1);
			ActivityHelper.runOnUiThreadSafely(holder.activity, runnable);
		}
		// the path is no longer pending
		((HashSet<?>) state.key).remove(path);
		// The final message and the disconnect happen once the pending set is empty; removing a
		// path that is not in the set leaves it unchanged.
		if (((HashSet<?>) state.key).isEmpty()) {
			if (callback != null) {
				paths.size();
				final BaseActivity a = ((ScanReceiver) callback.target).activity;
				final String update = Strings2.wrap("<center>", a.getString(R.string.informationSync), "</center>");
				ActivityHelper.runOnUiThreadSafely(a, new CallbackRunnable(callback, update, 2));
			}
			if (state.algorithm != null) {
				((MediaScannerConnection) state.algorithm).disconnect();
				// Clearing the connection makes any later completion skip the disconnect.
				state.algorithm = null;
			}
		}
	}

}
