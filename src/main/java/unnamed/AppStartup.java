/*
 * Runs the one-time setup for the first start of the app or after an update. It works on the
 * shared settings singletons in AppModels and persists each change as soon as it is made.
 * checkAutomaticBackup is the first-start path: it records the version and install date, migrates
 * preferences and applies German note names for a German locale. It then either offers to restore
 * an automatic backup or falls through to showIntroAndSamples, which seeds settings, a sample
 * song, a sample drum pattern and tag lists before opening the intro screen. showWhatsNew is the
 * upgrade path, and both paths end up calling updateTimestamps.
 */
package unnamed;

import de.bravitro.droid.R;

import android.os.AsyncTask;
import android.content.res.Resources;
import android.util.TypedValue;

import de.ralribex.chords.drum.model.DrumMachine;
import de.ralribex.chords.util.JsonUtil;
import de.bravitro.droid.BraviTroDroid;
import de.bravitro.droid.intro.IntroActivity;

import java.util.Date;
import java.util.Locale;

/**
 * Tasks that run on first start of the application or when a new version
 * is installed.
 */
public class AppStartup {

    /**
     * Host activity used for themes, dialogs and launching the intro; it stays null with the
     * no-argument constructor.
     */
    public BraviTroDroid activity;

    public AppStartup(BraviTroDroid activity) {
        this.activity = activity;
    }

    /**
     * Sets the install time of both offline stats to the current time plus a fixed offset.
     */
    public static void updateTimestamps() {
        // The offset comes from TimeUtils.toMillis(8, 0L, 0L) and is added to the current time, so
        // installTime lands after now rather than at it.
        long delta = TimeUtils.toMillis(8, 0L, 0L);
        OfflineStats offlineStats = AppModels.appModel.offlineStats;
        // Each stats object is updated only when it exists and is written back and persisted on
        // its own, so a null archive does not stop the main stats from being saved.
        if (offlineStats != null) {
            offlineStats.installTime = new Date().getTime() + delta;
            SettingsStore settings = AppModels.appModel;
            settings.offlineStats = offlineStats;
            settings.persist(null);
        }
        OfflineStats offlineStatsArchive = AppModels.appModel.offlineStatsArchive;
        if (offlineStatsArchive != null) {
            offlineStatsArchive.installTime = delta + new Date().getTime();
            SettingsStore settings = AppModels.appModel;
            settings.offlineStatsArchive = offlineStatsArchive;
            settings.persist(null);
        }
    }

