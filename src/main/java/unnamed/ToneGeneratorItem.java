/*
 * Offers the tone generator's sample rate as a choice list whose indices line up with
 * SAMPLE_RATES. getOptions labels each rate, getValue maps the current rate back to its index, and
 * setValue writes the picked rate and notifies the settings.
 */
package unnamed;

import de.bravitro.droid.R;

/**
 * The tone generator's sample rate (NoteSettings of AppModels.getToneGenerator(), saved as "tgfy"),
 * picked from the usual rates.
 */
public final class ToneGeneratorItem extends OptionItem {

    /** the rates offered, in Hz */
    public static final int[] SAMPLE_RATES = {11025, 22050, 44000, 44100, 48000};

    public ToneGeneratorItem(BaseActivity activity) {
        super(activity, 51440, R.string.tone_generator_sample_rate, R.string.tone_generator_sample_rate_summary);
    }

    @Override
    public String[] getOptions() {
        String[] names = new String[SAMPLE_RATES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = SAMPLE_RATES[i] + " Hz";
        }
        return names;
    }

    @Override
    public Integer getValue() {
        int rate = AppModels.getToneGenerator().getSampleRate();
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == rate) {
                return i;
            }
        }
        // Returns null when the current rate is not one of the offered ones, e.g. 32000.
        return null;
    }

    @Override
    public void setValue(int index) {
        // Out-of-range indices are ignored, so nothing is written or notified for them.
        if (index >= 0 && index < SAMPLE_RATES.length) {
            NoteSettings settings = AppModels.getToneGenerator();
            settings.value = SAMPLE_RATES[index];
            settings.notifyChanged(null);
        }
    }
}
