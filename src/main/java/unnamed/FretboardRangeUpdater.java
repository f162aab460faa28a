/*
 * Change listener that rebuilds the fretboard's range binding each time it runs. It derives a
 * value from the tuning's string count and detaches the previous binding from its model and
 * control. It then creates a new MinMaxRangeBinding with the app's fret count and the model's
 * maximum fret count.
 */
package unnamed;

import de.ralribex.droid.widget.MinMaxRangeControl;
import de.bravitro.droid.fret.FretboardCC;

public final class FretboardRangeUpdater implements ChangeListener
{
    public final FretboardCC        fretboard;
    public final FretboardController model;

    public FretboardRangeUpdater(final FretboardCC fretboard, final FretboardController fretboardController)
    {
        this.fretboard = fretboard;
        this.model = fretboardController;
    }

    @Override
    public final void execute()
    {
        // Tuning
        final int size = model.getTuning().strings.length;

        // Range
        int n;
        // One less than the string count, but 0 or 1 strings keep their count. For example, 6
        // strings give 5, and 1 string gives 1.
        if (size > 1)
        {
            n = size - 1;
        }
        else
        {
            n = size;
        }
        if (fretboard.fretboardListener != null)
        {
            final MinMaxRangeBinding fretboardListener = fretboard.fretboardListener;
            ((BaseFretboardPlug) fretboardListener.model).listeners.remove(fretboardListener);
            ((BaseFretboardPlug) fretboardListener.model).listeners.remove(fretboardListener);
            final MinMaxRangeControl control = fretboardListener.control;
            // The control is cleared only if it still points at the old binding.
            if (control.getMinMaxRangeControlListener() == fretboardListener)
            {
                control.setMinMaxRangeControlListener(null);
            }
        }
        fretboard.fretboardListener = new MinMaxRangeBinding(model, fretboard.rangeControl, n, AppContext.getInstance().fretCount, model.getMaxFretCount());
    }
}
