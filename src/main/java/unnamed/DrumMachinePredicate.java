/*
 * Answers enable questions for drum-machine actions, chosen by mode, and reads the fragment's drum
 * machine and view at each call so the answer follows the current state.
 */
package unnamed;

import de.bravitro.droid.drum.machine.DrumMachineView;

public final class DrumMachinePredicate implements BooleanSupplier {

    public final DrumMachineFragment state;

    /**
     * 0 = can add beat,
     * 1 = can add instrument,
     * 2 = more than one beat,
     * 3 = more than one instrument,
     * 4 = selected beat or instrument can be removed,
     * default = beat or instrument can be added to the selection
     */
    public final int mode;

    public DrumMachinePredicate(DrumMachineFragment state, int type) {
        this.mode = type;
        this.state = state;
    }

    @Override
    public boolean get() {
        switch (mode) {
            case 0:
                // Cases 0 to 3 need state.drumMachine to be set; only case 4 and the default check
                // for a missing view or machine.
                return !state.drumMachine.hasMaxBeats();
            case 1:
                return !state.drumMachine.hasMaxInstruments();
            case 2:
                return state.drumMachine.getBeats() > 1;
            case 3:
                return state.drumMachine.size() > 1;
            case 4:
                DrumMachineView view = state.view;
                // A beat can be removed when only a beat is selected and more than one beat
                // exists, and an instrument when isInstrumentOnly holds and more than one
                // instrument exists. With two beats and a beat selected this is true; with one
                // beat it is false.
                return view != null && state.drumMachine != null &&
                        ((view.instrumentSelection == null &&
                                view.beatSelection != null &&
                                state.drumMachine.getBeats() > 1) ||
                                (state.view.isInstrumentOnly() && state.drumMachine.size() > 1));
            default:
                view = state.view;
                return view != null && state.drumMachine != null &&
                        ((view.instrumentSelection == null &&
                                view.beatSelection != null &&
                                !state.drumMachine.hasMaxBeats()) ||
                                (state.view.isInstrumentOnly() && !state.drumMachine.hasMaxInstruments()));
        }
    }
}
