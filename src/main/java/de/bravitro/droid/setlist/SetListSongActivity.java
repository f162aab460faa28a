/*
 * Shows one set-list song on the song screen and ties it to the shared set-list player. On resume
 * it takes the SetListController as key handler and starts it on the web view. Once per activity
 * it may transpose the song to the key of the current set-list entry. transposeOffset and
 * transposedSong record that shift so onBeforeSongSet and onAfterSongSet can reapply and remove it
 * around song writes, and onDestroy can remove it when finishing. Playback may autostart, driven
 * by the intent extra or the autoPlay setting. Event-bus start and stop messages are received only
 * between onAfterResume and onPause.
 */
package de.bravitro.droid.setlist;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.song.model.SongbookMode;
import de.ralribex.model.Message;
import de.bravitro.droid.song.SongActivity;

import unnamed.AppModels;
import unnamed.App;
import unnamed.ChordNameUtils;
import unnamed.ChordProTag;
import unnamed.ItemActionHandler;
import unnamed.MidiControllerBase;
import unnamed.NoteNotation;
import unnamed.SongLiveController;
import unnamed.SyncCallback;
import unnamed.ResourceConfig;
import unnamed.SetListController;
import unnamed.SetListHost;
import unnamed.SetListPlaybackRunnable;
import unnamed.SetListSyncManager;
import unnamed.Song;
import unnamed.SongActionClickListener;
import unnamed.SongHtmlRenderer;
import unnamed.SongItem;
import unnamed.StoreGroup;
import unnamed.StoreItem;
import unnamed.Strings2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SwipeListener;
import unnamed.ThemeUtil;

/**
 * Displays a song of a set list.
 */
public class SetListSongActivity extends SongActivity implements SwipeListener, SetListHost {
    public static final int DEFAULT_VALUE;

    /**
     * Three states: null means the last intent carried no autoStart extra, so the set list's
     * autoPlay setting decides in onAfterResume.
     */
    public Boolean autoStart;

    /**
     * keyShift minus the song's stored transposition, set in onAfterResume; null when no key
     * change was made or the difference is zero, which makes onBeforeSongSet and onAfterSongSet do
     * nothing.
     */
    public Integer transposeOffset;
    /**
     * The song that onAfterResume transposed in place; onDestroy passes it to onAfterSongSet when
     * the activity finishes.
     */
    public Song transposedSong;
    /**
     * Set once the entry key has been checked, so later resumes of the same activity never shift
     * the song a second time.
     */
    public boolean keyPrepared;
    /** the set-list player while this screen is resumed, null while paused */
    public SetListController activeController;

    @Override
    public final MidiControllerBase getKeyEventHandler() {
        // The controller is read from App.prefsHelper; when it is null the error is logged and the
        // base class handler is returned instead.
        SetListController controller = App.prefsHelper;
        if (controller == null) {
            App.logger.severe("Error getSetListActivityController: controller is null");
            return super.getKeyEventHandler();
        }
        return controller;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return 2131298125;
    }

    @Override
    public final int getIconResId() {
        return 2131231310;
    }

    @Override
    public final Song getDefaultSong() {
        Song song = AppModels.getSongbook().song;
        if (song != null) {
            return song;
        }
        return AppModels.getSongbook().song;
    }

    @Override
    public final Song getSong() {
        Song defaultSong = getDefaultSong();
        // ensureParsed runs on every call, so each caller gets the song after parsing.
        songBridge.ensureParsed(defaultSong, false);
        return defaultSong;
    }


    @Override
    public final int getForcedOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    @Override
    public final ItemActionHandler getContentDelegate() {
        // Built once from the base delegate, with export, new, open, import, rename, delete and
        // print all switched off, so the menu offers none of them on this screen.
        if (contentDelegate == null) {
            ItemActionHandler delegate = super.getContentDelegate();
            contentDelegate = delegate;
            delegate.showExport = false;
            delegate.showNew = false;
            delegate.showOpen = false;
            delegate.openable = false;
            delegate.showImport = false;
            delegate.showRename = false;
            delegate.showDelete = false;
            delegate.showPrint = false;
        }
        return contentDelegate;
    }

    @Override
    public final int getTitleResId() {
        return 2131822679;
    }

    @Override
    public final void updateTitle() {
        // The title comes from the key handler; without one the current title stays.
        MidiControllerBase activityController = keyEventHandler;
        if (activityController != null) {
            setTitle(activityController.getTitle());
        }
    }

    @Override
    public final void updateUI() {
        super.updateUI();

        updateTitle();

        // Focus goes to the web view, which is where applyKeyHandler installs the key handler.
        webViewController.webView.requestFocus();
    }

    @Override
    public final void onBeforeSongSet(Song song) {
        // Passes the song's transposition plus transposeOffset; for example, transposition 2 and
        // offset 3 pass 5.
        if (song != null && transposeOffset != null) {
            SongHtmlRenderer.transposeSong(song, false, false,
                    transposeOffset.intValue() + song.getTranspose());
        }
    }

