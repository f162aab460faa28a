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
import org.robolectric.shadows.ShadowWifiP2pManager;

import de.bravitro.droid.drum.machine.DrumMachineActivity;
import de.bravitro.droid.metro.MetronomeActivity;
import de.bravitro.droid.timer.TimerActivity;
import de.bravitro.droid.timer.TimerService;
import de.bravitro.droid.tone.ToneGeneratorActivity;
import de.bravitro.droid.setlist.BreakActivity;
import de.bravitro.droid.setlist.NoteActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.setlist.model.SetListEntryType;
import de.bravitro.droid.tuner.TunerActivity;

/** Rhythm jobs (issue 9) as a user reaches them from the dashboard's tiles. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RhythmJobsTest.P2pShadow.class)
public class RhythmJobsTest {

    /**
     * Robolectric's Wi-Fi P2P shadow hands out an unbuilt channel and leaves these calls to it, and its handler is
     * gone in a later test while the app's link keeps its channel: no peers, no connection, no group here.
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
        protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
            new Handler(Looper.getMainLooper()).post(listener::onSuccess);
        }
    }

    @Test
    public void metronomeTileShowsMetronome() throws Exception {
        Activity screen = Jobs.open(2131297576);
        assertEquals(MetronomeActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.metronome).getVisibility());
        assertNotNull(screen.findViewById(R.id.action_metro));
    }

    @Test
    public void tunerTileShowsTunerAfterRecordPermission() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        Activity screen = Jobs.open(2131298652);
        assertEquals(TunerActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tuner_view).getVisibility());
    }

    @Test
    public void drumMachineTileShowsPattern() throws Exception {
        Activity screen = Jobs.open(2131297025);
        assertEquals(DrumMachineActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(2131297039).getVisibility());
    }

    /** The set list a user made (a note, then a break), opened from its tile. */
    private static SetListActivity setList() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        java.util.List<SetListEntry> entries = unnamed.AppModels.getSetList().getSetList().getEntries();
        entries.clear();
        entries.add(new SetListEntry(SetListEntryType.Note, "Intro", null));
        entries.add(new SetListEntry(SetListEntryType.Break, "Pause", null));
        entries.get(1).setDuration(90);
        dashboard.accepts(2131298117);
        return (SetListActivity) Jobs.next(dashboard);
    }

    @Test
    public void setListTileListsEntries() throws Exception {
        SetListActivity screen = setList();
        assertEquals(2, screen.listView.getAdapter().getCount());
        View row = screen.listView.getAdapter().getView(0, null, screen.listView);
        assertEquals("Intro", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void setListStartOpensNote() throws Exception {
        SetListActivity setList = setList();
        setList.accepts(2131298356);
        NoteActivity note = (NoteActivity) Jobs.next(setList);
        assertEquals("Intro", note.titleView.getText().toString());
    }

    @Test
    public void setListStartOnBreakOpensBreak() throws Exception {
        SetListActivity setList = setList();
        setList.selectPosition(1);
        setList.accepts(2131298356);
        BreakActivity pause = (BreakActivity) Jobs.next(setList);
        pause.timer.startStopButton.performClick();
        assertTrue(pause.isRunning());
        assertTrue(pause.timer.timeView.getText().toString().startsWith("00:01:"));
    }

    @Test
    public void timerTileCountsDownInItsService() throws Exception {
        TimerActivity timer = (TimerActivity) Jobs.open(2131298573);
        timer.accepts(2131298371);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(timer.timeView.getText().toString(), timer.timeView.getText().toString().startsWith("00:29:"));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(timer);
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        TimerService service = Robolectric.buildService(TimerService.class, start).create().startCommand(0, 1).get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void toneTilePlaysTone() throws Exception {
        ToneGeneratorActivity tone = (ToneGeneratorActivity) Jobs.open(2131298610);
        tone.accepts(R.id.startStop);
        assertTrue(tone.playing);
        assertEquals("440.00 Hz", tone.frequencyText.getText().toString());
    }
}
