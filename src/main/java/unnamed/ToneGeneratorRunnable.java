/*
 * Runnable whose kind selects one step of switching the tone generator's preset. Kinds 0 and 1
 * pass App.dialogs.runIfPurchased the STORE_TONE_GENERATOR feature and a new runnable of kind 2 or
 * 3. Kind 2 sets the preset to Notes and every other kind to Tuning, and each then prepares the
 * preset and refreshes the UI.
 */
package unnamed;

import de.bravitro.droid.tone.ToneGeneratorActivity;

public final class ToneGeneratorRunnable implements Runnable {
    public final int kind;
    public final ToneGeneratorActivity activity;

    public ToneGeneratorRunnable(ToneGeneratorActivity toneGeneratorActivity, int kind) {
        this.kind = kind;
        this.activity = toneGeneratorActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        ProFeature proFeature = ProFeature.STORE_TONE_GENERATOR;
        ToneGeneratorActivity toneGeneratorActivity = this.activity;
        switch (kind) {
            case 0: {
                int initialMode = ToneGeneratorActivity.INITIAL_MODE;
                // Kind 0 does not change the preset itself; the change is left to the kind-2
                // runnable handed to runIfPurchased.
                App.dialogs.runIfPurchased(toneGeneratorActivity, proFeature, new ToneGeneratorRunnable(toneGeneratorActivity, 2));
                return;
            }
            case 1: {
                int initialMode = ToneGeneratorActivity.INITIAL_MODE;
                App.dialogs.runIfPurchased(toneGeneratorActivity, proFeature, new ToneGeneratorRunnable(toneGeneratorActivity, 3));
                return;
            }
            case 2: {
                int initialMode = ToneGeneratorActivity.INITIAL_MODE;
                // preset is assigned before preparePreset and updateUI, so both calls already see
                // the new value.
                toneGeneratorActivity.preset = EditorTab.Notes;
                toneGeneratorActivity.preparePreset();
                toneGeneratorActivity.updateUI();
                return;
            }
            default: {
                int initialMode = ToneGeneratorActivity.INITIAL_MODE;
                toneGeneratorActivity.preset = EditorTab.Tuning;
                toneGeneratorActivity.preparePreset();
                toneGeneratorActivity.updateUI();
                return;
            }
        }
    }
}
