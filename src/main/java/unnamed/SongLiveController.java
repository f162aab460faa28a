/*
 * Runs a live broadcast of the open song to a web page. The session state is static and volatile,
 * so every instance and every background task shares it. resumeOrStart sets the id, token and live
 * flag, and pushUpdate renders the song and passes changed HTML to a background SongLoadRunnable.
 * registerSession stores the session and its time after a successful post, and endSession sends an
 * ended message before reset clears everything. Each instance binds the live bar views of one
 * SongActivity and renders through a MacTagger it builds on first use.
 */
package unnamed;

import de.bravitro.droid.R;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.ralribex.chords.song.model.SongbookMode;
import de.bravitro.droid.song.SongActivity;

import org.json.JSONObject;

public final class SongLiveController {
    /**
     * Main-thread handler; reset removes any pending updateRunnable from it.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public static final SessionRunnable updateRunnable = new SessionRunnable(12);
    /**
     * Being live counts only together with a non-null session id, as isLive checks; volatile makes
     * writes on one thread visible to the others.
     */
    public static volatile boolean live;
    public static volatile String sessionId;
    public static volatile String sessionToken;
    /**
     * Last HTML handed on by pushUpdate; every session start and reset clears it, so the first
     * push always sends.
     */
    public static volatile String lastHtml;
    public static volatile long lastSentTime;
    /**
     * Copied into the exporter's tagLength on each render: 2 selects chord rendering, and any
     * other value selects lyrics only.
     */
    public static volatile int fontSize;
    public final SongActivity activity;
    public final ActivityHolder songContext;
    public final TextView artistView;
    public final View container;
    public final View liveButton;
    public final ImageView qrView;
    public final TextView titleView;
    public MacTagger exporter;

    public SongLiveController(SongActivity activity, ActivityHolder activityHolder) {
        this.activity = activity;
        this.songContext = activityHolder;
        this.container = activity.findViewById(R.id.songLiveBar);
        this.titleView = (TextView) activity.findViewById(R.id.songLiveTitle);
        this.artistView = (TextView) activity.findViewById(R.id.songLiveArtist);
        this.qrView = (ImageView) activity.findViewById(R.id.songLiveQr);
        this.liveButton = activity.findViewById(R.id.songLiveButton);
        // Click listeners are attached only if a session is live when the controller is built.
        if (isLive()) {
            this.liveButton.setOnClickListener(new SongActionClickListener(this, 0));
            this.titleView.setOnClickListener(new SongActionClickListener(this, 1));
        }
    }

    /**
     * Does nothing unless live. The session ends even with no foreground activity; the info dialog
     * appears only when there is one.
     */
    public static void stopBroadcast(String reason) {
        if (isLive()) {
            AppLog.getInstance().info(Strings2.concatAll("SongLiveController: stopping the live broadcast (", reason, ")"));
            BaseActivity baseActivity = App.foregroundActivity;
            endSession(baseActivity);
            if (baseActivity != null) {
                AppNavigator appNavigator = App.dialogs;
                String message = baseActivity.getString(2131822914) + ": " + baseActivity.getString(2131823006);
                appNavigator.getClass();
                DialogUtil.show(baseActivity, message, false, MessageType.Info);
            }
        }
    }

    // A recent stored session is resumed silently, an old one is replaced, otherwise the user is asked.
    public static void resumeOrStart(BaseActivity baseActivity, Runnable runnable) {
        String storedId = AppModels.getSongbook().getString("songLiveSessionId", null);
        String storedToken = AppModels.getSongbook().getString("songLiveSessionToken", null);
        // A blank stored id or token leaves nothing to resume: a fresh id and token are drawn and
        // the runnable runs at once.
        if (StringUtils.isBlank(storedId) || StringUtils.isBlank(storedToken)) {
            String newId = MessageHelper.generateSessionId();
            String newToken = MessageHelper.generateSessionId();
            sessionId = newId;
            sessionToken = newToken;
            live = true;
            lastHtml = null;
            runnable.run();
            return;
        }
        // Age is now minus the stored time, read with useLongRead on only for that one read.
        // Example: a session stored 10 minutes ago gives 600000, under 900000, and is resumed
        // below. One stored 1 hour ago gives 3600000, so the user is asked. One stored 3 hours ago
        // gives 10800000, at least 7200000, so a new session starts. A negative age, from a stored
        // time in the future, also leads to the question.
        long currentTimeMillis = System.currentTimeMillis();
        SongbookSettings songbook = AppModels.getSongbook();
        songbook.useLongRead = true;
        long storedTime = songbook.getLong("songLiveSessionTime", 0L);
        songbook.useLongRead = false;
        long age = currentTimeMillis - storedTime;
        if (age < 0 || age >= 900000L) {
            if (age >= 7200000L) {
                String newId = MessageHelper.generateSessionId();
                String newToken = MessageHelper.generateSessionId();
                sessionId = newId;
                sessionToken = newToken;
                live = true;
                lastHtml = null;
                runnable.run();
                return;
            }
            // The dialog carries a ValueEditor holding the stored id, token and runnable, and a
            // ResumeClickListener holding only the runnable; cancelling goes to
            // DialogCancelHandler.
            AppNavigator appNavigator = App.dialogs;
            String stringWithArg = baseActivity.getStringWithArg(2131822915, storedId);
            ValueEditor valueEditor = new ValueEditor(storedId, storedToken, runnable, 9);
            ResumeClickListener resumeClickListener = new ResumeClickListener(runnable, 1);
            appNavigator.getClass();
            AppNavigator.showDialogWithButtons(baseActivity, 2131822914, stringWithArg, 2131822916, 2131822917, valueEditor, resumeClickListener)
                    .setOnCancelListener(new DialogCancelHandler(1, baseActivity));
            return;
        }
        // Stored recently enough: the stored id and token become the live session without asking.
        AppLog.getInstance().info(Strings2.concat("SongLiveController: continuing the live session ", storedId));
        sessionId = storedId;
        sessionToken = storedToken;
        live = true;
        lastHtml = null;
        runnable.run();
    }

