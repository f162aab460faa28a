/*
 * Configuration for a viola caipira: twelve strings by default, a five-string limit, a minimum of
 * five frets, default instrument 24, a row height of 5 and a maximum width of 20. It also provides
 * a fixed fret-position table and a named list of tunings, with the standard tuning as the
 * default.
 */
package unnamed;

public final class ViolaCaipiraTuning extends FontBase {

	/**
	 * All instances share this array, and getFretPositions returns the array itself, not a copy.
	 */
	public static final int[] FRET_POSITIONS = {
			24, 110, 41, 40,
			0, 1, 2, 19,
			20, 18, };

	/**
	 * The tunings are resolved by name once, when the class loads; the default, violaCaipiraStd,
	 * is the first entry.
	 */
	public static final Tuning[] TUNINGS = {
			Tuning.byName("violaCaipiraStd"), Tuning.byName("violaCaipiraBigOnionC"),
			Tuning.byName("violaCaipiraBigOnionD"),
			Tuning.byName("violaCaipiraBigOnionDis"),
			Tuning.byName("violaCaipiraBigOnionE"),
			Tuning.byName("violaCaipiraBigStream"),
			Tuning.byName("violaCaipiraCattle"),
			Tuning.byName("violaCaipiraDDown"),
			Tuning.byName("violaCaipiraDownhillRiver"),
			Tuning.byName("violaCaipiraGreenCane"),
			Tuning.byName("violaCaipiraHalfGuitar"),
			Tuning.byName("violaCaipiraHandCrank"),
			Tuning.byName("violaCaipiraLittleOnion"),
			Tuning.byName("violaCaipiraNatural"),
			Tuning.byName("violaCaipiraNorthEastern"),
			Tuning.byName("violaCaipiraParaguazu"),
			Tuning.byName("violaCaipiraRepainting"),
			Tuning.byName("violaCaipiraUpwardRiver"),
			Tuning.byName("violaCaipiraUruguayan"), };

	public ViolaCaipiraTuning(Document document, String font, String instrumentKey) {
		super(document, font, instrumentKey);
	}

	@Override
	public final int getDefaultStringCount() {
		return 12;
	}

	@Override
	public final int getDefaultInstrument() {
		return 24;
	}

	@Override
	public final int getStringLimit() {
		return 5;
	}

	@Override
	public final String getDefaultTuningName() {
		return "violaCaipiraStd";
	}

	@Override
	public final int[] getFretPositions() {
		return FRET_POSITIONS;
	}

	@Override
	public final int getMaxWidth() {
		return 20;
	}

	@Override
	public final int getRowHeight() {
		return 5;
	}

	@Override
	public final int getMinFretCount() {
		return 5;
	}

	@Override
	public final Tuning[] getDefaultTunings() {
		return TUNINGS;
	}
}
