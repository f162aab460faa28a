/*
 * Manages one online song-import session shared process-wide through static volatile fields: an
 * id, a token, a version, a last-activity time and an active flag, with instance pointing at the
 * controller bound to the session. restoreSession resumes a stored session up to two hours old or
 * generates a new id and token, then sends a start message in the background. postSessionUpdate
 * posts JSON to the server and persists id, token and time on success. Two main-looper runnables
 * time the session: a check posted two seconds ahead and an expiry posted 30 minutes ahead.
 * resetSession cancels both and clears the state.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.bravitro.droid.song.import_.SongImportActivity;
import de.bravitro.droid.song.import_.SongImportDeviceActivity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class SongImportOnlineController {

	// --------------------------------------------------
	// Global online import session state
	// --------------------------------------------------

	public static volatile boolean localActive = false;
	/**
	 * A session counts as active only while localActive is set and localSessionId is non-null; see
	 * isSessionActive.
	 */
	public static volatile String localSessionId = null;
	public static volatile String localToken = null;
	public static volatile int localVersion = 0;

	/**
	 * Wall-clock millis of the last touchSession call on an active session; 0 after a reset.
	 */
	public static volatile long localTime = 0;

	/**
	 * Set when a controller binds to a session and cleared by resetSession.
	 */
	public static volatile SongImportOnlineController instance = null;

	/**
	 * Inactivity span of 30 minutes before expiryRunnable fires.
	 */
	private static final long SESSION_EXPIRE_MS = 1800000L;
	/**
	 * Two-second delay before checkRunnable fires.
	 */
	private static final long SESSION_PING_MS = 2000L;

	/**
	 * Main-looper handler, so both runnables run on the UI thread.
	 */
	public static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Holds the last session dialog weakly, so this static field does not keep it reachable.
	 */
	public static WeakReference dialogRef = new WeakReference(null);

	public static final SessionRunnable checkRunnable = new SessionRunnable(9);

	public static final SessionRunnable expiryRunnable = new SessionRunnable(11);

	// --------------------------------------------------
	// Instance fields
	// --------------------------------------------------

	public final SongImportActivity activity;
	public final View containerView;
	public final View buttonView;
	public final TextView titleView;
	public final TextView subtitleView;
	public final ImageView imageView;

	public SongImportOnlineController(SongImportActivity activity) {
		this.activity = activity;
		containerView = activity.findViewById(R.id.songImportOnline);
		titleView = (TextView) activity.findViewById(R.id.onlineTitle);
		subtitleView = (TextView) activity.findViewById(R.id.onlineSubtitle);
		imageView = (ImageView) activity.findViewById(R.id.onlineImage);
		buttonView = activity.findViewById(R.id.onlineToggle);

		// Listeners and instance are set up here only when a session is already running; otherwise
		// restoreSession does it.
		if (isSessionActive()) {
			bindClickListeners();
			instance = this;
		}
	}

	public static void resetSession() {
		// Both runnables are cancelled first, so neither fires against the cleared state.
		handler.removeCallbacks(checkRunnable);
		handler.removeCallbacks(expiryRunnable);
		localTime = 0;
		localActive = false;
		localSessionId = null;
		localToken = null;
		localVersion = 0;
		instance = null;
	}

	public static boolean isSessionActive() {
		if (localActive) {
			if (localSessionId != null) {
				return true;
			}
		}
		return false;
	}

	public static void touchSession() {
		// A pending check is cancelled even when no session is active. The expiry timer is
		// restarted only for an active session, moving expiry to 30 minutes after this call.
		handler.removeCallbacks(checkRunnable);
		if (!isSessionActive()) {
			return;
		}
		long now = System.currentTimeMillis();
		localTime = now;
		handler.removeCallbacks(expiryRunnable);
		handler.postDelayed(expiryRunnable, SESSION_EXPIRE_MS);
	}

	public static void finishSession(BaseActivity activity) {
		if (!isSessionActive()) {
			resetSession();
			return;
		}
		final String sessionJson = buildEndJson(true);
		// Id and token are copied before resetSession nulls the static fields. The background task
		// gets these copies plus JSON with ended set to true.
		final String sessionId = localSessionId;
		final String token = localToken;
		SetListKeyMapper.runInBackground(activity, new SessionTask(3, sessionId, token, sessionJson));
		resetSession();
	}


	public static void closeSession(String reason) {
		if (!isSessionActive()) {
			return;
		}
		AppLog.getLogger().info(Strings2.concat3("SongImportOnlineController: closing the online import session (", reason, ")"));

		// The foreground activity may be null; showSessionClosed then shows no message.
		BaseActivity foregroundActivity = App.foregroundActivity;
		finishSession(foregroundActivity);
		showSessionClosed(foregroundActivity);
	}

	public static void showSessionClosed(BaseActivity activity) {
		if (activity != null) {
			String message = activity.getString(R.string.onlineImport) + ": " + activity.getString(R.string.lOnlineSessionClosed);
			DialogUtil.show(activity, message, false, MessageType.Info);
			activity.updateUI();
		}
	}

	public static void showSessionDialog(SongImportActivity activity) {
		final String url;
		// Without a session id there is no address to show, so no dialog appears.
		if (localSessionId == null) {
			url = null;
		} else {
			url = "https://songimport.example/song/import2/?session=" + localSessionId;
		}
		if (url == null) {
			return;
		}
		String titleText = activity.getString(R.string.onlineImport);
		ActionDialog infoDialog = new ActionDialog(activity, titleText, url);
		String subtitle = activity.getStringWithArg(R.string.lOnlineSessionId, localSessionId);
		infoDialog.subtitle = subtitle;
		ConfirmAction confirm = new ConfirmAction(4, activity);
		ActionDialog infoDialog2 = infoDialog;
		infoDialog2.cancelable = true;
		Integer valueOf = Integer.valueOf(2131822506);
		ActionClickListener3 listener = new ActionClickListener3(15, infoDialog, confirm);
		infoDialog2.actionTextRes = valueOf;
		infoDialog2.listener = listener;
		String cancelLabel = activity.getString(R.string.mPrint);
		String hint = activity.getString(R.string.mCopyLink);
		StringBuilder hintBuilder = new StringBuilder();
		hintBuilder.append(url);
		hintBuilder.append("\n\n");
		hintBuilder.append(hint);
		infoDialog2.setTexts(cancelLabel, hintBuilder.toString());
		infoDialog.show();
		// Stored after show, replacing any earlier reference.
		dialogRef = new WeakReference(infoDialog);
	}

	public static OperationResult postSessionUpdate(String sessionId, String token, String json) {
		// A missing id or token returns OperationResult(0, "") without any network call.
		if (sessionId == null || token == null) {
			return new OperationResult(0, "");
		}
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("https://songimport.example/song/edit2/edit.php?session=");
		urlBuilder.append(sessionId);
		String url = urlBuilder.toString();
		OperationResult result = MessageHelper.httpPostJson(url, token, json);
		if (result.isSuccess()) {
			// When the server reports a newly created session, the stored version is reset to 0.
			// The in-memory version is reset too, but only if that id is still the current
			// session.
			if (MessageHelper.isSessionCreated(result)) {
				if (sessionId.equals(localSessionId)) {
					localVersion = 0;
				}
				// resetSessionVersion
				SongbookSettings songbook = AppModels.getSongbook();
				songbook.putInt(0, "songImportSessionVersion");
			}
			// storeSessionState
			SongbookSettings songbook2 = AppModels.getSongbook();
			songbook2.putString("songImportSessionId", sessionId);
			SongbookSettings songbook3 = AppModels.getSongbook();
			songbook3.putString("songImportSessionToken", token);
			SongbookSettings songbook4 = AppModels.getSongbook();
			long now = System.currentTimeMillis();
			songbook4.putLong("songImportSessionTime", now);
		}
		return result;
	}

	/**
	 * Builds the body with empty song and title, kind import and the given ended flag. Any JSON
	 * failure is logged and "{}" is returned.
	 */
	public static String buildEndJson(boolean sessionEnd) {
		try {
			JSONObject todoQuery = new JSONObject();
			todoQuery.put("song", "");
			todoQuery.put("title", "");
			todoQuery.put("kind", "import");
			todoQuery.put("ended", sessionEnd);
			return todoQuery.toString();
		} catch (Exception e) {
			AppLog.getLogger().error(e, "SongImportOnlineController.buildJson");
		}
		return "{}";
	}

	// --------------------------------------------------
	// Per-activity view helpers
	// --------------------------------------------------

	public final void bindClickListeners() {
		// The same listener class receives 0, 1 and 2 for the toggle button, title and subtitle
		// views.
		SongImportClickListener buttonListener = new SongImportClickListener(this, 0);
		buttonView.setOnClickListener(buttonListener);
		SongImportClickListener titleListener = new SongImportClickListener(this, 1);
		titleView.setOnClickListener(titleListener);
		SongImportClickListener subtitleListener = new SongImportClickListener(this, 2);
		subtitleView.setOnClickListener(subtitleListener);
	}

	public final void startDeviceImport(String songTexts) {
		// Null or empty text starts nothing.
		if (StringUtils.isNullOrEmpty(songTexts)) {
			return;
		}

		SessionRunnable clearDialogRunnable = new SessionRunnable(10);
		ActivityHelper.runOnUiThreadSafely(activity, clearDialogRunnable);
		App.dialogs.getClass();
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(activity, SongImportDeviceActivity.class);
		intent.putExtra("songTexts", true);
		// The text itself travels in a static field of the target activity; the extra only carries
		// true.
		SongImportDeviceActivity.songTexts = songTexts;
		activity.startActivity(intent);
	}

	public final void scheduleSessionCheck() {
		handler.removeCallbacks(checkRunnable);
		if (!isSessionActive()) {
			return;
		}
		BaseActivity foregroundActivity = App.foregroundActivity;
		// The next check is queued only while this controller's activity is the foreground
		// activity.
		if (activity == foregroundActivity) {
			handler.postDelayed(checkRunnable, SESSION_PING_MS);
		}
	}

	public final void restoreSession() {
		bindClickListeners();
		instance = this;

		// An already active session only shows its dialog; nothing is reloaded or sent.
		if (isSessionActive()) {
			showSessionDialog(activity);
			return;
		}
		SongbookSettings songbook = AppModels.getSongbook();
		String storedSessionId = songbook.getString("songImportSessionId", null);
		SongbookSettings songbook2 = AppModels.getSongbook();
		String storedSessionToken = songbook2.getString("songImportSessionToken", null);
		long now = System.currentTimeMillis();
		SongbookSettings songbook3 = AppModels.getSongbook();
		// useLongRead is switched on only for this getLong call and switched off right after.
		songbook3.useLongRead = true;
		long storedTokenTimestamp = songbook3.getLong("songImportSessionTime", 0L);
		songbook3.useLongRead = false;
		long sessionAge = now - storedTokenTimestamp;
		// Example: a stored time 3600000 ms ago gives an age of 3600000, within the 7200000 limit,
		// so the session resumes. A negative age, from a stored time in the future, forces a new
		// session, as does a blank id or token.
		if (!StringUtils.isBlank(storedSessionId) && !StringUtils.isBlank(storedSessionToken) && sessionAge >= 0 && sessionAge <= 7200000) {
			AppLog.getLogger().info(Strings2.concat2("SongImportOnlineController: continuing the import session ", storedSessionId));
			SongbookSettings songbook4 = AppModels.getSongbook();
			int storedVersion = songbook4.getInt(0, "songImportSessionVersion");
			localSessionId = storedSessionId;
			localToken = storedSessionToken;
			localActive = true;
			localVersion = storedVersion;
		} else {
			// A newly generated pairing code becomes the session id and a generated session id
			// becomes the token, with version 0.
			String freshSessionId = MessageHelper.generatePairingCode();
			storedSessionToken = MessageHelper.generateSessionId();
			localSessionId = freshSessionId;
			localToken = storedSessionToken;
			localActive = true;
			localVersion = 0;
		}
		// Both paths end by sending JSON with ended set to false from a background task bound to
		// this controller.
		final String sessionJson = buildEndJson(false);
		SetListKeyMapper.runInBackground(activity, new BackgroundTask(1, this, sessionJson));
	}

}
