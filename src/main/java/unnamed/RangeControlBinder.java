package unnamed;

import de.ralribex.droid.widget.MinMaxRangeControl;

/**
 * Binds a range control to a listener told of the chosen range (the triad screen's string range:
 * ViewDelegate2's onTriadSelected gets the old and new lower and upper values). apply shows the
 * range rangeMin..rangeMax with selectedMin..selectedMax chosen.
 */
public final class RangeControlBinder implements RangeChangeListener {

    /** the MinMaxRangeControl bound */
    public Object control;
    public int rangeMin = 1;
    public int rangeMax;
    public int selectedMin = 1;
    public int selectedMax;
    public TriadSelectionListener listener;

    /** Shows the range and the chosen part on the control; a range that changes tells the listener. */
    public void apply() {
        ((MinMaxRangeControl) control).updateRange(rangeMin, rangeMax, 1, rangeMax - rangeMin + 1, selectedMin, selectedMax);
    }

    @Override
    public void onLayout(int oldLower, int lower, int oldUpper, int upper) {
        selectedMin = lower;
        selectedMax = upper;
        if (listener != null) {
            listener.onTriadSelected(oldLower, lower, oldUpper, upper);
        }
    }
}
