/*
 * Drives the play-along screen for a chord progression. activate flattens the progression's bars
 * into a grid of chord and count-marker cells and prepares playback with it. accepts handles the
 * play and count buttons, and onSetup redraws those buttons from the playing flag and the player
 * state. stopPlayback is the common teardown used by button actions, by beat-stop events and by
 * deactivate. The cellGrid built in activate is read by accepts and onSetup, so activate must run
 * first.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.chord.cp.ChordProgressionActivity;
import de.bravitro.droid.chord.cp.PlayBeatModelView;
import de.bravitro.droid.timing.TimingCC;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * a context controller for playing along beats
 */
public final class PlayBeatController extends FragmentBase implements BeatListener {
    /**
     * flag indicating if play mode is switched on
     */
    public boolean playing;
    public PlaybackHelper playbackHelper;
    public ChordChart chordProgression;
    public ChordProgressionActivity activity;
    public PreferenceStore player;
    public CellGrid cellGrid;
    public PlayBeatModelView beatModelView;
    public ButtonCC buttonPlay;
    public TimingCC timingControl;
    public ButtonCC buttonCount;
    /** Refreshes the screen while the player plays. */
    public BeatTicker ticker;
    public Tracker tracker;

    /**
     * @param activity the underlying activity
     */
    public PlayBeatController(BaseActivity activity) {
        super(activity);
    }

    @Override
    public boolean accepts(int _actionId) {
        // Any other action id stops playback and returns false, so the caller can handle it.
        switch (_actionId) {
        case 2131297087: // buttonPlay
            this.playing = !this.playing;
            // Playback is stopped when play mode is switched on. onSetup then redraws the buttons
            // in both cases.
            if (this.playing) {
                stopPlayback();
            }

            onSetup();
            return true;
        case 2131298371: // buttonCount
            // This acts as a toggle: it stops playback while the player is active and otherwise
            // keeps the screen on (tracker), prepares the grid and starts.
            if (player.isRunning()) {
                stopPlayback();
            } else {
                tracker.start(activity);
                // The timing model's per-beat duration, truncated to int, is passed to prepare.
                // The grid is prepared before the player starts.
                int tempoBpm = (int) chordProgression.timingModel.getDurationPerBeat();
                playbackHelper.prepare(cellGrid, tempoBpm);
                player.start();
                activity.updateUI();
            }
            return true;
        default:
            stopPlayback();
            return false;
        }
    }

    @Override
    public void activate() {
        active = true;

        ChordChart chordProgression = activity.getChordProgression();
        this.chordProgression = chordProgression;
        // Publishes the progression's timing model globally so other code reads the same model.
        AppModels.timingModel = chordProgression.timingModel;
        ArrayList<Bar> bars = chordProgression.bars;
        CellGrid beatModel = new CellGrid();
        LinkedList<Chord[]> cells = new LinkedList<>();
        // A missing or empty bar list leaves cells empty, so the grid has no cells.
        if (CollectionUtil.isNotEmpty(bars)) {
            for (Bar bar : bars) {
                // Each bar is played once plus its repeat count. A 4-slot bar with repeats 1 gives
                // 2 passes of 4 chord cells, each followed by a marker: 16 cells in total.
                int repeats = bar.repeats + 1;

                for (int i = 0; i < repeats; ++i) {
                    int length = bar.beatSlots.length;

                    for (int j = 0; j < length; ++j) {
                        Chord chord = bar.beatSlots[j];
                        ChordSlot slot = bar.chordSlots[j];
                        Chord[] cell = new Chord[2];
                        cell[0] = chord;
                        if (slot != null) {
                            // The chord slot is optional, so a cell holds either a beat chord
                            // alone or a beat chord and its slot.
                            cell[1] = slot;
                        }

                        cells.add(cell);
                        // every chord is followed by a count marker, a stronger one at the end of the bar
                        int countStrength = j == length - 1 ? 2 : 1;
                        ChordSlot countMarker = new ChordSlot(0);
                        countMarker.type = countStrength;
                        cells.add(new Chord[]{countMarker});
                    }
                }
            }
        }

        beatModel.cells = cells.toArray(new Chord[cells.size()][]);
        this.cellGrid = beatModel;
        this.beatModelView.setPlayBeatModel(beatModel);
        int tempoBpm = (int) this.chordProgression.timingModel.getDurationPerBeat();
        this.playbackHelper.prepare(this.cellGrid, tempoBpm);
    }

