/*
 * List adapter that shows each ChordVoicing in chords as an output-mode PianoView and marks the
 * row at selectedIndex as checked. getView builds and configures a new PianoView only when no view
 * is offered for reuse. A recycled view keeps that setup, and only its chord, range start, title
 * color and checked state are refreshed. Changing the selection through setSelectedIndex triggers
 * a redraw of the list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.bravitro.droid.piano.PianoView;

import java.util.ArrayList;

public final class PianoChordAdapter extends BaseAdapter {
    public final ArrayList chords;
    public final Context context;
    /**
     * Starts at 0, so the first row shows as checked until another index is set.
     */
    public int selectedIndex;

    public Integer titleColor;

    public PianoChordAdapter(Context context) {
        this.context = context;
        this.chords = new ArrayList();
    }

    public final void setSelectedIndex(int index) {
        // Skips notifyDataSetChanged when the index is unchanged, which avoids a needless redraw.
        if (this.selectedIndex != index) {
            this.selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.chords != null ? chords.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return this.chords.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {

        PianoView pianoView;

        if (view == null) {

            PianoView pianoView2 = new PianoView(this.context);
            pianoView2.setPianoMode(PianoMode.Output);
            pianoView2.setIcon(true);
            pianoView2.setPrettyMode(false);
            pianoView2.setShowTitle(true);
            pianoView2.setSize(PianoSize.octave2);
            pianoView2.setRangeSize(PianoSize.octave1);
            pianoView2.setAdditional13thKey(false);
            pianoView = pianoView2;
        } else {
            // Recycled views are cast to PianoView, so the list must only hand back views this
            // adapter created.
            pianoView = (PianoView) view;
        }
        ChordVoicing chord = (ChordVoicing) this.chords.get(i);
        pianoView.setChord(chord);
        ChordDef chordDef = chord.chord;
        // The visible range begins at the bass tone when the chord has one, and otherwise at its
        // base tone.
        pianoView.setRangeStartTone(chordDef.hasBass() ? chordDef.bassTone : chordDef.baseTone);
        pianoView.setTitleColor(this.titleColor);
        pianoView.setChecked(i == this.selectedIndex);
        return pianoView;
    }
}