    /**
     * When restoreStandalone is true, the defaults and samples are still written but the intro
     * activity is not opened.
     */
    public void showIntroAndSamples(boolean restoreStandalone) {
        updateTimestamps();

        SyncSettings sync = AppModels.getCloud();
        // Each settings object is persisted right after its change, so the defaults already
        // written are saved even if a later step stops the method.
        sync.nGdaEnabled = true;
        sync.persist(null);

        TuningSettings tuner = AppModels.getTuner();
        tuner.fretMode = 2;
        tuner.fretScaleChords = true;
        // Worked result: an ordinal of 0 or 2 sets fretScaleFretboard to true, 1 sets it to false,
        // and any other value leaves the current setting unchanged.
        int fretMode = Strings2.ordinal(2);
        if (fretMode != 0) {
            if (fretMode == 1) {
                tuner.fretScaleFretboard = false;
            } else if (fretMode == 2) {
                tuner.fretScaleFretboard = true;
            }
        } else {
            tuner.fretScaleFretboard = true;
        }
        tuner.persist(null);

        ScoreElementType[] itemTypes = ScoreElementType.values();

        // sample song
        Song song = AppModels.getSongbook().song;
        // The help song is added only when the new song is still empty (hasNameAndText is true
        // when both name and text are empty) and the favorite store reports fewer than one item
        // for 1500.
        if (song.hasNameAndText()) {
            StoreDatabase favoriteStore = App.favoriteStore;
            StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
            if (favoriteStore.storeHelper.countItems(1500L) < 1L) {
                song.parseChordPro(HtmlEscape.escape(App.getString(2131822939)));
                song.setName("Songbook help", true);
                // The help song is registered in the songbook and, wrapped in a SongItem, in the
                // favorite store, so it appears in both.
                AppModels.getSongbook().addSong(song);
                App.favoriteStore.addStoreItem(new SongItem(song));
            }
        }

        // The sample drum pattern is built from inline JSON with three beat rows and three
        // instruments, and becomes both the current drum machine and a favorite store item.
        DrumMachine drumMachine = JsonUtil.parseDrumMachine(
            "{'drumBeats':[[{'on':true},null,null,{'on':true},{'on':true},null,null,null],[null,null,{'on':true},null,null,null,{'on':true},null],[{'on':true},{'on':true},{'on':true},{'on':true},{'on':true},{'on':true},{'on':true},{'on':true}]],'drumInstruments':[{'midiInstrument':1036,'pan':64,'velocity':103,'volume':77},{'midiInstrument':1038,'pan':64,'velocity':101,'volume':93},{'midiInstrument':1042,'pan':64,'velocity':64,'volume':64}],'name':'Drum pattern sample','timingModelString':'v3;0;92;false;300;false;10;10;2;8;2;'}");
        AppModels.getDrumMachine().setDrumMachine(drumMachine);
        App.favoriteStore.addStoreItem(new DrumMachineItem(drumMachine));

        App.favoriteStore.getIndexedTable().getClass();
        // Tag values are separated by the section sign; every list is passed on each call, so this
        // relies on saveStoreEntry to skip tags that already exist.
        FavoriteGripsStore.saveStoreEntry(
            "Decade", "2020s\u00a72010s\u00a72000s\u00a71990s\u00a71980s\u00a71970s\u00a71960s\u00a71950s\u00a71940s\u00a71930s\u00a71920s");
        // Difficulty, Popularity and Rating all receive the same five-step scale of filled and
        // empty stars.
        FavoriteGripsStore.saveStoreEntry(
            "Difficulty", "\u2605\u2606\u2606\u2606\u2606\u00a7\u2605\u2605\u2606\u2606\u2606\u00a7\u2605\u2605\u2605\u2606\u2606\u00a7\u2605\u2605\u2605\u2605\u2606\u00a7\u2605\u2605\u2605\u2605\u2605");
        FavoriteGripsStore.saveStoreEntry("Genre", "Acoustic\u00a7Alternative Rock" +
            "\u00a7Blues\u00a7Boogie\u00a7Children\u00a7Christian\u00a7Christmas\u00a7Classical" +
            "\u00a7Comedy\u00a7Commercial\u00a7Contemporary\u00a7Country\u00a7Dance\u00a7Disco" +
            "\u00a7Drum & Bass\u00a7Easy Listening\u00a7Electro\u00a7Folk\u00a7Funk\u00a7Gospel" +
            "\u00a7Hard Rock\u00a7Hip-Hop\u00a7House\u00a7Indie\u00a7Instrumental\u00a7Jazz\u00a7Latin" +
            "\u00a7Metal\u00a7New Age\u00a7Pop\u00a7Progressive\u00a7Psychedelic\u00a7Punk\u00a7R&B" +
            "\u00a7Rap\u00a7Reggae\u00a7Rock\u00a7Rock & Roll\u00a7Rockabilly\u00a7Schlager\u00a7Singer/Songwriter" +
            "\u00a7Ska\u00a7Soft Rock\u00a7Soul\u00a7Soundtrack" +
            "\u00a7Surf\u00a7Synth\u00a7Techno\u00a7Vocal");
        FavoriteGripsStore.saveStoreEntry(
            "Mood", "Happy\u00a7Sad\u00a7Angry\u00a7Relaxed\u00a7Excited\u00a7Romantic" +
                "\u00a7Melancholy\u00a7Motivating\u00a7Thoughtful\u00a7Nostalgic");
        FavoriteGripsStore.saveStoreEntry(
            "Occasion", "Background\u00a7Birthday\u00a7Campfire\u00a7Ceremony\u00a7Chill" +
                "\u00a7Christmas\u00a7Church\u00a7Dance\u00a7Exercise\u00a7Funeral\u00a7Meditation\u00a7Party\u00a7Wedding");
        FavoriteGripsStore.saveStoreEntry(
            "Popularity", "\u2605\u2606\u2606\u2606\u2606\u00a7\u2605\u2605\u2606\u2606\u2606\u00a7\u2605\u2605\u2605\u2606\u2606\u00a7\u2605\u2605\u2605\u2605\u2606\u00a7\u2605\u2605\u2605\u2605\u2605");
        FavoriteGripsStore.saveStoreEntry(
            "Rating", "\u2605\u2606\u2606\u2606\u2606\u00a7\u2605\u2605\u2606\u2606\u2606\u00a7\u2605\u2605\u2605\u2606\u2606\u00a7\u2605\u2605\u2605\u2605\u2606\u00a7\u2605\u2605\u2605\u2605\u2605");
        // Each Status value starts with a symbol before its label, from Not started through Stage
        // ready.
        FavoriteGripsStore.saveStoreEntry(
            "Status",
            "\u25ef Not started\u00a7\u274c Abandoned\u00a7\uD83C\uDF31 Started\u00a7\uD83D\uDD28 Basic\u00a7" +
                "\uD83D\uDC4D Solid\u00a7\u2705 Mastered\u00a7\u2B50 Stage ready");

        if (restoreStandalone) {
            return;
        }
        App.dialogs.getClass();
        // startActivitySafely is given the host activity, so this step needs activity to be set.
        AppNavigator.startActivitySafely(this.activity, IntroActivity.class, null);
    }