    @Override
    public void onBeatNotice(BeatEvent _event) {
        BaseActivity activity = this.activity;
        String remark =
                activity.getString(R.string.remark) + " " + _event.index + ": " +
                        _event.bar + " " + activity.getString(R.string.bars);
        // Shows the event's index and bar count as an info message.
        DialogUtil.show(activity, remark, false, MessageType.Info);
    }

    @Override
    public void onBeatStarted(BeatEvent _event) {
    }

    @Override
    public void onBeatStopped(BeatEvent _event) {
        // Stopping beats elsewhere runs the same teardown as the buttons.
        stopPlayback();
    }

    @Override
    public void onBeatChanged(BeatEvent _event) {
    }

    @Override
    public void onBeatTick(BeatEvent _event) {
    }

    @Override
    public void deactivate() {
        stopPlayback();

        // Disables the helper so onSetup no longer enables the count button.
        playbackHelper.enabled = false;

        active = false;
    }

    /**
     * This stops the metronome service only when it is active, and it always releases the
     * screen wake lock (tracker), stops the player's clock (sequencer) and refreshes the UI.
     */
    public void stopPlayback() {
        PreferenceStore player = this.player;
        MetronomeSoundHelper metronomeSound = player.metronomeHelper;
        if (metronomeSound.active) {
            metronomeSound.active = false;
            TimerNotifier.stopTimerService(metronomeSound.context);
        }

        tracker.release();
        player.sequencer.reset();
        activity.updateUI();
    }

    @Override
    public void onSetup() {
        // Label resource ids for the count button when idle and when the player runs.
        Integer idleTextId = 2131822987;
        Integer activeTextId = 2131823005;
        timingControl.setVisibility(View.VISIBLE);
        timingControl.setHideControls(!playing);
        // Navigation is enabled only in play mode.
        activity.navigationEnabled = playing;
        buttonPlay.setVisibility(View.VISIBLE);
        if (playing) {
            buttonPlay.setIcon(R.drawable.sym_stop);
            buttonCount.setVisibility(View.GONE);
        } else {
            buttonPlay.setIcon(R.drawable.sym_play);
            buttonCount.setVisibility(View.VISIBLE);
            boolean countInEnabled = false;
            if (playbackHelper.enabled) {
                // Every chord cell is followed by a marker, so half the cell count is the number
                // of chord cells. For example, 16 cells give 8. One chord cell with the helper
                // enabled is enough to enable the count button.
                int measureCount = cellGrid.cells.length / 2;
                if (measureCount > 0) {
                    countInEnabled = true;
                }
            }
            buttonCount.setEnabled(countInEnabled);
            if (player.isRunning()) {
                // While running, the timing text shows only when the timing model reports ST
                // active.
                timingControl.setTextInvisible(!chordProgression.timingModel.isSTActive());
                buttonCount.setText(activeTextId);
                buttonCount.setIcon(R.drawable.sym_playalong);
                if (!activity.navigationEnabled) {
                    buttonCount.setText(activeTextId);
                }
            } else {
                timingControl.setTextInvisible(true);
                buttonCount.setText(idleTextId);

                if (!activity.navigationEnabled) {
                    buttonCount.setText(idleTextId);
                }

                buttonCount.setIcon(R.drawable.sym_countin);
            }
        }

        timingControl.refresh();
    }


}
