/*
 * Configuration for an eight-string guitar. It reports 8 for the string limit, the row height and
 * the gap, names the standard tuning as the default, and offers a fixed list of tunings resolved
 * by name.
 */
package unnamed;

public final class Guitar8StringTuning extends FixedSizeRow {

	/**
	 * The tunings are resolved once when the class initializes; the name returned by
	 * getDefaultTuningName is the last entry in this list.
	 */
	public static final Tuning[] TUNINGS = {
			Tuning.byName("g_8-StringA"), Tuning.byName("g_8-StringA6"),
			Tuning.byName("g_8-StringAHigh"),
			Tuning.byName("g_8-StringB11"),
			Tuning.byName("g_8-StringBaroque"),
			Tuning.byName("g_8-StringC13"),
			Tuning.byName("g_8-StringC6"),
			Tuning.byName("g_8-StringCharlieHunter"),
			Tuning.byName("g_8-StringD6"),
			Tuning.byName("g_8-StringD9"),
			Tuning.byName("g_8-StringDropD"),
			Tuning.byName("g_8-StringDropE"),
			Tuning.byName("g_8-StringDropEA"),
			Tuning.byName("g_8-StringE"),
			Tuning.byName("g_8-StringE13"),
			Tuning.byName("g_8-StringE7"),
			Tuning.byName("g_8-StringE9"),
			Tuning.byName("g_8-StringF"),
			Tuning.byName("g_8-StringRenaisLute"),
			Tuning.byName("g_8-StringF6"),
			Tuning.byName("g_8-StringG13"),
			Tuning.byName("g_8-StringG6"),
			Tuning.byName("g_8-StringOpenG"),
			Tuning.byName("g_8-StringStandard"),
	};

	public Guitar8StringTuning(Document document, String font, String instrumentKey) {
		super(document, font, instrumentKey);
	}

	@Override
	public final int getStringLimit() {
		return 8;
	}

	@Override
	public final String getDefaultTuningName() {
		return "g_8-StringStandard";
	}

	@Override
	public final int getRowHeight() {
		return 8;
	}

	@Override
	public final int getGap() {
		return 8;
	}

	@Override
	public final Tuning[] getDefaultTunings() {
		return TUNINGS;
	}
}
