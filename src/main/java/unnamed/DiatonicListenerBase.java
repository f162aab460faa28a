package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * The diatonic chords of a scale (a triad on each degree: major, minor, diminished or augmented
 * by its third and fifth) and the one chosen; a tap on a chord in the list listening to it chooses
 * and plays it. Subclasses give the scale, the chord filter and fret count of their model, and
 * what choosing a chord does.
 */
public abstract class DiatonicListenerBase implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    public final BaseActivity host;
    /** the scale shown; null until the first refresh, which takes the model's scale */
    public Scale scale;
    /** whether the chord bar shows this list (the chord-scale circle mode) */
    public boolean chordScaleMode;
    /** the chords of the scale by degree, and the degree chosen */
    public final List<String> chordNames = new ArrayList<>();
    public int selectedIndex;

    public DiatonicListenerBase(BaseActivity host) {
        this.host = host;
    }

    public abstract ChordListFilter getFretboardModel();

    public abstract int getFretCount();

    /** the scale of the model the chords are taken from */
    public abstract Scale getScaleFactor();

    public abstract void selectChord(ChordDef chord);

    public abstract ChordDef createChord();

    /** Takes the model's scale when none is shown yet and builds its chords anew. */
    public void refresh() {
        if (scale == null) {
            scale = getScaleFactor();
        }
        chordNames.clear();
        if (scale != null) {
            for (int degree = 0; degree < scale.size(); degree++) {
                chordNames.add(triadName(scale, degree));
            }
        }
        if (selectedIndex >= chordNames.size()) {
            selectedIndex = 0;
        }
    }

    public void onSetup() {
        refresh();
    }

    /** The chosen chord's name; null while the scale has no chords. */
    public String getChordName() {
        if (chordNames.isEmpty()) {
            refresh();
        }
        return selectedIndex < chordNames.size() ? chordNames.get(selectedIndex) : null;
    }

    /** The chord a new song line starts with in the chord-scale mode: the chosen chord. */
    public String getNotesText() {
        String name = getChordName();
        return name != null ? name : "";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < chordNames.size()) {
            selectedIndex = position;
            selectChord(createChord());
        }
    }

    /** The triad on the degree: its root's spelled name and its kind (m, dim, aug or major). */
    public static String triadName(Scale scale, int degree) {
        int third = scale.intervalAt(degree + 2) - scale.intervalAt(degree);
        int fifth = scale.intervalAt(degree + 4) - scale.intervalAt(degree);
        String kind;
        if (third == 3 && fifth == 6) {
            kind = "dim";
        } else if (third == 4 && fifth == 8) {
            kind = "aug";
        } else if (third == 3) {
            kind = "m";
        } else {
            kind = "";
        }
        return scale.getNoteName(degree) + kind;
    }
}
