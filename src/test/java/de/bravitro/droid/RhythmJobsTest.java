package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiP2pManager;

import de.bravitro.droid.timer.TimerActivity;
import de.bravitro.droid.timer.TimerService;
import de.bravitro.droid.tone.ToneGeneratorActivity;
import de.bravitro.droid.setlist.BreakActivity;
import de.bravitro.droid.setlist.NoteActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.setlist.SetListImageActivity;
import de.bravitro.droid.setlist.SetListPDFActivity;
import de.bravitro.droid.setlist.SetListSongActivity;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.setlist.model.SetListEntryType;
import de.bravitro.droid.tuner.TunerActivity;

/** Rhythm jobs as a user reaches them from the dashboard's tiles. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RhythmJobsTest.P2pShadow.class)
public class RhythmJobsTest {

    /**
     * Robolectric's Wi-Fi P2P shadow hands out an unbuilt channel and leaves these calls to it, and its handler is
     * gone in a later test while the app's link keeps its channel: no peers, no connection, no group, no device or
     * network info, no service discovery here.
     */
    @Implements(WifiP2pManager.class)
    public static class P2pShadow extends ShadowWifiP2pManager {
        @Implementation
        protected void requestPeers(WifiP2pManager.Channel channel, WifiP2pManager.PeerListListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onPeersAvailable(new WifiP2pDeviceList()));
        }

        @Implementation
        protected void requestConnectionInfo(WifiP2pManager.Channel channel, WifiP2pManager.ConnectionInfoListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConnectionInfoAvailable(null));
        }

        @Implementation
        protected void requestGroupInfo(WifiP2pManager.Channel channel, WifiP2pManager.GroupInfoListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGroupInfoAvailable(null));
        }

        @Implementation
        protected void requestP2pState(WifiP2pManager.Channel channel, WifiP2pManager.P2pStateListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onP2pStateAvailable(WifiP2pManager.WIFI_P2P_STATE_ENABLED));
        }

        @Implementation
        protected void requestDeviceInfo(WifiP2pManager.Channel channel, WifiP2pManager.DeviceInfoListener listener) {
        }

        @Implementation
        protected void requestNetworkInfo(WifiP2pManager.Channel channel, WifiP2pManager.NetworkInfoListener listener) {
        }

        @Implementation
        protected void clearServiceRequests(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        }

        @Implementation
        protected void addLocalService(WifiP2pManager.Channel channel, android.net.wifi.p2p.nsd.WifiP2pServiceInfo info,
                WifiP2pManager.ActionListener listener) {
            new Handler(Looper.getMainLooper()).post(listener::onSuccess);
        }

        @Implementation
        protected void removeLocalService(WifiP2pManager.Channel channel, android.net.wifi.p2p.nsd.WifiP2pServiceInfo info,
                WifiP2pManager.ActionListener listener) {
            new Handler(Looper.getMainLooper()).post(listener::onSuccess);
        }

        @Implementation
        protected void removeGroup(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
            new Handler(Looper.getMainLooper()).post(listener::onSuccess);
        }

        @Implementation
        protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
            new Handler(Looper.getMainLooper()).post(listener::onSuccess);
        }
    }

    @Test
    public void tunerTileShowsTunerAfterRecordPermission() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        Activity screen = Jobs.open(2131298652);
        assertEquals(TunerActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tuner_view).getVisibility());
        // the title names the tuner's mode (chromatic by default)
        assertEquals("Tuner - Chromatic", ((unnamed.BaseActivity) screen).navigationController.titleText.toString());
        // The 12-strings toggle at the top shows the shop to a user without the feature, and doubles the tuning once bought.
        TunerActivity tuner = (TunerActivity) screen;
        tuner.tuningButton.performClick();
        assertTrue(Jobs.shownShop().isShowing());
        assertEquals(6, tuner.tunerInfo.tuning.strings.length);
        unnamed.ProductInfo pro = unnamed.ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            unnamed.App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Purchased);
            tuner.tuningButton.performClick();
            assertEquals(12, tuner.tunerInfo.tuning.strings.length);
        } finally {
            unnamed.App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Blocked);
            pro.tier = null;
        }
    }

    /** Opened with a song's tuning, the tuner keeps it on return until its menu's "Instrument's tuning on return" is tapped. */
    @Test
    public void tunerMenuTakesTheInstrumentsTuningOnReturn() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        new unnamed.StartTunerAction(unnamed.App.dialogs, unnamed.Tuning.byName("bass"), dashboard).run(); // as a song's tuner does
        TunerActivity tuner = (TunerActivity) Jobs.next(dashboard);
        Jobs.last.pause().resume();
        assertEquals(4, tuner.tunerInfo.tuning.strings.length);
        // the title bar's overflow has room (the tuner hides the bar's second icon) and opens by a tap
        View overflow = tuner.findViewById(2131297569);
        assertTrue(overflow.getGlobalVisibleRect(new android.graphics.Rect()));
        overflow.performClick();
        ShadowLooper.idleMainLooper();
        Jobs.pick(2131298154); // its instrument submenu
        Jobs.pick(R.id.tuning_reset);
        Jobs.last.pause().resume();
        assertEquals(6, tuner.tunerInfo.tuning.strings.length);
    }

    /** The set list a user made (a note, then a break), opened from its tile. */
    static SetListActivity setList(SetListEntry... more) throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        java.util.List<SetListEntry> entries = unnamed.AppModels.getSetList().getSetList().getEntries();
        entries.clear();
        entries.add(new SetListEntry(SetListEntryType.Note, "Intro", null));
        entries.add(new SetListEntry(SetListEntryType.Break, "Pause", null));
        entries.get(1).setDuration(90);
        entries.addAll(java.util.Arrays.asList(more));
        dashboard.accepts(2131298117);
        return (SetListActivity) Jobs.next(dashboard);
    }

    @Test
    public void setListTileListsEntries() throws Exception {
        SetListActivity screen = setList();
        assertEquals(2, screen.listView.getAdapter().getCount());
        View row = screen.listView.getAdapter().getView(0, null, screen.listView);
        assertEquals("Intro", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // A break's row shows its duration (seconds) after its name.
        View pauseRow = screen.listView.getAdapter().getView(1, null, screen.listView);
        assertEquals("Pause   -   1:30", ((TextView) pauseRow.findViewById(R.id.title)).getText().toString());
        // With a MIDI output set, the MIDI keys item lists the set list's actions; listening needs the device connected.
        unnamed.AppModels.getSetList().midiSendName = "Keys";
        screen.accepts(2131298176);
        unnamed.SetListKeyAssignDialog keys = (unnamed.SetListKeyAssignDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("MIDI keys", keys.title);
        assertEquals(de.ralribex.chords.setlist.model.SetListAction.values().length, keys.listView4.getCount());
        keys.toggleButton.performClick();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(screen.getString(2131821906), toast.getText().toString());
        // File > Share > Select shows the export dialog; its Share button writes the set list's page and offers it to share
        screen.findViewById(2131298437).performClick();
        ShadowLooper.idleMainLooper();
        Jobs.pick(2131298428); // Share
        Jobs.pick(R.id.backupLocal);
        unnamed.ShareExportDialog export = (unnamed.ShareExportDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // the page theme is picked by its radio, and the HTML page takes its colours
        android.widget.RadioButton dark = export.printOpt.findViewById(R.id.appTheme_dark);
        assertEquals("Dark", dark.getText().toString());
        dark.performClick();
        export.positiveButton.performClick();
        Jobs.idleUntil(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null, 50);
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(export.exporter.title.contains("Intro"));
        // the dark theme's page is black (Print-out, the stored theme, is white)
        assertTrue(export.exporter.title.contains("<body bgcolor='#000000'"));
        // reopened, the dialog ticks the stored theme: Dark, then Light once Light is picked and shared
        for (int theme : new int[] {R.id.appTheme_dark, R.id.appTheme_light}) {
            screen.findViewById(2131298437).performClick();
            ShadowLooper.idleMainLooper();
            Jobs.pick(2131298428);
            Jobs.pick(R.id.backupLocal);
            export = (unnamed.ShareExportDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals(theme, export.printOpt.radioGroup.getCheckedRadioButtonId());
            export.printOpt.findViewById(R.id.appTheme_light).performClick();
            export.positiveButton.performClick();
            // the share ends here, so its work, on a thread of its own, posts nothing to a later test
            Jobs.idleUntil(() -> Shadows.shadowOf(screen).getNextStartedActivity() != null, 50);
        }
    }

    /** The add item opens its menu; Add songs opens the song store to pick, and the song picked joins the set list. */
    @Test
    public void setListAddSongsPicksThemInTheStore() throws Exception {
        SetListActivity setList = setList();
        Jobs.tap(setList, 2131296353); // the bar's add
        Jobs.pick(2131296462);
        Intent pick = Shadows.shadowOf(setList).peekNextStartedActivityForResult().intent;
        unnamed.BaseActivity store = (unnamed.BaseActivity) Jobs.next(setList);
        android.widget.ListView songs = store.findViewById(2131297478);
        songs.performItemClick(null, 0, songs.getItemIdAtPosition(0));
        Jobs.tap(store, 2131297489);
        Shadows.shadowOf(setList).receiveResult(pick, Shadows.shadowOf(store).getResultCode(), Shadows.shadowOf(store).getResultIntent());
        // it goes after the selected entry (the first)
        assertEquals(3, setList.setList.getEntries().size());
        SetListEntry song = setList.setList.getEntries().get(1);
        assertEquals(SetListEntryType.Song, song.getSetListEntryType());
        assertEquals("Songbook help", song.getName());
    }

    /** A phone's MIDI service (Robolectric publishes none), with no device plugged in. */
    @Implements(className = "android.os.ServiceManager", isInAndroidSdk = false)
    public static class MidiServiceShadow extends org.robolectric.shadows.ShadowServiceManager {
        @Implementation
        protected static android.os.IBinder getService(String name) {
            if (!android.content.Context.MIDI_SERVICE.equals(name)) {
                return org.robolectric.shadows.ShadowServiceManager.getService(name);
            }
            android.os.Binder binder = new android.os.Binder();
            binder.attachInterface(new android.media.midi.IMidiManager.Default() {
                @Override
                public android.media.midi.MidiDeviceInfo[] getDevices() {
                    return new android.media.midi.MidiDeviceInfo[0];
                }
            }, android.media.midi.IMidiManager.class.getName());
            return binder;
        }
    }

    /** As on a phone (shared storage mounted, MIDI on), the set list's and the songbook's Settings show their MIDI rows. */
    @Test
    @Config(shadows = MidiServiceShadow.class)
    public void settingsShowMidiRows() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_MIDI, true);
        SetListActivity setList = setList();
        for (Activity screen : new Activity[] {setList, Jobs.open(2131298275)}) {
            Jobs.tap(screen, 2131298127); // Settings
            View page = Jobs.next(screen).getWindow().getDecorView();
            for (String row : new String[] {"MIDI output device", "MIDI keys", "MIDI input device"}) {
                assertTrue(row, StorageJobsTest.shows(page, row));
            }
            // the set list's page holds its own settings, auto play first
            assertTrue(screen != setList || StorageJobsTest.shows(page, screen.getString(2131820761)));
        }
        // the output row offers the devices: none plugged in, only "-"
        ((de.bravitro.droid.settings.gui.SettingsGUIActivity) Jobs.last.get()).handlers.get(51835).viewGroup.performClick();
        assertEquals(java.util.Arrays.asList("-"), ((unnamed.ChoiceListDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).items);
        // the UI test grid's MIDI button shows the group with its input row alone
        Activity grid = Jobs.open(2131298677);
        Jobs.tap(grid, 2131298165);
        assertTrue(StorageJobsTest.shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "MIDI input device"));
    }

    @Test
    public void setListStartOpensNote() throws Exception {
        SetListActivity setList = setList();
        Jobs.tap(setList, 2131298356);
        NoteActivity note = (NoteActivity) Jobs.next(setList);
        assertEquals("Intro", note.titleView.getText().toString());
    }

    @Test
    public void setListStartOnBreakOpensBreak() throws Exception {
        SetListActivity setList = setList();
        setList.selectPosition(1);
        Jobs.tap(setList, 2131298356);
        BreakActivity pause = (BreakActivity) Jobs.next(setList);
        pause.timer.startStopButton.performClick();
        assertTrue(pause.isRunning());
        assertTrue(pause.timer.timeView.getText().toString().startsWith("00:01:"));
    }

    @Test
    public void timerTileCountsDownInItsService() throws Exception {
        TimerActivity timer = (TimerActivity) Jobs.open(2131298573);
        // Stopped, the display follows the wheels.
        timer.minuteWheel.setCurrentItem(5);
        assertEquals("00:05:00", timer.timeView.getText().toString());
        Jobs.tap(timer, 2131298371); // the one shown Start
        assertEquals("Stop", shownLabel(timer, 2131298371));
        // The countdown reads the wall clock, which Robolectric's looper time does not move: the end comes the
        // looper's second closer, or a tick in the wall clock's same millisecond shows a full 00:05:00 still.
        unnamed.AppModels.getTimer().duration -= 1000;
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(timer.timeView.getText().toString(), timer.timeView.getText().toString().startsWith("00:04:"));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(timer);
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        TimerService service = Robolectric.buildService(TimerService.class, start).create().startCommand(0, 1).get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
        Jobs.tap(timer, 2131298371); // Stop
        assertTrue(TimerActivity.isTimerStopped());
        assertEquals("Start", shownLabel(timer, 2131298371));
    }

    /** The label of the shown button with the id. */
    private static String shownLabel(Activity screen, int id) {
        View shown = StorageJobsTest.shownView(screen.getWindow().getDecorView(), id);
        return ((de.ralribex.droid.widget.ButtonCC) shown).labelView.getText().toString();
    }

    @Test
    public void toneTilePlaysTone() throws Exception {
        ToneGeneratorActivity tone = (ToneGeneratorActivity) Jobs.open(2131298610);
        Jobs.tap(tone, R.id.startStop); // the one shown Start
        assertTrue(tone.playing);
        assertEquals("Stop", shownLabel(tone, R.id.startStop));
        Jobs.tap(tone, R.id.startStop); // Stop
        assertTrue(!tone.playing);
        assertEquals("Start", shownLabel(tone, R.id.startStop));
        assertEquals("440.00 Hz", tone.frequencyText.getText().toString());
        // saved, Back leaves; reopened, another waveform makes Back ask "Unsaved changes"; back to sine, it leaves
        String name = "Tone " + System.nanoTime();
        try {
            tone.findViewById(2131298437).performClick(); // File
            ShadowLooper.idleMainLooper();
            Jobs.pick(R.id.twin); // Save
            unnamed.InputDialog save = (unnamed.InputDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            save.textInput.setText(name);
            save.positiveButton.performClick();
            tone.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(tone.isFinishing());
            tone = (ToneGeneratorActivity) Jobs.open(2131298610);
            tone.findViewById(R.id.bottom_bar).findViewById(R.id.saw).performClick();
            tone.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(!tone.isFinishing());
            unnamed.DialogFragmentBase ask = (unnamed.DialogFragmentBase) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals(tone.getString(R.string.itemActionHandler_runIfUnchanged), ask.message);
            ask.negativeButton.performClick();
            tone.findViewById(R.id.bottom_bar).findViewById(R.id.sine).performClick();
            tone.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(tone.isFinishing());
        } finally {
            unnamed.App.favoriteStore.storeHelper.delete(unnamed.StoreGroup.TONE_GENERATOR, name);
            unnamed.AppModels.storeRegistry.storeItems.remove(unnamed.StoreGroup.TONE_GENERATOR);
            unnamed.AppModels.getToneGenerator().setStoreItemName(null);
        }
    }

    /** Starts the set list at its third entry (the one given) and opens the screen it starts. */
    private static Activity startAt(SetListEntry entry) throws Exception {
        SetListActivity setList = setList(entry);
        setList.selectPosition(2);
        Jobs.tap(setList, 2131298356);
        return Jobs.next(setList);
    }

    @Test
    public void setListSongEntryShowsSong() throws Exception {
        SetListSongActivity song = (SetListSongActivity) startAt(new SetListEntry(SetListEntryType.Song, "Songbook help", null));
        assertEquals("Songbook help", song.getSong().name);
    }

    /** Empties FileProvider's static cache of folders, which an earlier test's content URIs leave on that test's folders. */
    static void clearFileProviderCache() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Writes a blank PNG of that size into the app's files. */
    static java.io.File pngFile(String name, int width, int height) throws java.io.IOException {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void setListImageEntryShowsImage() throws Exception {
        clearFileProviderCache();
        java.io.File file = pngFile("chart.png", 40, 20);
        SetListImageActivity image = (SetListImageActivity) startAt(new SetListEntry(SetListEntryType.Image, "chart.png", file.getAbsolutePath()));
        assertTrue(image.contentSource.exists());
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // the image is fitted to the view's width, and (lower than the view) centred in its height
        assertEquals(image.scaleImageView.getWidth(), image.scaleImageView.getScale() * 40, 1);
        assertEquals(10, image.scaleImageView.getCenter().y, 0);
        clearFileProviderCache();
    }

    /** A long chart with a short duration waits under half a second, which the counter does not count down: the run button still scrolls it. */
    @Test
    public void setListImageRunScrollsLongChart() throws Exception {
        clearFileProviderCache();
        java.io.File file = pngFile("long.png", 40, 2000);
        SetListEntry entry = new SetListEntry(SetListEntryType.Image, "long.png", file.getAbsolutePath());
        entry.setDuration(5);
        SetListImageActivity image = (SetListImageActivity) startAt(entry);
        ShadowLooper.idleMainLooper();
        image.findViewById(R.id.setlistRunFab).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(image.player.scrollInfo.getScrollOffset() > 0);
        clearFileProviderCache();
    }

    /** Robolectric renders no PDF: the entry's file is gone, and the screen's own error path shows it. */
    @Test
    public void setListPdfEntryReportsMissingFile() throws Exception {
        String path = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.pdf").getAbsolutePath();
        SetListPDFActivity pdf = (SetListPDFActivity) startAt(new SetListEntry(SetListEntryType.PDF, "gone.pdf", path));
        assertEquals(path, pdf.contentSourceString);
        assertEquals(null, pdf.pdfFile);
        unnamed.DialogFragmentBase shown = (unnamed.DialogFragmentBase) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(unnamed.App.getStringWithPlaceholder(R.string.error_fileNotFound, "gone.pdf"), shown.message);
        // the message shows (help texts are on by default; the dialog's image button hides them)
        assertEquals(View.VISIBLE, shown.messageView.getVisibility());
    }

    /** Taps the set list's link item and picks the given row of the popup it shows (lead, follow). */
    static void linkPopupPick(SetListActivity setList, int row) {
        Jobs.tap(setList, 2131297474);
        ShadowLooper.idleMainLooper();
        android.widget.ListView list = Jobs.shownPopupList();
        list.performItemClick(null, row, list.getItemIdAtPosition(row));
        ShadowLooper.idleMainLooper();
    }

    /** The link item's popup: "lead" starts leading (the next tap ends it), "follow" opens the follower screen. */
    @Test
    public void linkItemLeadsOrOpensFollower() throws Exception {
        SetListActivity setList = setList();
        unnamed.SetListSyncManager.getInstance().state.getTxtMap().remove("port"); // its server takes a free port
        linkPopupPick(setList, 0);
        assertTrue(setList.leaderController.leading);
        Jobs.tap(setList, 2131297474);
        assertTrue(!setList.leaderController.leading);
        linkPopupPick(setList, 1);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.NEARBY_WIFI_DEVICES");
        de.bravitro.droid.setlist.link.SetListFollowerActivity follower = (de.bravitro.droid.setlist.link.SetListFollowerActivity) Jobs.next(setList);
        // Once shown, the follower starts following.
        assertTrue(follower.followerController.lastStarted > 0);
    }

    /** The follower screen's "Refresh" starts following afresh; its "Link settings" show the link's settings. */
    @Test
    public void followerRefreshesAndShowsLinkSettings() throws Exception {
        SetListActivity setList = setList();
        linkPopupPick(setList, 1);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.NEARBY_WIFI_DEVICES");
        de.bravitro.droid.setlist.link.SetListFollowerActivity follower = (de.bravitro.droid.setlist.link.SetListFollowerActivity) Jobs.next(setList);
        assertEquals(0, follower.followerController.lastTime);
        follower.findViewById(R.id.menu_refresh).performClick();
        assertTrue(follower.followerController.lastTime > 0);
        follower.findViewById(R.id.menu_connect_wifi).performClick();
        ShadowLooper.idleMainLooper();
        // the link's settings sheet (help 51820), with its icon
        assertEquals(Integer.valueOf(2131231230), ((unnamed.CategoryDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).iconResId);
    }

    /** Waits up to 5 s of real time (the main looper following) for the next screen started. */
    private static Intent startedWithin(Activity activity) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 100 && (intent = Shadows.shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return intent;
    }

    /**
     * Lead starts the link's server; a follower linked to it over the loopback (both ends in this process; no Wi-Fi
     * Direct group here) connects, and opens the screen of each entry the leader starts: a note, a break, a song.
     */
    @Test
    public void followerOpensTheEntriesTheLeaderStarts() throws Exception {
        SetListActivity setList = setList(new SetListEntry(SetListEntryType.Song, "Songbook help", null));
        linkPopupPick(setList, 1);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.NEARBY_WIFI_DEVICES");
        Activity follower = Jobs.next(setList);
        unnamed.PlayerBase leads = unnamed.SetListSyncManager.getInstance().getLeaderService().state;
        unnamed.ChordPlayerModel follows = (unnamed.ChordPlayerModel) unnamed.SetListFollower.getInstance().state;
        try {
            leads.getTxtMap().remove("port"); // the server takes a free port and names it in the map
            linkPopupPick(setList, 0);
            assertTrue(leads.isServerRunning());
            follows.getTxtMap().put("port", leads.getTxtMap().get("port"));
            follows.getTxtMap().put("serverAddress", java.net.InetAddress.getLoopbackAddress().getHostAddress());
            follows.startClient(new unnamed.WifiP2pAction("follower"));
            for (int i = 0; i < 100 && (follows.client.client == null || !follows.client.client.isConnected()); i++) {
                Thread.sleep(50);
            }
            assertTrue(follows.client.client != null && follows.client.client.isConnected());
            // the leader's Wi-Fi is ready (this device and its service info, which the P2P service would give)
            leads.thisDevice = new android.net.wifi.p2p.WifiP2pDevice();
            leads.wifiEnabled = true;
            leads.getServiceInfo();
            Class<?>[] screens = {NoteActivity.class, BreakActivity.class, SetListSongActivity.class};
            for (int position = 0; position < screens.length; position++) {
                setList.selectPosition(position);
                Jobs.tap(setList, 2131298356);
                assertNotNull(Shadows.shadowOf(setList).getNextStartedActivity()); // the leader's own screen
                Intent opened = startedWithin(follower);
                assertNotNull(opened);
                assertEquals(screens[position].getName(), opened.getComponent().getClassName());
            }
            // a second tap on the link item ends leading and stops the server
            Jobs.tap(setList, 2131297474);
            assertTrue(!leads.isServerRunning());
        } finally {
            leads.stop();
            follows.stop();
            leads.thisDevice = null;
        }
    }

    /** The Wi-Fi leader test menu 2131298808, once nearby Wi-Fi devices may be looked for, opens its screen; its name field takes 12 characters. */
    @Test
    public void wifiLeaderTestMenuOpensScreen() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.NEARBY_WIFI_DEVICES");
        de.bravitro.droid.wifi.test.WifiLeaderTestActivity screen =
                (de.bravitro.droid.wifi.test.WifiLeaderTestActivity) Jobs.open(2131298808);
        // With no link name yet, the field shows a random one of four characters.
        assertEquals(4, screen.testController.nameInput.getText().length());
        screen.testController.nameInput.setText("LeaderDevice-1234");
        assertEquals("LeaderDevice", screen.testController.nameInput.getText().toString());
        // Its Leader toggle warns of a name under four characters, and starts leading with a valid one.
        screen.testController.nameInput.setText("ab");
        screen.findViewById(2131296342).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(screen.getString(2131821009), toast.getText().toString());
        screen.testController.nameInput.setText("LeaderDevice");
        screen.findViewById(2131296342).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((unnamed.WifiP2pServiceController) screen.testController.presenter).serviceRunning);
        // Leaving the screen keeps the name as the link's.
        Jobs.last.pause();
        assertEquals("LeaderDevice", unnamed.AppModels.getSetListLink().link);
    }

    /**
     * Not reached: no code outside its own file names WifiFollowerTestActivity and nothing handles its menu id
     * (R.id.wifi_action), so it starts directly; its name field takes 12 characters.
     */
    @Test
    public void wifiFollowerTestScreenStartedDirectly() {
        de.bravitro.droid.wifi.test.WifiFollowerTestActivity screen =
                Robolectric.buildActivity(de.bravitro.droid.wifi.test.WifiFollowerTestActivity.class).setup().get();
        screen.testController.nameInput.setText("FollowerDevice");
        assertEquals("FollowerDevi", screen.testController.nameInput.getText().toString());
    }

    /** The set list's link registers its P2P receiver: a P2P state broadcast reaches the link as Wi-Fi enabled. */
    @Test
    public void wifiDirectReceiverRelaysP2pState() throws Exception {
        setList();
        unnamed.WifiP2pController link = unnamed.SetListSyncManager.getInstance().getLeaderService();
        link.state.wifiEnabled = false;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(link.state.wifiEnabled);
    }
}
