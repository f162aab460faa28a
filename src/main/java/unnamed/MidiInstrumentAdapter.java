package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

/**
 * The grid of MIDI instruments: one cell per instrument name; programs holds each cell's program
 * number, which is shown before the name (counted from 1) when showProgramNumbers is set.
 */
public final class MidiInstrumentAdapter extends GridItemAdapter {

    public int[] programs;

    public boolean showProgramNumbers;

    public LayoutInflater inflater;

    public MidiInstrumentAdapter(int layoutResourceId, int gravity, Context context, Object[] names) {
        super(layoutResourceId, gravity, context, names);
    }

    @Override
    public void applyItemStyle(TextView view, int position) {
        super.applyItemStyle(view, position);
        if (showProgramNumbers && programs != null && position < programs.length) {
            view.setText((programs[position] + 1) + " " + view.getText());
        }
    }
}
