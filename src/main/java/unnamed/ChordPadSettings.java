/*
 * Persists one of two settings groups under a prefixed key, and kind decides which. Kind 0 stores
 * a practice model and two flags; any other kind stores a chord pad as JSON and two flags, so
 * value holds a PracticeModel or a ChordPad to match. load sets loading while it reads, and save
 * writes nothing while loading is set; reset restores the defaults of the chosen kind.
 */
package unnamed;

import de.ralribex.chords.model.ChordPad;
import de.ralribex.chords.practice.model.PracticeModelType;
import de.ralribex.chords.util.JsonUtil;
import de.ralribex.chords.util.SerializationUtil;

public final class ChordPadSettings extends PrefixedSettings {

	public boolean firstFlag, secondFlag;
	public Object value;
	/** the name of the model or pad held */
	public String named;
	/**
	 * 0 selects the practice-model keys, and every other value selects the chord-pad keys.
	 */
	public final int kind;

	public ChordPadSettings(String key, Document document, int kind) {
		super(key, document);
		this.kind = kind;
	}

	@Override
	public final void save() {
		switch (kind) {
			case 0:
				if (!loading) {

					startEdit();
					{
						// A missing model is replaced by a new multi-note model before
						// serializing, so save always writes a model.
						if (((PracticeModel)value) == null) {
							value = PracticeModelFactory
									.create(PracticeModelType.MultiNote);
						}
						putString("prc_mdl",
								SerializationUtil.practiceModelToString(((PracticeModel)value)));
					}
					putBoolean("prc_sNote", secondFlag);
					putBoolean("prc_sTab", firstFlag);
					commit();
				}
				break;
			default:
				if (!loading) {

					startEdit();
					String val = JsonUtil
							.chordPadToJson(getChordPad());
					putString("crdPd_Json", val);

					putBoolean("crdPd_sFb", firstFlag);
					putBoolean("crdPd_sPno", secondFlag);
					commit();
				}
				break;
		}
	}

	/**
	 * Creates an empty ChordPad on first access when value is null; the cast assumes kind is not
	 * 0.
	 */
	public ChordPad getChordPad() {
		if (((ChordPad)value) == null) {
			value = new ChordPad();
		}

		return ((ChordPad)value);
	}

	public ProgressionModelStorage createModelStorage() {
		return new ProgressionModelStorage();
	}

	public void setModel(PracticeModel practiceModel) {
		value = practiceModel;
		if (practiceModel != null) {
			named = practiceModel.name;
		}

		// Listeners are notified even when the model is null, and in that case named keeps its
		// previous value.
		notifyChanged(null);

	}

	@Override
	public final void reset() {
		switch (kind) {
			case 0:
				value = null;
				firstFlag = true;
				secondFlag = false;
				break;
			default:
				value = new ChordPad();
				firstFlag = false;
				secondFlag = false;
				break;
		}
		
	}

	@Override
	public final void load() {
		switch (kind) {
			case 0:
				loading = true;
				beginLoad();

				String val = getString("prc_mdl", null);
				// A blank or missing stored model leaves the current value as it is.
				if (StringUtils.isNotBlank(val)) {
					setModel(SerializationUtil
							.parsePracticeModel(val));
				}
				secondFlag = getBoolean("prc_sNote", secondFlag);
				notifyChanged(null);
				firstFlag = getBoolean("prc_sTab", firstFlag);
				notifyChanged(null);
				loading = false;
				break;
			default:
				loading = true;
				beginLoad();
				value = JsonUtil
						.parseChordPad(getString("crdPd_Json",
								null));
				// the two display flags exclude each other
				firstFlag = getBoolean("crdPd_sFb", firstFlag);
				if (firstFlag) {
					secondFlag = false;
				}
				notifyChanged(null);
				// This flag is read second, so when both stored flags are true it wins: secondFlag
				// stays true and firstFlag ends false.
				secondFlag = getBoolean("crdPd_sPno", secondFlag);
				if (secondFlag) {
					firstFlag = false;
				}
				notifyChanged(null);
				loading = false;
				break;
		}
		
	}
}