    @Override
    public final void onAfterSongSet(Song song) {
        // Passes the song's transposition minus transposeOffset, the inverse of onBeforeSongSet:
        // transposition 5 and offset 3 pass 2. When the result is 0, the transpose tag is removed
        // from the song.
        if (song != null && transposeOffset != null) {
            int transpose = song.getTranspose() - transposeOffset.intValue();
            SongHtmlRenderer.transposeSong(song, false, false, transpose);
            if (transpose == 0) {
                song.removeTag(ChordProTag.CHORD_PRO_X_TRANSPOSE, true);
            }
        }
    }

    @Override
    public final void onScrollModeChanged(boolean scrollMode) {
        // Turning scroll mode on sends a start notice with the song's display name through the
        // sync manager, and turning it off sends a stop notice. Without a song, nothing is sent.
        if (scrollMode && getSong() != null) {
            SetListSyncManager.getInstance().sendStartSong(getSong().getDisplayName());
        } else if (getSong() != null) {
            SetListSyncManager.getInstance().sendStopSong(getSong().getDisplayName());
        }
    }

    @Override
    public final void applyKeyHandler() {
        if (this.keyEventHandler != null) {
            webViewController.webView.setKeyEventHandler(this.keyEventHandler);
        }
    }

    @Override
    public final void onSwipeRight() {
        App.logger.debug("onSwipeRight: left to the set list");
    }

    @Override
    public final boolean closeDrawerIfOpen() {
        // With the set list's closeOnBack option, back finishes this screen at once and reports
        // the event as handled; otherwise the base drawer handling decides.
        if (AppModels.getSetList().closeOnBack) {
            finishSelf();
            return true;
        }
        return super.closeDrawerIfOpen();
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://help.example/docs/set-list/set-list-overview/", 2131822679, 51700);
    }

    @Override
    public final void initContent() {
        super.initContent();
        readAutoStartExtra(getIntent());
    }

    /**
     * If an intent is given, read the autoStart extra from it.
     */
    public final void readAutoStartExtra(Intent intent) {
        // A null intent leaves autoStart unchanged. An intent without the extra resets it to null
        // so the autoPlay setting applies. The setting is also the fallback value passed to
        // getBooleanExtra.
        if (intent != null) {
            if (intent.hasExtra("autoStart")) {
                autoStart = intent.getBooleanExtra("autoStart", AppModels.getSetList().autoPlay);
            } else {
                autoStart = null;
            }
        }
        App.logger.debug("SetListSongActivity: autoStart=" + autoStart);
    }

    @Override
    public final void onPrepareWindow() {
        super.onPrepareWindow();
        // Caches the handler; with one it is attached to this activity, and without one
        // pendingTransition is set to 1.
        keyEventHandler = getKeyEventHandler();
        if (keyEventHandler != null) {
            keyEventHandler.onAttachActivity(this);
        } else {
            pendingTransition = 1;
        }
    }

