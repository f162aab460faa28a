package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.bravitro.droid.drum.kit.DrumKitActivity;
import de.bravitro.droid.drum.kit.DrumInstrumentButton;
import de.bravitro.droid.drum.machine.DrumMachineActivity;
import de.ralribex.chords.drum.model.DrumInstrument;
import de.bravitro.droid.drum.machine.DrumMachineService;
import de.bravitro.droid.metro.MetronomeActivity;
import de.bravitro.droid.metro.MetronomeService;
import de.bravitro.droid.midi.log.MidiTestActivity;
import unnamed.App;
import unnamed.AppModels;
import unnamed.MidiSequenceBuilder;

/** Rhythm audio jobs: the metronome and drum machine services, the drum kit, the MIDI monitor and the piano's MIDI recorder. */
@RunWith(RobolectricTestRunner.class)
public class RhythmAudioJobsTest {

    @Test
    public void metronomeTileShowsMetronomeThatKeepsPlayingInItsService() throws Exception {
        MetronomeActivity metronome = (MetronomeActivity) Jobs.open(2131297576);
        assertEquals(View.VISIBLE, metronome.findViewById(R.id.metronome).getVisibility());
        // The controls below the beats and tap tempo have room; the +10 button sets the tempo, and the slider's label follows.
        assertTrue(metronome.startStopButton.getHeight() > 0);
        assertTrue(metronome.seekBarHandler.V.getHeight() > 0);
        View faster = metronome.findViewById(R.id.action_speedUp10);
        assertTrue(faster.getHeight() > 0);
        faster.performClick();
        assertEquals(130, AppModels.getMetronome().backlightTimeout);
        assertTrue(metronome.speedSeekBar.progressText.getText().toString().startsWith("130 Bpm"));
        AppModels.getMetronome().backgroundFlag = true;
        AppModels.getMetronome().countInEnabled = false;
        AppModels.getMetronome().tapAllowed = false;
        metronome.startStopButton.performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(MetronomeService.class.getName(), start.getComponent().getClassName());
        MetronomeService service = Robolectric.buildService(MetronomeService.class, start).create().startCommand(0, 1).get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
        long started = android.os.SystemClock.uptimeMillis();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(service.metronome.beat >= 0);
        assertTrue(service.metronome.nextTickTime > started + 1500);
        AppModels.getMetronome().backgroundFlag = false; // as before: the metronome plays on its screen in later tests
    }