    /**
     * Without an id or token, it returns OperationResult(0, "") and posts nothing. Otherwise it
     * posts the JSON with the token to the session's page. Only a success stores the id, the token
     * and the current time, which resumeOrStart later reads as the session's age.
     */
    public static OperationResult registerSession(String id, String token, String json) {
        if (id == null || token == null) {
            return new OperationResult(0, "");
        }
        OperationResult postForm = MessageHelper.httpPostJson("https://songlive.example/song/live/live.php?session=".concat(id), token, json);
        if (postForm.isSuccess()) {
            AppModels.getSongbook().putString("songLiveSessionId", id);
            AppModels.getSongbook().putString("songLiveSessionToken", token);
            AppModels.getSongbook().putLong("songLiveSessionTime", System.currentTimeMillis());
        }
        return postForm;
    }

    // Draws a new session up to three times while the server reports the id as taken.
    public static OperationResult registerWithRetry(String json) {
        OperationResult registerSession = registerSession(sessionId, sessionToken, json);
        // At most four posts in all, the first plus three with fresh ids. Any code other than 403
        // ends the loop, and the last result is returned whether or not it succeeded.
        for (int i = 0; i < 3 && registerSession.code == 403; i++) {
            AppLog.getInstance().warn(Strings2.appendAndToString(new StringBuilder("SongLiveController: session id "), sessionId, " already taken, drawing a new one"));
            sessionId = MessageHelper.generateSessionId();
            sessionToken = MessageHelper.generateSessionId();
            registerSession = registerSession(sessionId, sessionToken, json);
        }
        return registerSession;
    }

    /**
     * Detaches the set-list listener, cancels a pending update and clears the session fields, so
     * isLive is false afterwards.
     */
    public static void reset() {
        AppModels.getSetList().setListener(null);
        HANDLER.removeCallbacks(updateRunnable);
        lastSentTime = 0;
        live = false;
        sessionId = null;
        sessionToken = null;
        lastHtml = null;
    }

    public static boolean isLive() {
        return live && sessionId != null;
    }

    /**
     * Null without a session; otherwise the viewer page with the id as its session parameter.
     */
    public static String getLiveUrl() {
        if (sessionId == null) {
            return null;
        }
        return "https://songlive.example/song/live/?session=" + sessionId;
    }

    /**
     * The address of the live page for a message of the same fields as buildJson: the current
     * session's page (getLiveUrl); without a session, null. The page shows what was last sent, so
     * the fields are not part of the address.
     */
    public static String buildUrl(String title, String artist, String html, boolean ended) {
        return getLiveUrl();
    }

    public static void showLiveUrl(BaseActivity baseActivity) {
        String liveUrl = getLiveUrl();
        if (liveUrl == null) {
            return;
        }
        ActionDialog liveUrlDialog = new ActionDialog(baseActivity, baseActivity.getString(2131822914), liveUrl);
        liveUrlDialog.actionTextRes = 2131822918;
        liveUrlDialog.setTexts(baseActivity.getString(2131822921), FormatUtils.builderOf(liveUrl, "\n\n").append(baseActivity.getString(2131822920)).toString());
        liveUrlDialog.show();
    }

    /**
     * When not live, it only clears state. When live, the ended message with empty fields goes to
     * a background SessionTask, which receives the id and token before reset nulls them, so these
     * two steps must stay in this order.
     */
    public static void endSession(BaseActivity baseActivity) {
        if (!isLive()) {
            reset();
            return;
        }
        String buildJson = buildJson("", "", "", true);
        SetListKeyMapper.runInBackground(baseActivity, new SessionTask(4, sessionId, sessionToken, buildJson));
        reset();
    }

    public final void pushUpdate() {
        if (isLive()) {
            String renderHtml = renderHtml();
            // An unchanged render is not sent again, and a null render is never treated as
            // unchanged. lastHtml is updated before the background send starts.
            if (renderHtml != null && renderHtml.equals(lastHtml)) {
                return;
            }
            lastHtml = renderHtml;
            SetListKeyMapper.runInBackground(this.activity, new SongLoadRunnable(this, buildSongJson(renderHtml), 1));
        }
    }