    @Override
    public final void onAfterResume() {
        super.onAfterResume();
        // Re-read on each resume. Only a SetListController is started on the web view and recorded
        // as activeController, which onPause clears.
        keyEventHandler = getKeyEventHandler();
        if (keyEventHandler instanceof SetListController) {
            SetListController setListController = (SetListController) keyEventHandler;
            setListController.start(this, webViewController.webView, true);
            activeController = setListController;
            applyKeyHandler();
        }

        Song song = getSong();
        // Key preparation needs a song and a key handler, and happens at most once per activity
        // instance because of keyPrepared.
        if (!this.keyPrepared && song != null) {
            MidiControllerBase activityController = keyEventHandler;
            if (activityController != null) {
                this.keyPrepared = true;
                SetListEntry currentEntry = activityController.getCurrentEntry();
                App.logger.debug("prepareSongForEntry: " + currentEntry);
                // The song is shifted only when the song and the current entry both carry a key
                // and the two key strings differ.
                if (song.hasKey() && currentEntry != null && currentEntry.hasKey()) {
                    String key = song.getTagValue(ChordProTag.CHORD_PRO_KEY);
                    String key2 = currentEntry.getKey();
                    if (!key.equals(key2)) {
                        App.logger.debug(Strings2.concat("Set song key to: ", key2));
                        // keyShift is the note-number distance between the two root names. If
                        // getNoteNumberOf gives 2 for the song root and 9 for the entry root,
                        // keyShift is 7; it can also be negative.
                        int songNote = NoteNotation.getNoteNumberOf(ChordNameUtils.getRootName(key));
                        int keyShift = NoteNotation.getNoteNumberOf(ChordNameUtils.getRootName(key2)) - songNote;
                        StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
                        // Prefer the transposition of the stored copy of the song
                        StoreItem storeItem = App.favoriteStore.storeHelper.findByName(song.getDisplayName(), 1500L);
                        SongItem songItem;
                        int transpose;
                        // The stored copy's transposition is used only when the lookup by display
                        // name yields a SongItem holding a song; otherwise the displayed song's
                        // own transposition is used.
                        if (storeItem instanceof SongItem && (songItem = (SongItem) storeItem).getSong() != null) {
                            Song storedSong = songItem.getSong();
                            songBridge.ensureParsed(storedSong, false);
                            transpose = storedSong.getTranspose();
                        } else {
                            transpose = song.getTranspose();
                        }
                        // With keyShift 7 and stored transposition 2, transposeOffset becomes 5; a
                        // difference of 0 is kept as null.
                        int i = keyShift - transpose;
                        transposeOffset = i != 0 ? Integer.valueOf(i) : null;
                        this.transposedSong = song;
                        // The displayed song object is transposed in place by keyShift, and
                        // transposedSong holds it so onDestroy can reverse the change.
                        SongHtmlRenderer.transposeSong(song, false, false, keyShift);
                    }
                }
                unusedText = new SongItem(song).getProperty("txt");
            }
        }

        // The songNavBar setting can only show the bottom bar here; it is never hidden in this
        // method.
        if (AppModels.getSetList().songNavBar) {
            songBottomBar.setVisible(true);
        }

        App.logger.debug("onResumeAfter: autoStart=" + autoStart);
        App.logger.debug("onResumeAfter: isAutoPlay=" + AppModels.getSetList().autoPlay);
        // A non-null autoStart overrides autoPlay; when either enables it, playback is posted to
        // the main handler with a 2000 ms delay.
        if (autoStart != null ? autoStart.booleanValue() : AppModels.getSetList().autoPlay) {
            App.logger.debug("Start delayed");
            runOnMainHandlerDelayed(new SetListPlaybackRunnable(this, 2), 2000L);
        }

        // Both songbook modes wire the sync bar the same way and differ only in the static
        // SongLiveController.fontSize (2 or 1). Any other mode leaves the bar untouched.
        if (AppModels.getSetList().songbookMode != null) {
            SongbookMode songbookMode = AppModels.getSetList().songbookMode;
            if (songbookMode == SongbookMode.Default) {
                SongLiveController playerBar = this.syncBar;
                SongLiveController.fontSize = 2;
                playerBar.liveButton.setOnClickListener(new SongActionClickListener(playerBar, 0));
                playerBar.titleView.setOnClickListener(new SongActionClickListener(playerBar, 1));
                // A running live session only gets an update pushed; otherwise the session is
                // resumed or started with a SyncCallback for the bar.
                if (SongLiveController.isLive()) {
                    playerBar.pushUpdate();
                } else {
                    SongLiveController.resumeOrStart(playerBar.activity, new SyncCallback(5, playerBar));
                }
                updateUI();
            } else if (songbookMode == SongbookMode.Lyrics) {
                SongLiveController playerBar = this.syncBar;
                SongLiveController.fontSize = 1;
                playerBar.liveButton.setOnClickListener(new SongActionClickListener(playerBar, 0));
                playerBar.titleView.setOnClickListener(new SongActionClickListener(playerBar, 1));
                if (SongLiveController.isLive()) {
                    playerBar.pushUpdate();
                } else {
                    SongLiveController.resumeOrStart(playerBar.activity, new SyncCallback(5, playerBar));
                }
                updateUI();
            }
        }

        // Pairs with unregisterEvents in onPause, so onMessage runs only while the screen is
        // resumed.
        ThemeUtil.registerEvents(this);
    }

    @Override
    public final void onSwipeLeft() {
        App.logger.debug("onSwipeLeft: left to the set list");
    }

    @Override
    public final void onDestroy() {
        // The transposition is reversed only when the activity is really finishing, not when it is
        // destroyed to be recreated. Both fields are then cleared.
        if (isFinishing() && this.transposedSong != null) {
            onAfterSongSet(this.transposedSong);
            this.transposeOffset = null;
            this.transposedSong = null;
        }
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onMessage(Message event) {
        // Start and stop messages are forwarded to the UI thread as SetListPlaybackRunnable with
        // codes 0 and 1; null events and other types are ignored.
        if (event != null ? "setListStartSong".equals(event.type) : false) {
            runOnUiThread(new SetListPlaybackRunnable(this, 0));
            return;
        }
        if (event != null ? "setListStopSong".equals(event.type) : false) {
            runOnUiThread(new SetListPlaybackRunnable(this, 1));
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to the running activity can change autoStart before the next resume.
        readAutoStartExtra(intent);
    }

    @Override
    public final void onPause() {
        ThemeUtil.unregisterEvents(this);
        // Cleared before the base pause so no other code sees a stale controller while paused.
        activeController = null;
        super.onPause();
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
