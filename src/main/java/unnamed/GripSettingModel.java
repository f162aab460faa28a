/*
 * Presents the grip spans 3 to 6 as a setting's items and writes the chosen one to the shared
 * instrument from AppContext. getSelectedIndex reads the stored span back, and the constructor and
 * select both write through store.
 */
package unnamed;

import de.bravitro.droid.R;

/**
 * The frets a grip may span (the instrument's frets per chord), chosen from 3 to 6. A given
 * span other than -1 is stored at once; -1 keeps the stored one.
 */
public final class GripSettingModel extends SettingModel {

    /**
     * The order here sets the item indexes that getItems, getSelectedIndex and select all share.
     */
    public static final int[] SPANS = {3, 4, 5, 6};

    public final BaseActivity activity;

    public GripSettingModel(BaseActivity activity, int span) {
        this.activity = activity;
        this.titleResId = R.string.grip_setting_frets_per_chord;
        if (span != -1) {
            store(span);
        }
    }

    @Override
    public String[] getItems() {
        String[] items = new String[SPANS.length];
        for (int i = 0; i < SPANS.length; i++) {
            items[i] = String.valueOf(SPANS[i]);
        }
        return items;
    }

    @Override
    public int getSelectedIndex() {
        int span = AppContext.get().fretsPerChord;
        for (int i = 0; i < SPANS.length; i++) {
            if (SPANS[i] == span) {
                return i;
            }
        }
        // A stored span outside SPANS, such as 7, selects no item.
        return -1;
    }

    @Override
    public void select(int index) {
        // An index out of range is ignored and nothing is stored.
        if (index >= 0 && index < SPANS.length) {
            store(SPANS[index]);
        }
    }

    private static void store(int span) {
        FontBase instrument = AppContext.get();
        // Storing the span already held, e.g. 4 over 4, skips the clamp and the save.
        if (instrument.fretsPerChord != span) {
            instrument.fretsPerChord = span;
            // Runs before save, so the saved state holds the range as clamped for the new span.
            instrument.clampFretRange();
            instrument.save(null);
        }
    }
}
