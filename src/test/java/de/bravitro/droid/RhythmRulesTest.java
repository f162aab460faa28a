package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;

import de.bravitro.droid.drum.machine.DrumMachineActivity;
import de.bravitro.droid.metro.MetronomeService;
import de.bravitro.droid.setlist.BreakActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.tuner.TunerActivity;
import de.ralribex.chords.setlist.model.SetListAction;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.setlist.model.SetListEntryType;
import unnamed.AppModels;
import unnamed.MidiSequenceBuilder;

/** Rules the rhythm jobs rest on, through the screens and services that apply them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RhythmJobsTest.P2pShadow.class)
public class RhythmRulesTest {

    private static List<String> names(SetListActivity screen) {
        List<String> names = new ArrayList<>();
        for (SetListEntry entry : screen.setList.getEntries()) {
            names.add(entry.getName());
        }
        return names;
    }

    /** Down and up move the selected entry and keep it selected, not past the ends; next and previous stop at the ends. */
    @Test
    public void setListMovesAndStepsWithinItsEntries() throws Exception {
        SetListActivity screen = RhythmJobsTest.setList(new SetListEntry(SetListEntryType.Note, "Outro", null));
        screen.selectPosition(0);
        screen.accepts(2131297000);
        assertEquals(Arrays.asList("Pause", "Intro", "Outro"), names(screen));
        assertEquals(1, screen.adapter.selectedPosition);
        screen.accepts(2131298684);
        screen.accepts(2131298684);
        assertEquals(Arrays.asList("Intro", "Pause", "Outro"), names(screen));
        assertEquals(0, screen.adapter.selectedPosition);
        screen.onSetListAction(SetListAction.Previous);
        assertEquals(0, screen.adapter.selectedPosition);
        for (int i = 0; i < 3; i++) {
            screen.onSetListAction(SetListAction.Next);
        }
        assertEquals(2, screen.adapter.selectedPosition);
        screen.accepts(2131297000);
        assertEquals(Arrays.asList("Intro", "Pause", "Outro"), names(screen));
    }

    /** The set list's duration sums its entries' durations (an entry without one adds nothing) and follows a removal. */
    @Test
    public void setListTotalDurationSumsItsEntries() throws Exception {
        SetListEntry outro = new SetListEntry(SetListEntryType.Note, "Outro", null);
        outro.setDuration(45);
        SetListActivity screen = RhythmJobsTest.setList(outro);
        assertEquals("2:15", screen.setList.getDuration());
        screen.removeEntry(1);
        assertEquals("0:45", screen.setList.getDuration());
    }

    /** The break's timer shows whole seconds left, finishes at zero (message, stopped, its length shown again); under a second it finishes at once. */
    @Test
    public void breakTimerCountsDownAndFinishesAtZero() throws Exception {
        SetListActivity setList = RhythmJobsTest.setList();
        setList.selectPosition(1);
        Jobs.tap(setList, 2131298356);
        BreakActivity pause = (BreakActivity) Jobs.next(setList);
        pause.timer.startStopButton.performClick();
        // Robolectric's wall clock does not follow its idle time: the end is set 59.999 s off just before the tick,
        // so the shown whole seconds hold however slow the machine is (up to a second).
        pause.timer.endTime = System.currentTimeMillis() + 59999;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:00:59", pause.timer.timeView.getText().toString());
        pause.timer.endTime = System.currentTimeMillis() + 50;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, pause.timer.endTime);
        assertEquals("00:01:30", pause.timer.timeView.getText().toString());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        pause.timer.setCountdownTime(900);
        pause.timer.startCountdown();
        assertEquals(0, pause.timer.endTime);
    }

    /** At 120 bpm the metronome service ticks every 500 ms, four beats a bar, the bar's first with the accent sound. */
    @Test
    public void metronomeTicksEveryBeatAccentingTheBarsFirst() throws Exception {
        Jobs.dashboard();
        // Unpaused, Robolectric moves its clock a frame (15 ms) on each frame the main thread asks for: one asked for
        // while the service started (work reaching the main looper late, as under load) ran the first tick before
        // it was read, and the 2005 ms then held four ticks. Paused, only the idle below moves the clock.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        AppModels.getMetronome().backlightTimeout = 120;
        AppModels.getMetronome().tapAllowed = false;
        MidiSequenceBuilder recorder = Jobs.recordSynth();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MetronomeService.class);
        MetronomeService service = Robolectric.buildService(MetronomeService.class, start).create().startCommand(0, 1).get();
        long first = service.metronome.nextTickTime;
        ShadowLooper.idleMainLooper(2005, TimeUnit.MILLISECONDS);
        assertEquals(first + 5 * 500, service.metronome.nextTickTime);
        List<Integer> keys = Jobs.noteOns(recorder, 1);
        List<Integer> velocities = Jobs.noteOns(recorder, 2);
        // The accent sound (default velocity 50) on beat 1 of each bar, the normal sound at 70% on the others.
        assertEquals(Arrays.asList(50, 35, 35, 35, 50), velocities);
        assertEquals(keys.get(0), keys.get(4));
        assertTrue(!keys.get(0).equals(keys.get(1)));
    }

    /** A step goes at the end without a selection, after the selected one otherwise; at most 64 steps, and removing keeps one. */
    @Test
    public void drumPatternStepsStayBetweenOneAnd64() throws Exception {
        DrumMachineActivity drums = (DrumMachineActivity) Jobs.open(2131297025);
        unnamed.DrumMachineFragment pattern = drums.drumMachineController;
        int steps = pattern.drumMachine.getBeats();
        pattern.view.beatSelection = null;
        Jobs.tap(drums, 2131296356);
        assertEquals(steps + 1, pattern.drumMachine.getBeats());
        assertEquals(Integer.valueOf(steps), pattern.view.getBeatSelection());
        pattern.view.setBeatSelection(0);
        Jobs.tap(drums, 2131296356);
        assertEquals(Integer.valueOf(1), pattern.view.getBeatSelection());
        for (int i = 0; i < 70; i++) {
            drums.accepts(2131296356);
        }
        assertEquals(64, pattern.drumMachine.getBeats());
        for (int i = 0; i < 70; i++) {
            drums.accepts(2131296956);
        }
        assertEquals(1, pattern.drumMachine.getBeats());
    }

    /** Waits up to 5 s for the tuner's recording threads to bring the expected cents to the screen; returns what it shows. */
    private static String shownCents(TunerActivity tuner, String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !expected.equals(tuner.centTextView.getText().toString()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return tuner.centTextView.getText().toString();
    }

    /** A tone heard through the microphone is tuned to the nearest string, its deviation shown in cents; silence shows 0 cents and no frequency. */
    @Test
    public void tunerShowsCentsFromTheNearestString() throws Exception {
        boolean[] sounding = {true};
        long[] sample = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample[0]++) {
                    data[offset + i] = sounding[0] ? (short) (12000 * Math.sin(2 * Math.PI * 111.0 * sample[0] / 44100)) : 0;
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        TunerActivity tuner = (TunerActivity) Jobs.open(2131298652);
        AppModels.getTuner().showHeaders = true;
        assertEquals(" 16 Cent", shownCents(tuner, " 16 Cent"));
        assertEquals("110.0 Hz", tuner.targetFreqText.getText().toString());
        sounding[0] = false;
        assertEquals("  0 Cent", shownCents(tuner, "  0 Cent"));
        assertEquals("", tuner.detectedFreqText.getText().toString());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(tuner);
        ShadowAudioRecord.clearSource();
    }
}
