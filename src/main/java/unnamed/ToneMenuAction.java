package unnamed;

import de.bravitro.droid.tone.ToneGeneratorActivity;

/**
 * The checked state of a waveform item in the tone generator's menu: kind 0 triangle, 1 saw,
 * 2 square, 3 sine, 4 noise. Checking an item makes its waveform the generator's.
 */
public final class ToneMenuAction implements CheckableModel {

    public final ToneGeneratorActivity activity;
    public final int kind;

    public ToneMenuAction(ToneGeneratorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** the stored waveform of the item; 0 for noise, which the generator has no wave for */
    public int getWaveform() {
        switch (kind) {
            case 0:
                return Waveforms.TRIANGLE;
            case 1:
                return Waveforms.SAW;
            case 2:
                return Waveforms.SQUARE;
            case 3:
                return Waveforms.SINE;
            default:
                return 0;
        }
    }

    @Override
    public boolean isChecked() {
        int waveform = getWaveform();
        return waveform != 0 && ToneGeneratorActivity.getWaveform() == waveform;
    }

    @Override
    public void setChecked(boolean checked) {
        int waveform = getWaveform();
        if (waveform == 0) {
            App.logger.warn("ToneMenuAction: no waveform for kind " + kind);
            return;
        }
        if (checked) {
            ToneGeneratorActivity.applyWaveform(activity, waveform);
        }
    }
}
