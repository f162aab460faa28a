/*
 * Keeps a fretboard model and a min-max range control in step in both directions. Control changes
 * arrive in onLayout, which writes start and actual into the model as the first and last fret and
 * redraws the board. Model changes arrive in execute, which pushes the model's max fret count and
 * visible min and max fret, together with the fixed min, max and value, into the control.
 */
package unnamed;

import de.ralribex.droid.widget.MinMaxRangeControl;

/**
 * Binds a {@link FretboardController} to a {@link MinMaxRangeControl}.
 *
 * Whenever changes are detected, the control gets updated, whenever the control changes, our model is updated.
 */
public final class MinMaxRangeBinding implements RangeChangeListener, ChangeListener {

	public final MinMaxRangeControl control;

	public final FretboardController model;

	public final int min, max, value;

	public MinMaxRangeBinding(FretboardController model, MinMaxRangeControl panel, int min, int max, int value) {
		this.control = panel;
		this.model = model;
		((BaseFretboardPlug) model).listeners.add(this);
		this.min = min;
		this.max = max;
		this.value = value;
		final int start = model.getMaxFretCount();
		final int end = model.getVisibleMinFret();
		final int currentValue = model.getVisibleMaxFret();
		panel.updateRange(min, max, value,start, end, currentValue);
		panel.setMinMaxRangeControlListener(this);
	}

	@Override
	public final void onLayout(int lower, int start, int upper, int actual) {
		Integer val = start;
		final FretboardController model = this.model;
		model.setFirstFret(val);
		model.setLastFret(actual);
		model.invalidateBoard();
	}

	@Override
	public final void execute() {
		final MinMaxRangeControl control = this.control;
		// Detached during the update so that any callback fired by updateRange cannot loop back
		// into onLayout and rewrite the model.
		control.setMinMaxRangeControlListener(null);
		final FretboardController model = this.model;

		final int rangeStart = model.getMaxFretCount(), rangeEnd = model.getVisibleMinFret(), rangeValue = model.getVisibleMaxFret();

		control.updateRange(min, max, value, rangeStart, rangeEnd, rangeValue);
		control.setMinMaxRangeControlListener(this);
	}
}
