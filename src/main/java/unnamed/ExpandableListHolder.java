package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import de.bravitro.droid.song.SongActivity;
import de.ralribex.droid.widget.ExpandButton;

/**
 * The song's chord guide: the song's chords as fretboard grips and as piano chords, shown either
 * as the expanded pair of lists or as the collapsed pair, as the expand button says.
 */
public final class ExpandableListHolder {

    public SongActivity activity;

    /** the song's chords with the selected one */
    public ChordCollection chordCollection;

    /** the grips of the song's chords on the fretboard */
    public SelectableListAdapter fretboardAdapter;

    /** the song's chords on the piano */
    public SelectableListAdapter pianoAdapter;

    public PianoChordAdapter pianoChordAdapter;

    /** the chord list beside the guide */
    public BaseAdapter listAdapter;

    public ExpandButton expandButton;

    public AbsListView expandedTop;
    public AbsListView expandedBottom;
    public AbsListView collapsedTop;
    public AbsListView collapsedBottom;

    /** Shows the pair of lists the expand button chooses and hides the other pair. */
    public void refresh() {
        boolean expanded = expandButton != null && expandButton.expanded;
        setVisible(expandedTop, expanded);
        setVisible(expandedBottom, expanded);
        setVisible(collapsedTop, !expanded);
        setVisible(collapsedBottom, !expanded);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
