/*
 * Drives the drum machine editing screen: it wires up the grid, the instrument panel, the play
 * button and the tempo view, and turns action ids into edits of drumMachine and into playback
 * changes. onContentCreated must run first, because it fills the view fields the other methods
 * read and registers this fragment and the timing view as listeners on controller.settings, which
 * then deliver the beat callbacks. Each edit changes drumMachine and then refreshes the grid's
 * selection and layout. With background play on, pressing play finishes the activity, and onPause
 * passes the saved sequencer state to the service; onResume stops that service again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import de.ralribex.chords.drum.model.DrumInstrument;
import de.ralribex.chords.drum.model.DrumMachine;
import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.drum.kit.DrumKitActivity;
import de.bravitro.droid.drum.machine.DrumMachineActivity;
import de.bravitro.droid.drum.machine.DrumMachineService;
import de.bravitro.droid.drum.machine.DrumMachineView;
import de.bravitro.droid.timing.TimingCC;

public final class DrumMachineFragment extends FragmentBase implements ContentCreatedListener, InstrumentEditListener,
        DrumActionListener, BeatListener {
    /**
     * accepts asks this handler before its own switch, so an id the handler accepts never reaches
     * the fragment's cases. addInstrument also sends the handler one id after adding.
     */
    public DrumPlayback menuHandler;

    /**
     * Activity holding the fragment.
     */
    public DrumMachineActivity activity;

    /**
     * Grid that holds the selections as nullable Integer indexes (instrumentSelection,
     * beatSelection) and the tempoSelected flag, which onSetup and the edit methods read.
     */
    public DrumMachineView view;

    /**
     * Panel that onSetup shows only while the selection is an instrument alone.
     */
    public ViewGroup container4;

    /**
     * Enabled only while the cached track is playable; its icon shows whether the settings are
     * running.
     */
    public ButtonCC playButton;

    /**
     * For setting the tempo.
     */
    public TimingCC timingView;

    /**
     * The selected drum machine.
     */
    public DrumMachine drumMachine;

    /**
     * Controller to play this drumMachine.
     */
    public DrumMachinePlayback controller;
    /**
     * Prepared with the activity just before controller.start, and reset in every resetPlayback.
     */
    public Tracker transport;
    /**
     * restarts the {@link DrumMachineService} in the {@link #onPause()}
     * method.
     */
    public boolean redirectPending;

    @Override
    public final void onContentCreated() {
        // setActionListener(this) routes the grid's actions and selection changes back to this
        // fragment.
        view = (DrumMachineView) findView(2131297039);
        view.setActionListener(this);
        container4 = (ViewGroup) findView(2131297604);
        // The panel and timing view stay hidden until onSetup shows them for the
        // current selection.
        container4.setVisibility(View.GONE);
        playButton = (ButtonCC) findView(2131298371);
        timingView = (TimingCC) findView(2131298582);
        timingView.setVisibility(View.GONE);
        timingView.setShowPrecision(true);
        timingView.setTextGone(true);
        // Both listeners must be registered before playback starts, or the beat callbacks and
        // tempo updates are not delivered.
        controller.settings.addListener(this);
        controller.settings.addListener(timingView);
    }

    @Override
    public final void onBeatChanged(BeatEvent event) {
        // Moves the grid's beat highlight; resetPlayback clears it again by passing null.
        view.setBeatActive(event.beat);
    }

    @Override
    public final void onBeatTick(BeatEvent event) {
    }

    @Override
    public final void onBeatNotice(BeatEvent event) {
    }

    /**
     * Brings the panel, timing view and play button in line with the current selection and run
     * state; it is safe to call repeatedly.
     */
    @Override
    public final void onSetup() {
        DrumMachinePlayback drum_machine_controller = controller;
        // i starts as GONE and becomes VISIBLE only when tempo is selected.
        int i = View.GONE;
        ViewGroup panel = container4;
        int j;
        // The instrument panel shows only when just an instrument is selected.
        if (view.isInstrumentOnly()) {
            j = View.VISIBLE;
        } else {
            j = View.GONE;
        }
        panel.setVisibility(j);
        TimingCC timingcc = timingView;
        if (view.tempoSelected) {
            i = View.VISIBLE;
        }
        timingcc.setVisibility(i);
        if (view.tempoSelected) {
            // The timing view is refreshed only when it is shown.
            timingView.refresh();
        }
        ButtonCC buttoncc = playButton;
        DrumMachineTrack drummachinetrack = drum_machine_controller.drumKitCache;
        boolean flag;
        if (drummachinetrack.playable) {
            flag = true;
        } else {
            flag = false;
        }
        buttoncc.setEnabled(flag);
        // One icon is shown while running and the other while stopped; both branches return.
        if (drum_machine_controller.settings
                .isRunning()) {
            playButton.setIcon(2131231336);
            return;
        } else {
            playButton.setIcon(2131231274);
            return;
        }
    }

    /**
     * Returns true when the id was handled. Ids the menu handler accepts are done first.
     */
    @Override
    public final boolean accepts(int i) {
        DrumMachineActivity drummachineactivity;
        drummachineactivity = activity;
        if (menuHandler.accepts(i)) {
            return true;
        }
        switch (i) {
            // Java picks the matching case whatever its order, so default covers only ids not
            // listed below. Such an id stops playback and reports false.
            default:
                resetPlayback();
                return false;

            // The play button toggles: if playback is running it is stopped, otherwise it starts,
            // either here or through the service.
            case 2131298371:
                DrumMachinePlayback drummachinecontroller = controller;
                if (drummachinecontroller.settings
                        .isRunning()) {
                    resetPlayback();
                    return true;
                }
                // With background play on, the fragment does not start locally. It marks a
                // redirect and finishes the activity, and onPause then hands playback to the
                // service.
                if (AppModels.getDrumMachine()
                        .drumBackground) {
                    TimerNotifier.showToast(drummachineactivity, 2131821219);
                    redirectPending = true;
                    drummachineactivity.finishSelf();
                    return true;
                }
                // The transport is prepared before start, and the UI is updated after it so the
                // button state follows.
                transport.prepare(drummachineactivity);
                drummachinecontroller.start();
                drummachineactivity.updateUI();
                return true;

            // Context-sensitive remove: it drops the beat when only a beat is selected and the
            // instrument when only an instrument is selected. Any other selection breaks out and
            // still returns true with nothing changed.
            case 2131296953:
                if (view.instrumentSelection == null && view.beatSelection != null) {
                    removeBeat();
                    return true;
                }
                if (view.isInstrumentOnly()) {
                    removeInstrument();
                    return true;
                }
                break;

            case 2131296356:
                addBeat();
                return true;

            case 2131296444:
                addInstrument();
                return true;

            // Context-sensitive add with the same selection rules as remove. Both branches end by
            // returning true.
            case 2131296353:
                if (view.instrumentSelection == null && view.beatSelection != null) {
                    addBeat();
                    return true;
                }
                if (view.isInstrumentOnly()) {
                    addInstrument();
                }
                break;

            // Opens the kit editor in a new task and passes the whole drumMachine as the "drumKit"
            // extra.
            case 2131297023:
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(drummachineactivity, DrumKitActivity.class);
                intent.putExtra("drumKit", drumMachine);
                drummachineactivity.startActivity(intent);
                return true;

            case 2131298531:
                // Selects the top-left cell.
                view.selectCell(0, 0);
                return true;

            case 2131296956:
                removeBeat();
                return true;

            case 2131296962:
                removeInstrument();
                return true;
        }
        return true;
    }

    @Override
    public final void onPause() {
        // Playback stops on every pause, whether or not a redirect follows.
        resetPlayback();
        if (redirectPending) {
            // The flag is cleared first, so a later pause does not restart the service again.
            redirectPending = false;
            Context context = activity;
            DrumMachinePlayback drummachinecontroller = controller;
            // The sequencer state is captured after resetPlayback has already run, and the bundle
            // is handed to the service.
            Bundle bundle = drummachinecontroller.settings.sequencer.saveState();
            try {
                try {
                    // Any running service is stopped before a new one starts. If the stop fails,
                    // it is logged and the start still goes ahead.
                    context.stopService(new Intent(context, de.bravitro.droid.drum.machine.DrumMachineService.class));
                } catch (Exception exception) {
                    App.logger.error(exception);
                }
                Intent intent1 = new Intent(context, de.bravitro.droid.drum.machine.DrumMachineService.class);
                intent1.putExtra("redirectActivitiy", "drumMachine");
                intent1.putExtra("redirectBundle", bundle);
                TimerNotifier.startServiceCompat(context, intent1);
            } catch (Exception exception1) {
                // A failure to build or start the service is only logged; the pause itself still
                // completes.
                App.logger.error(exception1);
            }
        }
    }

    @Override
    public final void onBeatStarted(BeatEvent event) {
    }

    @Override
    public final void onResume() {
        // Resuming always stops the background service: the screen plays itself again.
        Context context = activity;
        try {
            context.stopService(new Intent(context, de.bravitro.droid.drum.machine.DrumMachineService.class));
        } catch (Exception exception) {
            App.logger.error(exception);
        }
    }

    @Override
    public final void onBeatStopped(BeatEvent event) {
        // When playback stops, the same cleanup runs as for a manual stop.
        resetPlayback();
    }

    @Override
    public final void onMidiInstrumentChanged(int i) {
        // Changes apply only to an instrument selected alone; otherwise they are ignored. The
        // volume and velocity handlers below follow the same rule.
        if (view.isInstrumentOnly()) {
            drumMachine.getDrumInstrument(view.getInstrumentSelection()).setMidiInstrument(i);
            DrumMachineTrack drummachinetrack = controller.drumKitCache;
            return;
        } else {
            return;
        }
    }

    @Override
    public final void onVelocityChanged(int i) {
        if (view.isInstrumentOnly()) {
            drumMachine.getDrumInstrument(view.getInstrumentSelection()).setVelocity(i);
            DrumMachineTrack drummachinetrack = controller.drumKitCache;
            return;
        } else {
            return;
        }
    }

    @Override
    public final void onVolumeChanged(int i) {
        if (view.isInstrumentOnly()) {
            drumMachine.getDrumInstrument(view.getInstrumentSelection()).setVolume(i);
            DrumMachineTrack drummachinetrack = controller.drumKitCache;
            return;
        } else {
            return;
        }
    }

    /**
     * Inserts a beat after the selected beat, or at the end when none is selected, and then
     * selects it. With 4 beats and no selection, i=4 appends; with beat 1 selected, i=2. Nothing
     * happens at the beat limit.
     */
    public final void addBeat() {
        if (drumMachine.hasMaxBeats()) {
            return;
        }
        int i;
        i = view.getBeatSelection() == null ? drumMachine.getBeats() : 1 + view.getBeatSelection().intValue();
        drumMachine.addBeat(i);
        view.setBeatSelection(Integer.valueOf(i));
        view.updateLayout();
        activity.updateActionBar();
    }

    /**
     * Inserts an instrument after the selection, or at the end, using the next MIDI instrument the
     * machine offers. Nothing happens at the instrument limit.
     */
    public final void addInstrument() {
        if (drumMachine.hasMaxInstruments()) {
            return;
        }
        int i;
        i = view.getInstrumentSelection() == null ? drumMachine.size() : 1 + view.getInstrumentSelection().intValue();
        DrumInstrument druminstrument = new DrumInstrument();
        druminstrument.setMidiInstrument(drumMachine.getNextMidiInstrument());
        drumMachine.addInstrument(druminstrument, i);
        view.setInstrumentSelection(Integer.valueOf(i));
        DrumMachineTrack drummachinetrack = controller.drumKitCache;
        view.updateLayout();
        // After the add, this id goes to the menu handler.
        menuHandler.accepts(2131297603);
    }

	/**
	 * Shared stop path: it clears the beat highlight, releases the controller, resets the
	 * transport and refreshes the UI, in that order.
	 */
	public final void resetPlayback() {
		view.setBeatActive(null);
		controller.release();
		transport.reset();
		activity.updateUI();
    }

    public DrumMachineFragment(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Removes one instrument.
     */
    public final void removeInstrument() {
        // At least one instrument always stays. With 4 instruments and index 3 selected, 3 is
        // removed and min(3, 2)=2 becomes selected. With index 1 selected, 1 stays selected and
        // now points at the next instrument. With nothing selected, the last instrument is removed
        // and 2 is selected.
        if (drumMachine.size() <= 1) {
            return;
        }
        int selectionIntValue;
        if (view.getInstrumentSelection() != null) {
            selectionIntValue = view.getInstrumentSelection();
        } else {
            selectionIntValue = drumMachine.size() - 1;
        }
        int newSelectionIntValue = view.getInstrumentSelection() != null
                ? Math.min(selectionIntValue, drumMachine.size() - 2)
                : drumMachine.size() - 2;
        drumMachine.getDrumInstrument(Integer.valueOf(selectionIntValue));
        drumMachine.removeInstrument(selectionIntValue);
        view.setInstrumentSelection(Integer.valueOf(newSelectionIntValue));
        DrumMachineTrack drummachinetrack = controller.drumKitCache;
        view.updateLayout();
        activity.updateActionBar();
    }

    public final void removeBeat() {
        // At least one beat always stays. The selection rules match removeInstrument: with 8 beats
        // and beat 7 selected, 7 is removed and 6 is selected; with nothing selected, the last
        // beat goes.
        if (drumMachine.getBeats() <= 1) {
            return;
        }
        int selectionIntValue;
        if (view.getBeatSelection() != null) {
            selectionIntValue = view.getBeatSelection().intValue();
        } else {
            selectionIntValue = drumMachine.getBeats() - 1;
        }
        int newSelectionIntValue = view.getBeatSelection() != null
                ? Math.min(view.getBeatSelection().intValue(), drumMachine.getBeats() - 2)
                : drumMachine.getBeats() - 2;
        drumMachine.removeBeat(selectionIntValue);
        view.setBeatSelection(Integer.valueOf(newSelectionIntValue));
        view.updateLayout();
        activity.updateActionBar();
    }
}
