/*
 * Manages an online editing session for the song open in SongActivity: it starts or resumes a
 * session, uploads the song text as JSON in background tasks, and ends the session on the server.
 * The session id, token, version, last sent text and current controller live in volatile static
 * fields shared by all instances. Copies persisted in the songbook settings let a later
 * resumeSession continue a recent session. Timers run on one main-thread Handler: closeCheckTask
 * is posted by scheduleSync and expiryTask by refreshExpiry, and clearSession cancels both.
 */
package unnamed;

import de.bravitro.droid.R;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.bravitro.droid.song.SongActivity;

import org.json.JSONObject;

public final class SongEditOnlineController {

    /**
     * Bound to the main looper, so both session tasks run on the UI thread.
     */
    public static final Handler handler;
    public static final SessionRunnable closeCheckTask;
    public static final SessionRunnable expiryTask;
    public final SongActivity activity;
    public final ActivityHolder songHolder;
    public final View closeView;
    public final TextView copyView;
    public final ImageView iconView;
    public final View panelView;
    public final TextView urlView;
    /**
     * This flag alone is not enough; isSessionActive also requires a non-null sessionId.
     */
    public static volatile boolean sessionActive;
    public static volatile String sessionId;
    public static volatile String sessionToken;
    public static volatile long sessionStartTime;
    /**
     * Holds the last song text sent to the server, which syncTitle compares against to skip
     * unchanged uploads.
     */
    public static volatile String lastTitle;
    public static volatile int sessionVersion;
    /**
     * Set by resumeSession, or by the constructor during an active session. startNewSession needs
     * it, and clearSession drops it.
     */
    public static volatile SongEditOnlineController current;

    static {
        handler = new Handler(Looper.getMainLooper());
        closeCheckTask = new SessionRunnable(7);
        expiryTask = new SessionRunnable(8);
    }

    public SongEditOnlineController(SongActivity songActivity, ActivityHolder activityHolder) {
        this.activity = songActivity;
        this.songHolder = activityHolder;
        this.panelView = songActivity.findViewById(R.id.songEditOnlinePanel);
        this.urlView = (TextView) songActivity.findViewById(R.id.songEditOnlineUrl);
        this.copyView = (TextView) songActivity.findViewById(R.id.songEditOnlineCopy);
        this.iconView = (ImageView) songActivity.findViewById(R.id.songEditOnlineIcon);
        this.closeView = songActivity.findViewById(R.id.songEditOnlineClose);
        // A controller built while a session runs wires its panel and becomes current; otherwise
        // its listeners stay unbound until resumeSession.
        if (SongEditOnlineController.isSessionActive()) {
            this.bindClickListeners();
            current = this;
        }
    }

    /**
     * Builds the upload body with the keys song (omitted when null), title and ended. Any
     * exception is logged and yields "{}".
     */
    public static String buildJson(String string, String string2, boolean bl) {
        try {
            JSONObject jSONObject = new JSONObject();
            if (string != null) {
                jSONObject.put("song", string);
            }
            jSONObject.put("title", string2);
            jSONObject.put("ended", bl);
            return jSONObject.toString();
        }
        catch (Exception exception) {
            AppLog.getInstance().error(exception, "SongEditOnlineController.buildJson");
            return "{}";
        }
    }

    public static void closeSession(String text) {
        if (!SongEditOnlineController.isSessionActive()) {
            return;
        }
        AppLog.getInstance().info(Strings2.concat3("SongEditOnlineController: closing the online editing session (", text, ")"));
        BaseActivity baseActivity = App.foregroundActivity;
        // Uses the foreground activity, which may be null, in which case showClosedMessage does
        // nothing.
        SongEditOnlineController.closeOnServer(baseActivity);
        SongEditOnlineController.showClosedMessage(baseActivity);
    }

    public static void closeOnServer(BaseActivity baseActivity) {
        // With no active session, only local state is cleared and nothing is sent.
        if (!SongEditOnlineController.isSessionActive()) {
            SongEditOnlineController.clearSession();
            return;
        }
        // The id and token are read before clearSession nulls them. The background task receives
        // an ended=true body with no song.
        String string = SongEditOnlineController.buildJson(null, "", true);
        String id = sessionId;
        String token = sessionToken;
        SetListKeyMapper.runInBackground(baseActivity, new SessionTask(1, id, token, string));
        SongEditOnlineController.clearSession();
    }

    public static boolean isSessionActive() {
        return sessionActive && sessionId != null;
    }