    /**
     * One TypedValue is reused for all lookups, so each resourceId read is the one from the
     * resolveAttribute call right before it. The night theme is applied when appNightTheme
     * resolves, and the dialog theme is applied afterwards only when dialogTheme resolves to a
     * non-zero resource.
     */
    public void applyThemeAttributes() {
        TypedValue typedValue = new TypedValue();
        BraviTroDroid baseActivity = this.activity;
        Resources.Theme theme2 = baseActivity.getTheme();
        theme2.resolveAttribute(R.attr.appTheme, typedValue, true);
        if (theme2.resolveAttribute(R.attr.appNightTheme, typedValue, true)) {
            baseActivity.setTheme(typedValue.resourceId);
        }
        theme2.resolveAttribute(R.attr.theme, typedValue, true);
        if (theme2.resolveAttribute(R.attr.dialogTheme, typedValue, true)
                && typedValue.resourceId != 0) {
            baseActivity.setTheme(typedValue.resourceId);
        }
    }

    /**
     * Returns true when an automatic backup is found and the restore dialog is shown; in that case
     * showIntroAndSamples is not called here. Otherwise it runs showIntroAndSamples(false) and
     * returns false.
     */
    public boolean checkAutomaticBackup() {
        BaseActivity baseActivity = this.activity;
        SettingsStore appModel = AppModels.appModel;
        App.storeManager.getClass();
        // versionCode is stored as the fixed 13131 in both the first-start and the upgrade path.
        appModel.versionCode = 13131;
        appModel.persist(null);
        SettingsStore appModel2 = AppModels.appModel;
        appModel2.installDate = TimeUtils.currentTimeMillis();
        appModel2.persist(null);
        int count = WebViewDialog.count;
        // Only preference keys whose kind is 3 are passed to WebViewDialog.migrate; all others are
        // left as stored.
        for (PreferenceKey prefKey : PreferenceKey.values()) {
            int kind = prefKey.kind;
            if (kind == 3) {
                WebViewDialog.migrate(prefKey);
            }
        }

        // For a German default locale the H note name is turned on. The cached note names are
        // cleared only when switching from non-German names, so names cached under the old setting
        // are not reused.
        if ("de".equals(Locale.getDefault().getLanguage())) {
            SettingsStore appModel3 = AppModels.appModel;
            appModel3.useHNote = true;
            if (!NoteNames.germanNames) {
                NoteNames.cachedNames = null;
            }
            NoteNames.germanNames = true;
            appModel3.persist(null);
        }
        App.favoriteStore.storeHelper.close();

        // The backup is looked up under a fixed key, and the result is cast to BackupEntry to get
        // the timestamp shown in the message.
        Schedulable storageItem = App.getCache().findBackup("AUTOMATIC_BACKUP_BRAVITRO");
        if (storageItem != null) {
            String string = baseActivity.getStringWithArg(R.string.restoreAutomaticBackupMessage,
                TimeUtils.formatDateTime(((BackupEntry) storageItem).getTimestamp()));
            // Both listeners are given this instance, with codes 0 and 1, so the restore and skip
            // buttons call back into this AppStartup.
            ButtonListener restoreListener = new ButtonListener(this, 0);
            ButtonListener skipListener = new ButtonListener(this, 1);
            App.dialogs.getClass();
            AppNavigator.showDialogWithButtons(baseActivity, R.string.restoreAutomaticBackupTitle,
                string, R.string.restoreAutomaticBackupTitle, R.string.dontShowAgain,
                restoreListener, skipListener);
            return true;
        }
        showIntroAndSamples(false);
        return false;
    }

    public void showWhatsNew() {
        SettingsStore appModel = AppModels.appModel;
        appModel.tunerVisualization = 1;
        appModel.persist(null);

        App.dialogs.getClass();
        // A failure while building or showing the dialog is logged and does not stop the settings
        // upgrade and version update that follow.
        try {
            new WhatsNewDialog(this.activity).show();
        } catch (Exception e) {
            App.logger.error(e, "showWhatsNew");
        }
        new ScreenHelper(this.activity).upgradeSettings();
        SettingsStore appModel2 = AppModels.appModel;
        App.storeManager.getClass();
        appModel2.versionCode = 13131;
        appModel2.persist(null);
        updateTimestamps();
        ConfirmAction confirmAction = new ConfirmAction(8, this);
        // The confirm action runs on the shared AsyncTask thread pool through DelayedTask with a
        // delay value of 10000, after every setting above has been persisted.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new DelayedTask(confirmAction, 10000L));
    }

    /**
     * Leaves activity null, so it must be set before applyThemeAttributes, checkAutomaticBackup,
     * showWhatsNew or showIntroAndSamples(false) is called.
     */
    public AppStartup() {}
}