    /** With 3/4 stored and Background on, the metronome service accents every third tick. */
    @Test
    public void metronomeInItsServicePlaysTheStoredTimeSignature() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        int barType = AppModels.getMetronome().backlightBrightness;
        try {
            AppModels.getMetronome().backlightBrightness = 30;
            MetronomeActivity metronome = (MetronomeActivity) Jobs.openFrom(dashboard, 2131297576);
            assertEquals("3/4", metronome.tempoButton.getText().toString());
            AppModels.getMetronome().backgroundFlag = true;
            AppModels.getMetronome().countInEnabled = false;
            AppModels.getMetronome().tapAllowed = false;
            metronome.startStopButton.performClick();
            Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            MidiSequenceBuilder recorder = Jobs.recordSynth();
            Robolectric.buildService(MetronomeService.class, start).create().startCommand(0, 1);
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            List<Integer> velocities = Jobs.noteOns(recorder, 2);
            // the accent sound (velocity 50) on the first of each three ticks, the normal sound (35) on the others
            assertTrue(velocities.size() >= 6);
            for (int i = 0; i < velocities.size(); i++) {
                assertEquals(i % 3 == 0 ? 50 : 35, (int) velocities.get(i));
            }
        } finally {
            AppModels.getMetronome().backlightBrightness = barType;
            AppModels.getMetronome().backgroundFlag = false;
        }
    }

    /** Picks the value in the list that a tap on the sheet's row shows. */
    private static void pickRow(unnamed.ExpandableSettingsGroup sheet, int row, String value) {
        ((unnamed.BaseSettingView) sheet.getChild(row)).viewGroup.performClick();
        unnamed.ChoiceListDialog list = (unnamed.ChoiceListDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        list.listView2.performItemClick(null, list.items.indexOf(value), 0);
    }

    /**
     * Loops set by taps (the bar's "Tempo loops" on, then its sheet: Loops 3, Bars per loop 2, Tempo change +10; 4/4
     * at 100 Bpm): the screen plays 8 beats at each tempo and stops (its Start/Stop reads Start, and a tap starts anew),
     * and so does its service; its counter shows loop and bar.
     */
    @Test
    public void metronomeLoopsStepTheTempoAfterEachLoopOfBars() throws Exception {
        MetronomeActivity metronome = (MetronomeActivity) Jobs.open(2131297576);
        unnamed.MetronomeSettings settings = AppModels.getMetronome();
        try {
            settings.backgroundFlag = false;
            settings.countInEnabled = false;
            settings.backlightBrightness = 40;
            settings.backlightTimeout = 100;
            metronome.findViewById(R.id.action_vibrate).performClick();
            ShadowLooper.idleMainLooper();
            unnamed.ExpandableSettingsGroup sheet = (unnamed.ExpandableSettingsGroup)
                    ((unnamed.CategoryDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).content;
            pickRow(sheet, 50554, "3");
            pickRow(sheet, 50552, "2");
            pickRow(sheet, 50553, "10");
            metronome.startStopButton.performClick();
            unnamed.MetronomeController screen = metronome.metronomeController;
            List<Integer> tempos = new ArrayList<>();
            for (int ms = 0; ms < 20000 && screen.running; ms += 10) {
                ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
                if (screen.running && screen.beatCounter > tempos.size()) {
                    tempos.add(screen.bpm);
                    if (tempos.size() == 10) {
                        assertEquals("Loop 2/3   \ud834\udd06 1/2 \ud834\udd07   110 BPM", screen.speedTextView.getText().toString());
                    }
                }
            }
            List<Integer> expected = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                expected.add(100 + i / 8 * 10);
            }
            assertEquals(expected, tempos);
            assertTrue(!screen.running);
            // stopped, it shows the run's length: 8 beats at each of 100, 110 and 120 Bpm
            assertEquals("0:13", screen.speedTextView.getText().toString());
            // the bar's item reads Start again, and one tap starts a new run (a second one stops it)
            assertEquals("Start", metronome.startStopButton.labelView.getText().toString());
            metronome.startStopButton.performClick();
            assertTrue(screen.running);
            metronome.startStopButton.performClick();
            // in the background, the service plays the same beats
            settings.backgroundFlag = true;
            metronome.startStopButton.performClick();
            Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            MetronomeService service = Robolectric.buildService(MetronomeService.class, start).create().get();
            service.onStartCommand(start, 0, 1); // called directly: the controller's startCommand also idles the looper
            unnamed.Metronome beats = service.metronome;
            long first = beats.nextTickTime;
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.SECONDS);
            // each beat schedules the next: 8 beats 600 ms apart (100 Bpm), 8 at 545 ms (110), 8 at 500 ms (120);
            // the beat after them ends the third loop and stops
            assertEquals(8 * 600 + 8 * 545 + 8 * 500, beats.nextTickTime - first);
            assertEquals(4, beats.step);
        } finally {
            settings.setDefaults();
        }
    }

    /** Taps on "Beats per bar" set the tempo; 4.2 s after the last tap the measurement ends, and new taps measure afresh. */
    @Test
    public void metronomeTapTempoSetsTempoAndStartsAfreshAfterAPause() throws Exception {
        MetronomeActivity metronome = (MetronomeActivity) Jobs.open(2131297576);
        int tempo = AppModels.getMetronome().backlightTimeout;
        View tap = metronome.findViewById(R.id.bpmView);
        try {
            // the taps are timed on the wall clock, the timer after the last tap on the main looper's
            for (int i = 0; i < 3; i++) {
                Thread.sleep(500);
                tap.performClick();
            }
            int tapped = AppModels.getMetronome().backlightTimeout;
            assertTrue(tapped >= 60 && tapped <= 120);
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            // the first tap after the pause only starts timing; the second, a second later, gives about 60 Bpm
            tap.performClick();
            assertEquals(tapped, AppModels.getMetronome().backlightTimeout);
            Thread.sleep(1000);
            tap.performClick();
            assertTrue(AppModels.getMetronome().backlightTimeout >= 30 && AppModels.getMetronome().backlightTimeout <= 60);
        } finally {
            AppModels.getMetronome().backlightTimeout = tempo;
        }
    }

    /** The metronome's time limit stops the service and takes its notification away. */
    @Test
    public void metronomeTimeLimitClearsItsNotification() throws Exception {
        Jobs.dashboard();
        AppModels.getMetronome().tapAllowed = true;
        AppModels.getMetronome().timeout = 1;
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, MetronomeService.class).putExtra("redirectActivitiy", "metro");
        MetronomeService service = Robolectric.buildService(MetronomeService.class, start).create().startCommand(0, 1).get();
        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        // only its own notification (id 2131297575) counts: an earlier test's service may have left another one
        assertNotNull(Shadows.shadowOf(notifications).getNotification(2131297575));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        assertNull(Shadows.shadowOf(notifications).getNotification(2131297575));
    }

    @Test
    public void drumMachineTileShowsPatternThatPlaysInItsService() throws Exception {
        DrumMachineActivity drums = (DrumMachineActivity) Jobs.open(2131297025);
        assertEquals(View.VISIBLE, drums.findViewById(2131297039).getVisibility());
        // The pattern view is laid out at its size (its tempo button has one to be drawn at).
        assertTrue(drums.drumMachineController.view.tempoButtonSize > 0);
        // ... and draws the new pattern's grid
        View grid = drums.drumMachineController.view;
        grid.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // With the first instrument's row chosen (as a tap on its instrument cell does), the panel's "Next sound" steps its sound.
        drums.drumMachineController.view.selectCell(1, 0);
        int sound = drums.drumMachine.getDrumInstrument(0).getMidiInstrument();
        drums.findViewById(R.id.drumInstrumentNext).performClick();
        assertEquals(sound + 1, drums.drumMachine.getDrumInstrument(0).getMidiInstrument());
        AppModels.getDrumMachine().drumBackground = true;
        Jobs.tap(drums, 2131298371);
        // The screen closes; as it pauses, its pattern goes on in the service.
        Jobs.last.pause();
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DrumMachineService.class.getName(), start.getComponent().getClassName());
        DrumMachineService service = Robolectric.buildService(DrumMachineService.class, start).create().startCommand(0, 1).get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
        assertTrue(service.drumMachinePlayer.settings.isRunning());
        // Its kit button opens the kit in the full-screen editor.
        assertTrue(((DrumKitActivity) Jobs.openFrom(drums, 2131297023)).drumController.expanded);
    }

    /** A tap low in the bottom row's first cell sets that instrument's first beat (the rows' pitch was cut to whole pixels). */
    @Test
    public void drumMachineTapLowInTheBottomRowSetsItsBeat() throws Exception {
        DrumMachineActivity drums = (DrumMachineActivity) Jobs.open(2131297025);
        de.bravitro.droid.drum.machine.DrumMachineView grid = drums.drumMachineController.view;
        int rows = drums.drumMachine.getDrumInstruments().length;
        float x = 2 * grid.cellGapX + grid.margin + grid.cellWidth / 2;
        float y = grid.topOffset + grid.cellGapY + (rows - 1) * (grid.cellHeight + grid.cellGapY) + grid.cellHeight - 1;
        boolean before = drums.drumMachine.getDrumBeats()[0][0].isOn();
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(!before, drums.drumMachine.getDrumBeats()[0][0].isOn());
    }

    /** The redirect opens the kit; by taps, the bar's edit toggle and add give it a pad, and the panel's "Remove pad" takes it away. */
    @Test
    public void drumKitRedirectOpensDrumKit() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        dashboard.handleIntentExtras(new Intent().putExtra("redirectActivitiy", "drumKit"));
        ShadowLooper.idleMainLooper();
        DrumKitActivity screen = (DrumKitActivity) Jobs.next(dashboard);
        // A new kit shows its one sound as a pad.
        assertEquals(1, screen.drumController.dashboard.getChildCount());
        assertEquals(DrumInstrument.DEFAULT_MIDI_INSTRUMENT,
                ((DrumInstrumentButton) screen.drumController.dashboard.getChildAt(0)).getDrumInstrument().getMidiInstrument());
        // The bar's edit toggle shows the panel; its add makes a new sound the one selected pad.
        screen.findViewById(2131297067).performClick();
        screen.findViewById(R.id.bottom_bar).findViewById(R.id.add).performClick();
        int selected = 0;
        for (int i = 0; i < screen.drumController.dashboard.getChildCount(); i++) {
            DrumInstrumentButton pad = (DrumInstrumentButton) screen.drumController.dashboard.getChildAt(i);
            selected += pad.isSelected() ? 1 : 0;
            assertEquals(pad.isSelected(), pad.getDrumInstrument() == screen.drumController.selectedInstrument);
        }
        assertEquals(2, screen.drumController.dashboard.getChildCount());
        assertEquals(1, selected);
        // Its "Next sound" and "Previous sound" step the selected pad's sound.
        int sound = screen.drumController.selectedInstrument.getMidiInstrument();
        screen.findViewById(R.id.drumInstrumentNext).performClick();
        assertEquals(sound + 1, screen.drumController.selectedInstrument.getMidiInstrument());
        screen.findViewById(R.id.drumInstrumentPrevious).performClick();
        assertEquals(sound, screen.drumController.selectedInstrument.getMidiInstrument());
        // The panel's "Remove pad" takes the selected pad away again.
        screen.findViewById(R.id.container2).findViewById(R.id.remove).performClick();
        assertEquals(1, screen.drumController.dashboard.getChildCount());
        assertEquals(1, screen.drumController.drumKit.size());
    }

    /** The edit toggle's Add puts each new pad where the kit, reopened, shows it: before the selected pad, or first after Remove pad. */
    @Test
    public void drumKitAddPutsTheNewPadInKitOrder() throws Exception {
        DrumKitActivity kit = (DrumKitActivity) Jobs.open(R.id.menu_drum_kit);
        kit.findViewById(2131297067).performClick(); // edit
        kit.findViewById(R.id.bottom_bar).findViewById(R.id.add).performClick();
        assertPadsInKitOrder(kit);
        kit.findViewById(R.id.container2).findViewById(R.id.remove).performClick();
        kit.findViewById(R.id.bottom_bar).findViewById(R.id.add).performClick();
        assertPadsInKitOrder(kit);
    }

    /** The kit's pads stand from its last instrument to its first, as a kit opened shows them. */
    private static void assertPadsInKitOrder(DrumKitActivity kit) {
        int size = kit.drumController.drumKit.size();
        assertEquals(size, kit.drumController.dashboard.getChildCount());
        for (int i = 0; i < size; i++) {
            assertTrue(((DrumInstrumentButton) kit.drumController.dashboard.getChildAt(i)).getDrumInstrument()
                    == kit.drumController.drumKit.getInstrument(size - 1 - i));
        }
    }

    /**
     * By taps: a kit saved with File > Save after the bar's New (with a second pad) is listed in File > Store and opens with its
     * two pads; the drum machine's File > Store opens "Drum pattern sample" with its beats and tempo, File > Store then lists the
     * patterns again without asking about changes, a tap at the grid's right edge toggles the last step, and Start plays the
     * sample in the service a step each 326 ms with every row set on the step.
     */
    @Test
    public void drumKitSavedAfterNewAndTheSamplePatternOpenFromTheStore() throws Exception {
        DrumKitActivity kit = (DrumKitActivity) Jobs.open(R.id.menu_drum_kit);
        String name = "Kit New " + System.nanoTime();
        try {
            kit.findViewById(R.id.lastTitle).performClick(); // New
            discardIfAsked();
            kit.findViewById(2131297067).performClick(); // edit
            kit.findViewById(R.id.bottom_bar).findViewById(R.id.add).performClick();
            fileMenu(kit, R.id.twin); // Save
            unnamed.InputDialog ask = (unnamed.InputDialog) ShadowDialog.getLatestDialog();
            ask.textInput.setText(name);
            ask.positiveButton.performClick();
            fileMenu(kit, R.id.mainStoreButton);
            ListView rows = ((unnamed.ChoiceListDialog) ShadowDialog.getLatestDialog()).listView2;
            int row = -1;
            for (int i = 0; i < rows.getCount(); i++) {
                row = name.equals(rows.getItemAtPosition(i)) ? i : row;
            }
            rows.performItemClick(null, row, row);
            assertEquals(name, kit.getContentDelegate().getCurrentItemName());
            assertEquals(2, kit.drumController.dashboard.getChildCount());
            kit.findViewById(R.id.lastTitle).performClick(); // New again: a fresh kit, as the other jobs start with
        } finally {
            App.favoriteStore.storeHelper.delete(unnamed.StoreGroup.DRUM_KIT, name);
        }
        DrumMachineActivity drums = (DrumMachineActivity) Jobs.open(R.id.menu_drum_machine);
        fileMenu(drums, R.id.mainStoreButton);
        discardIfAsked();
        ListView patterns = ((unnamed.ChoiceListDialog) ShadowDialog.getLatestDialog()).listView2;
        assertEquals("Drum pattern sample", patterns.getItemAtPosition(0));
        patterns.performItemClick(null, 0, 0);
        assertEquals("[[x, -, -, x, x, -, -, -], [-, -, x, -, -, -, x, -], [x, x, x, x, x, x, x, x]]",
                java.util.Arrays.deepToString(drums.drumMachine.getDrumBeats()));
        assertEquals(36, drums.drumMachine.getDrumInstrument(0).getMidiInstrument());
        assertEquals(92, drums.drumMachine.getTimingModel().getBpm());
        // A tap on the grid's last pixel in the top (hi-hat) row toggles its last step off, a second tap on again.
        unnamed.DrumMachineFragment grid = drums.drumMachineController;
        float top = grid.view.topOffset + grid.view.cellGapY + grid.view.cellHeight / 2;
        for (boolean on : new boolean[] {false, true}) {
            for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                grid.view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, grid.view.getWidth() - 1, top, 0));
            }
            assertEquals(on, drums.drumMachine.getDrumBeats()[2][7].isOn());
        }
        fileMenu(drums, R.id.mainStoreButton);
        assertTrue(ShadowDialog.getLatestDialog() instanceof unnamed.ChoiceListDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // With "Play in the background" off, the bar's Start plays on the screen: the grid frames the cell of the step that sounds.
        View background = drums.findViewById(2131296562);
        View play = drums.findViewById(R.id.bottom_bar).findViewById(2131298371);
        background.performClick();
        MidiSequenceBuilder onScreen = Jobs.recordSynth();
        play.performClick();
        List<String> framed = new ArrayList<>();
        for (int step = 0; step < 9; step++) {
            ShadowLooper.idleMainLooper(step == 0 ? 163 : 326, java.util.concurrent.TimeUnit.MILLISECONDS);
            framed.add(Jobs.noteOns(onScreen, 1) + " " + grid.view.beatActive);
            ((List<?>) onScreen.recording.connections).clear();
        }
        assertEquals("[[36, 42] 0, [42] 1, [38, 42] 2, [36, 42] 3, [36, 42] 4, [42] 5, [38, 42] 6, [42] 7, [36, 42] 0]", framed.toString());
        assertEquals(Integer.valueOf(2131231336), ((de.ralribex.droid.widget.ButtonCC) play).iconResId); // the bar's Start shows Stop while playing
        play.performClick(); // Stop
        background.performClick();
        play.performClick(); // Start: the pattern plays on in the service
        Jobs.last.pause();
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        MidiSequenceBuilder recorder = Jobs.recordSynth();
        DrumMachineService service = Robolectric.buildService(DrumMachineService.class, start).create().startCommand(0, 1).get();
        assertTrue(service.drumMachinePlayer.settings.isRunning());
        assertEquals(8, service.drumMachinePlayer.drumMachine.getBeats());
        // A step each 326 ms (92 Bpm, 2 steps a beat), each sounding every row set on it: the keys struck in each step's time.
        List<List<Integer>> steps = new ArrayList<>();
        for (int step = 0; step < 8; step++) {
            ShadowLooper.idleMainLooper(step == 0 ? 163 : 326, java.util.concurrent.TimeUnit.MILLISECONDS);
            steps.add(Jobs.noteOns(recorder, 1));
            ((List<?>) recorder.recording.connections).clear();
        }
        assertEquals("[[36, 42], [42], [38, 42], [36, 42], [36, 42], [42], [38, 42], [42]]", steps.toString());
    }

    private static void fileMenu(unnamed.BaseActivity screen, int row) {
        screen.findViewById(2131298437).performClick(); // File
        ShadowLooper.idleMainLooper();
        Jobs.pick(row);
    }

    /** Taps Discard if the tap before asked about unsaved changes first (a new kit or pattern counts as unsaved). */
    private static void discardIfAsked() {
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        if (shown instanceof unnamed.DialogFragmentBase && shown.isShowing()) {
            ((unnamed.PromptDialog) shown).neutralButton1.performClick();
        }
    }

    /** The piano's menu item "Show or hide the recorder" hides its MIDI recorder bar, and a second tap shows it again. */
    @Test
    public void pianoMenuHidesAndShowsItsMidiRecorder() throws Exception {
        de.bravitro.droid.piano.PianoActivity piano = (de.bravitro.droid.piano.PianoActivity) Jobs.open(2131297830);
        assertEquals(View.VISIBLE, piano.midiRecorder.getVisibility());
        for (int visibility : new int[] {View.GONE, View.VISIBLE}) {
            piano.findViewById(2131297569).performClick();
            ShadowLooper.idleMainLooper();
            Jobs.pick(2131297618);
            assertEquals(visibility, piano.midiRecorder.getVisibility());
        }
    }

    @Test
    public void midiTileOpensMonitorWhenDeviceHasMidi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MIDI, true);
        MidiTestActivity midi = (MidiTestActivity) Jobs.open(2131297624);
        // Robolectric publishes no MIDI service, so both port lists hold only their "none" entry.
        assertEquals(1, midi.inputManager.adapter.getCount());
        assertEquals(1, midi.outputManager.adapter.getCount());
        assertEquals(midi.inputManager.adapter, midi.inputManager.deviceList.getAdapter());
        // Send with no port chosen warns instead of sending.
        assertTrue(midi.findViewById(2131298114).performClick());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount());
        android.widget.TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Nothing selected.", toast.getText().toString());
    }
}
