/*
 * Supplies the nine-string case of FixedSizeRow: a string limit, row height and gap all of 9, a
 * default tuning name, and nine preset tunings looked up by name.
 */
package unnamed;

public final class NineStringTuning extends FixedSizeRow {

	@Override
	public final int getStringLimit() {
		return 9;
	}

	@Override
	public final String getDefaultTuningName() {
		return "g_9-StringStandard";
	}

	@Override
	public final int getRowHeight() {
		return 9;
	}

	@Override
	public final int getGap() {
		return 9;
	}

	/**
	 * Built once when the class loads; the first entry uses the same name that
	 * getDefaultTuningName returns.
	 */
	public static final Tuning[] tunings = new Tuning[] { 
		Tuning.byName("g_9-StringStandard"),
		Tuning.byName("9-String B"),
		Tuning.byName("9-String Double Drop A"),
		Tuning.byName("9-String Drop A"),
		Tuning.byName("9-String Drop B"),
		Tuning.byName("9-String Drop B + E"),
		Tuning.byName("9-String Drop F"),
		Tuning.byName("9-String Drop G"),
		Tuning.byName("9-String High A") };

	@Override
	public final Tuning[] getDefaultTunings() {
		return tunings;

	}

	public NineStringTuning(Document a, String s, String fileNameBase) {
		super(a, s, fileNameBase);
	}
}
