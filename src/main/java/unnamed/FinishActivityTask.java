/*
 * Closes one of three activities when onClose runs. The constructor chooses both the receiver name
 * passed to the superclass and the id that onClose switches on.
 */
package unnamed;

import de.ralribex.droid.dim.DimActivity;
import de.bravitro.droid.chord.choose.ChordChooseActivity;
import de.bravitro.droid.metro.MetronomeActivity;

public final class FinishActivityTask extends ReceiverInfo {

    public final int id;
    public final BaseActivity activity;

    public FinishActivityTask(DimActivity dimActivity) {
        super("finishDimActivity");
        this.id = 1;
        this.activity = dimActivity;
    }

    public FinishActivityTask(ChordChooseActivity chordChooseActivity) {
        super("finishChordChooseActivity");
        this.id = 0;
        this.activity = chordChooseActivity;
    }

    public FinishActivityTask(MetronomeActivity metroActivity) {
        super("finishMetroActivity");
        this.id = 2;
        this.activity = metroActivity;
    }

    @Override
    public final void onClose() {
        // Ids 0 and 2 call the activity's own finishSelf, while id 1 calls the framework finish
        // directly. Any id other than 0 or 1 is handled as the metronome case.
        switch (this.id) {
            case 0:
                ((ChordChooseActivity) this.activity).finishSelf();
                return;
            case 1:
                ((DimActivity) this.activity).finish();
                return;
            default:
                ((MetronomeActivity) this.activity).finishSelf();
                return;
        }
    }
}
