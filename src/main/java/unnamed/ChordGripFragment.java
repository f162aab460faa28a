package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The grip page of the chord chooser: the chord and its selected grip by name, the grip spinner,
 * a find button that goes on to the chord's next grip and a back button that returns to the grips
 * shown before.
 */
public final class ChordGripFragment extends FragmentBase {

    public TextView chordNameView;
    public TextView gripNameView;
    public Button findButton;
    public Button backButton;

    /** the positions of the grips shown before, the last one most recent */
    public final ArrayList<Integer> history = new ArrayList<>();

    public ChordGripFragment(BaseActivity activity) {
        super(activity);
    }

    /** The frets of a grip as shown, "x" for a muted string: "x 3 2 0 1 0" */
    public static String fretsText(Grip grip) {
        if (grip == null || grip.frets == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (int fret : grip.frets) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(fret < 0 ? "x" : String.valueOf(fret));
        }
        return text.toString();
    }

    /** The grips of the screen's chord, null before they are loaded */
    public ChordCollection getGrips() {
        Persistable source = host instanceof BaseFretboardActivity ? ((BaseFretboardActivity) host).dataSource : null;
        return source instanceof ChordCollection ? (ChordCollection) source : null;
    }

    private int selectedPosition(ChordCollection grips) {
        return grips.getSelectedGrip() == null ? -1 : grips.getGrips().indexOf(grips.getSelectedGrip());
    }

    /** Selects the grip at index, remembering the one shown before for back */
    public void selectGrip(int index) {
        ChordCollection grips = getGrips();
        if (grips == null) {
            return;
        }
        int previous = selectedPosition(grips);
        if (grips.select(index) != previous && previous >= 0) {
            history.add(previous);
        }
        host.updateUI();
    }

    /** Goes on to the chord's next grip, after the last one back to the first */
    public void findNextGrip() {
        ChordCollection grips = getGrips();
        if (grips == null || grips.getCount() == 0) {
            return;
        }
        selectGrip((selectedPosition(grips) + 1) % grips.getCount());
    }

    /** Returns to the grip shown before the current one */
    public void back() {
        ChordCollection grips = getGrips();
        if (grips == null || history.isEmpty()) {
            return;
        }
        grips.select(history.remove(history.size() - 1));
        host.updateUI();
    }

    /** Finds the chord's grips again (a grip setting changed); the history no longer applies */
    public void refreshGrips() {
        history.clear();
        ChordCollection grips = getGrips();
        if (grips != null) {
            grips.refreshGrips();
        }
    }

    public void updateUI() {
        onSetup();
    }

    @Override
    public void onSetup() {
        View content = findView(R.id.chordChoose_content5);
        if (content != null) {
            content.setVisibility(active ? View.VISIBLE : View.GONE);
        }
        if (!active) {
            return;
        }
        ChordDef chord = host instanceof BaseFretboardActivity ? ((BaseFretboardActivity) host).getChord() : null;
        if (chordNameView != null) {
            chordNameView.setText(chord != null ? ChordNameUtils.toDisplayName(chord) : "");
        }
        ChordCollection grips = getGrips();
        if (gripNameView != null) {
            gripNameView.setText(grips != null ? fretsText(grips.getSelectedGrip()) : "");
        }
        if (findButton != null) {
            ViewUtils.setFeedbackEnabled(findButton, grips != null && grips.getCount() > 1);
        }
        if (backButton != null) {
            ViewUtils.setFeedbackEnabled(backButton, !history.isEmpty());
        }
    }

    @Override
    public void activate() {
        active = true;
        onSetup();
    }

    @Override
    public void deactivate() {
        active = false;
        onSetup();
    }
}