    /**
     * Restarts the 30 minute expiry timer of an active session.
     */
    public static void refreshExpiry() {
        Handler handler = SongEditOnlineController.handler;
        // The pending close check is dropped even when no session is active.
        handler.removeCallbacks(closeCheckTask);
        if (!SongEditOnlineController.isSessionActive()) {
            return;
        }
        sessionStartTime = System.currentTimeMillis();
        SessionRunnable expiryTask = SongEditOnlineController.expiryTask;
        handler.removeCallbacks(expiryTask);
        handler.postDelayed(expiryTask, 1800000L);
    }

    /**
     * Posts json to the session URL with the token and returns the result; a null id or token
     * returns OperationResult(0, "") without any request. On success, the id, token and current
     * time are saved. When the response reports a created session, the saved version is reset to
     * 0, and the in-memory version is reset too if the id matches the current session.
     */
    public static OperationResult startSession(String id, String token, String json) {
        if (id != null && token != null) {
            OperationResult result = MessageHelper.httpPostJson("https://songs.example/song/edit2/edit.php?session=".concat(id), token, json);
            if (result.isSuccess()) {
                if (MessageHelper.isSessionCreated(result)) {
                    if (id.equals(sessionId)) {
                        sessionVersion = 0;
                    }
                    AppModels.getSongbook().putInt(0, "songEditSessionVersion");
                }
                AppModels.getSongbook().putString("songEditSessionId", id);
                AppModels.getSongbook().putString("songEditSessionToken", token);
                AppModels.getSongbook().putLong("songEditSessionTime", System.currentTimeMillis());
            }
            return result;
        }
        return new OperationResult(0, "");
    }

    public final void publishTitleFromServer(String title) {
        // Null or empty text from the server is ignored.
        if (StringUtils.isNullOrEmpty(title)) {
            return;
        }
        // Sets the text from the server on the song, then forces a sync so the server receives
        // the applied state.
        this.songHolder.activity.getSong().setChordProText(title);
        // Setting lastTitle first does not suppress the upload, because force is true.
        lastTitle = title;
        this.activity.updateUI();
        this.syncTitle(true);
        AppNavigator appNavigator = App.dialogs;
        SongActivity songActivity = this.activity;
        MessageType messageType = MessageType.Info;
        String text = this.activity.getString(2131821271) + ": " + this.activity.getString(2131823411);
        appNavigator.getClass();
        DialogUtil.show(songActivity, text, false, messageType);
    }

    public static void showClosedMessage(BaseActivity baseActivity) {
        if (baseActivity == null) {
            return;
        }
        AppNavigator appNavigator = App.dialogs;
        String string = baseActivity.getString(2131821271) + ": " + baseActivity.getString(2131823006);
        appNavigator.getClass();
        DialogUtil.show(baseActivity, string, false, MessageType.Info);
        baseActivity.updateUI();
    }

    public static void showShareDialog(SongActivity songActivity) {
        String url;
        // Without a session id there is no URL and no dialog.
        if (sessionId == null) {
            url = null;
        } else {
            url = "https://songs.example/song/edit2/?session=" + sessionId;
        }
        if (url == null) {
            return;
        }
        ActionDialog shareDialog = new ActionDialog(songActivity, songActivity.getString(2131821271), url);
        // The dialog's action runs startNewSession through ActionClickListener3.
        shareDialog.subtitle = songActivity.getStringWithArg(2131822903, sessionId);
        Runnable newSession = SongEditOnlineController::startNewSession;
        shareDialog.cancelable = true;
        Integer iconRes = 2131822506;
        ActionClickListener3 listener = new ActionClickListener3(15, shareDialog, newSession);
        shareDialog.actionTextRes = iconRes;
        shareDialog.listener = listener;
        shareDialog.setTexts(songActivity.getString(2131822904), FormatUtils.builderOf(url, "\n\n").append(songActivity.getString(2131822905)).toString());
        shareDialog.show();
    }

    /**
     * Ends the running session on the server and starts a new one (the share dialog's action);
     * the stored session time is zeroed, so that resumeSession does not continue the old one.
     */
    public static void startNewSession() {
        SongEditOnlineController controller = current;
        // Requires both an active session and a registered controller; otherwise nothing happens.
        if (isSessionActive() && controller != null) {
            AppLog.getInstance().info(Strings2.concat2("SongEditOnlineController: new session instead of ", sessionId));
            SetListKeyMapper.runInBackground(controller.activity, new SessionTask(1, sessionId, sessionToken, buildJson(null, "", true)));
            AppModels.getSongbook().putLong("songEditSessionTime", 0L);
            // clearSession must run before resumeSession, which would otherwise just reopen the
            // share dialog for the old session.
            clearSession();
            controller.resumeSession();
        }
    }