    /**
     * The title falls back to the display name when blank, then to an empty string. Artist and
     * html become empty when null, so no text field in the JSON is null.
     */
    public final String buildSongJson(String html) {
        Song song = this.songContext.activity.getSong();
        String title = song.getTagValue(ChordProTag.CHORD_PRO_TITLE);
        if (StringUtils.isBlank(title)) {
            title = song.getDisplayName();
        }
        if (title == null) {
            title = "";
        }
        String artist = song.getTagValue(ChordProTag.CHORD_PRO_ARTIST);
        if (artist == null) {
            artist = "";
        }
        if (html == null) {
            html = "";
        }
        return buildJson(title, artist, html, false);
    }

    /**
     * A failure while building is logged and yields an empty JSON object instead of throwing.
     */
    public static String buildJson(String title, String artist, String html, boolean ended) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("title", title);
            jSONObject.put("artist", artist);
            jSONObject.put("html", html);
            jSONObject.put("ended", ended);
            return jSONObject.toString();
        } catch (Exception e) {
            AppLog.getInstance().error(e, "SongLiveController.buildJson");
            return "{}";
        }
    }

    // Mode 2 renders the song with chords, any other mode renders the lyrics only; results are cached on the song.
    public final String renderHtml() {
        String html;
        // Built once per controller; holder and algorithm keep the activity and song holder for
        // later renders.
        if (this.exporter == null) {
            SongActivity songActivity = this.activity;
            ActivityHolder activityHolder = this.songContext;
            MacTagger macTagger = new MacTagger();
            macTagger.holder = songActivity;
            macTagger.algorithm = activityHolder;
            macTagger.tagLength = 1;
            this.exporter = macTagger;
        }
        // Overwritten from the static fontSize on every call, so the render mode follows the
        // latest value.
        this.exporter.tagLength = fontSize;
        MacTagger tagger = this.exporter;
        SongActivity songActivity = (SongActivity) tagger.holder;
        ActivityHolder songHolder = (ActivityHolder) tagger.algorithm;
        Song song = songHolder.activity.getSong();
        if (tagger.tagLength == 2) {
            if (song.cachedNoteText == null) {
                SongbookMode mode = AppModels.getSongbook().songbookMode;
                // Any songbook mode other than ChordPro renders as Default.
                if (mode != SongbookMode.ChordPro) {
                    mode = SongbookMode.Default;
                }
                PageSettings pageSettings = new PageSettings(song, mode, "", AppModels.getSongbook().showChords, AppModels.getSongbook().slideLyrics, 1, false, AppModels.getSongbook().showTabs, AppModels.getSongbook().showNotes, AppModels.getSongbook().showChordGuide, AppModels.getSongbook().showFretboard, AppModels.getSongbook().showSongTitle, 100, 999, null, null, null, AppModels.getSongbook().getAppTheme(), AppModels.getSongbook().getSongColorCopy());
                try {
                    // Header and footer are turned off before rendering. The chord output is
                    // wrapped in a left-aligned pre block so its spacing is kept.
                    pageSettings.showHeader = false;
                    pageSettings.showFooter = false;
                    song.cachedNoteText = MacTagger.buildStyledHtml(pageSettings, "<div align='left'><pre>" + tagger.getOrCreateRenderer().renderHtml(song, pageSettings) + "</pre></div>");
                } catch (Exception e) {
                    AppNavigator appNavigator = App.dialogs;
                    String message = "An error occurred: " + e.getMessage();
                    appNavigator.getClass();
                    DialogUtil.show(songActivity, message, false, MessageType.Error);
                    // On failure the error is shown in a dialog, and its message, which may be
                    // null, is returned as the HTML. Nothing is cached, so the next call renders
                    // again.
                    return e.getMessage();
                }
            }
            html = songHolder.activity.getSong().cachedNoteText;
        } else {
            if (song.cachedSectionText == null) {
                SongbookMode songbookMode = SongbookMode.Lyrics;
                // The lyrics settings pass fixed flags where the chord settings read the songbook.
                // Only slideLyrics, the theme and the colours still come from it.
                PageSettings lyricsSettings = new PageSettings(song, songbookMode, "", false, AppModels.getSongbook().slideLyrics, 1, false, false, false, true, false, false, 100, 999, null, null, null, AppModels.getSongbook().getAppTheme(), AppModels.getSongbook().getSongColorCopy());
                try {
                    lyricsSettings.showHeader = false;
                    lyricsSettings.showFooter = false;
                    song.cachedSectionText = MacTagger.buildStyledHtml(lyricsSettings, tagger.getOrCreateRenderer().renderHtml(song, lyricsSettings));
                } catch (Exception e) {
                    AppNavigator appNavigator = App.dialogs;
                    String message = "An error occurred: " + e.getMessage();
                    appNavigator.getClass();
                    DialogUtil.show(songActivity, message, false, MessageType.Error);
                    return e.getMessage();
                }
            }
            html = songHolder.activity.getSong().cachedSectionText;
        }
        return html;
    }
}
