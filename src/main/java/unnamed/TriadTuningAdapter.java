/*
 * Adapts a TriadActivity for string labels and a label-enabled check. format takes a 1-based
 * string number and returns the note name of the tuning's pitch at (number-1, 0). When that index
 * falls outside the tuning's strings it returns an empty string, so 1 reads index 0 and 7 on a
 * 6-string tuning gives "".
 */
package unnamed;

import de.bravitro.droid.chord.triad.TriadActivity;

public final class TriadTuningAdapter implements LabelFormatter, BooleanSupplier {
	public TriadTuningAdapter(TriadActivity triadActivity) {
		super();
		this.activity = triadActivity;
	}

	public final TriadActivity activity;

	@Override
	public String format(Integer num) {
		int defaultValue = TriadActivity.DEFAULT_VALUE;
		int index = num.intValue() - 1;
		TriadActivity triadActivity = this.activity;

		return NullSafeCollections.isValidIndex(triadActivity.fretboardView3.getTuning().strings.length, index) ? NoteNotation
				.getNoteName(triadActivity.fretboardView3.getTuning().getPitch(index, 0)) : "";
	}

	@Override
	public boolean get() {
		TriadActivity triadActivity = this.activity;
		// True only when typeAdapter is set and labels are enabled.
		return triadActivity.typeAdapter != null && triadActivity.isLabelEnabled();
	}
}
