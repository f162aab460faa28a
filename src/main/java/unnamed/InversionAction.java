package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers the root position and the inversions of a chord (its tones in turn as bass, up to
 * maxInversions) in a list; the chosen one goes to the listener as a ChordDef.
 */
public final class InversionAction implements Runnable, TuningListener {

    public final BaseActivity activity;
    public final String chordName;
    public final TuningListener listener;
    public final int maxInversions;

    public InversionAction(BaseActivity activity, String chordName, TuningListener listener, int maxInversions) {
        this.activity = activity;
        this.chordName = chordName;
        this.listener = listener;
        this.maxInversions = maxInversions;
    }

    /** The root position name followed by the slash names of the inversions */
    public String[] getInversionNames() {
        ChordDef chord = new ChordDef(chordName);
        String rootPosition = chord.baseName + (chord.variationName != null ? chord.variationName : "");
        String[] tones = new ChordDef(rootPosition).getToneNames();
        List<String> names = new ArrayList<>();
        names.add(rootPosition);
        for (int i = 1; i < tones.length && i <= maxInversions; i++) {
            names.add(rootPosition + "/" + tones[i]);
        }
        return names.toArray(new String[0]);
    }

    @Override
    public void run() {
        new ListPickerDialog(activity, chordName, getInversionNames(), this).show();
    }

    @Override
    public void onResult(java.io.Serializable value) {
        if (value != null) {
            listener.onResult(new ChordDef(value.toString()));
        }
    }
}
