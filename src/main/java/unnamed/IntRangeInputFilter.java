package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Filters by checking if the input is between a min and max Integer.
 */
public final class IntRangeInputFilter implements InputFilter {

	public final int min;

	public final int max;

	/**
	 * @param minValue one end of the range
	 * @param maxValue the other end of the range
	 */
	public IntRangeInputFilter(int minValue, int maxValue) {
		this.min = minValue;
		this.max = maxValue;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			// Build the text that would result from inserting the new input
			int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));

			if (isInRange(input)) {
				return null;
			}
		} catch (NumberFormatException nfe) {
			// ignored
		}

		// do not allow the new value
		return "";
	}

	/**
	 * @param c the value to check
	 * @return true, if value is in range, otherwise false
	 */
	private boolean isInRange(int c) {
		// The two ends may be given in either order, and both are inclusive.
		return max > min ? c >= min && c <= max : c >= max && c <= min;
	}
}