    public static void clearSession() {
        // Cancels both timers and resets every shared field, including current.
        handler.removeCallbacks(closeCheckTask);
        handler.removeCallbacks(expiryTask);
        sessionStartTime = 0L;
        sessionActive = false;
        sessionId = null;
        sessionToken = null;
        lastTitle = null;
        sessionVersion = 0;
        current = null;
    }

    public final void bindClickListeners() {
        // One SongClickListener per view, told apart by the codes 0, 1 and 2.
        SongClickListener listener = new SongClickListener(this, 0);
        this.closeView.setOnClickListener(listener);
        listener = new SongClickListener(this, 1);
        this.urlView.setOnClickListener(listener);
        listener = new SongClickListener(this, 2);
        this.copyView.setOnClickListener(listener);
    }

    /**
     * The title comes from the ChordPro title tag, then from the display name when that is blank,
     * and is "" when there is no song.
     */
    public final String buildSessionJson(String string) {
        Song song = this.songHolder.activity.getSong();
        String string2 = song == null ? "" : song.getTagValue(ChordProTag.CHORD_PRO_TITLE);
        if (StringUtils.isBlank(string2) && song != null) {
            string2 = song.getDisplayName();
        }
        return SongEditOnlineController.buildJson(string, string2 != null ? string2 : "", false);
    }

    public final void syncTitle(boolean force) {
        // Does nothing without an active session; a null song or null text counts as "".
        if (SongEditOnlineController.isSessionActive()) {
            Song song = this.songHolder.activity.getSong();
            String text;
            if (song != null) {
                text = song.chordProText;
                String[] emptyArray = StringUtils.EMPTY_ARRAY;
                if (text == null) {
                    text = "";
                }
            } else {
                text = "";
            }
            // After text A has been sent, a second call with A and force false returns without
            // starting a task.
            if (force || !text.equals(lastTitle)) {
                lastTitle = text;
                String json = this.buildSessionJson(text);
                SetListKeyMapper.runInBackground(this.activity, new OnlineEditTask(this, json, 1));
            }
        }
    }

    /**
     * Schedules the next sync while this controller's activity is in the foreground.
     */
    public final void scheduleSync() {
        Handler handler = SongEditOnlineController.handler;
        SessionRunnable closeCheckTask = SongEditOnlineController.closeCheckTask;
        handler.removeCallbacks(closeCheckTask);
        // The close check is posted 2000 ms ahead only while a session is active and this
        // controller's activity is App.foregroundActivity; otherwise it stays cancelled.
        if (SongEditOnlineController.isSessionActive() && this.activity == App.foregroundActivity) {
            handler.postDelayed(closeCheckTask, 2000L);
        }
    }

    public final void resumeSession() {
        // Binds the listeners and registers this controller even when an active session only
        // reopens the share dialog.
        this.bindClickListeners();
        current = this;
        if (SongEditOnlineController.isSessionActive()) {
            SongEditOnlineController.showShareDialog(this.activity);
            return;
        }
        lastTitle = null;
        String savedId = AppModels.getSongbook().getString("songEditSessionId", null);
        String savedToken = AppModels.getSongbook().getString("songEditSessionToken", null);
        long now = System.currentTimeMillis();
        SongbookSettings settings = AppModels.getSongbook();
        // useLongRead is switched on only around the getLong call and off again right after it.
        settings.useLongRead = true;
        long savedTime = settings.getLong("songEditSessionTime", 0L);
        settings.useLongRead = false;
        long age = now - savedTime;
        // a stored session is reused for up to two hours
        if (!StringUtils.isBlank(savedId) && !StringUtils.isBlank(savedToken) && age >= 0L && age <= 7200000L) {
            AppLog.getInstance().info(Strings2.concat2("SongEditOnlineController: continuing the editing session ", savedId));
            int version = AppModels.getSongbook().getInt(0, "songEditSessionVersion");
            sessionId = savedId;
            sessionToken = savedToken;
            sessionActive = true;
            sessionVersion = version;
        } else {
            String newId = MessageHelper.generatePairingCode();
            String newToken = MessageHelper.generateSessionId();
            sessionId = newId;
            sessionToken = newToken;
            sessionActive = true;
            sessionVersion = 0;
        }
        Song song = this.songHolder.activity.getSong();
        String text;
        // lastTitle takes the text being sent, so the next syncTitle skips it if it is unchanged.
        if (song == null || (text = song.chordProText) == null) {
            text = "";
        }
        lastTitle = text;
        String json = this.buildSessionJson(text);
        // OnlineEditTask gets code 0 here, whereas syncTitle passes 1.
        SetListKeyMapper.runInBackground(this.activity, new OnlineEditTask(this, json, 0));
    }
}
