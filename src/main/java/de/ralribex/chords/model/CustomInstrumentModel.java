package de.ralribex.chords.model;

import java.io.Serializable;

import unnamed.Strings2;
import unnamed.Utils;

/**
 * Model for a custom instrument with a name for the instrument item
 *
 */
public class CustomInstrumentModel implements Serializable {

	/** instrument */
	private String instrument;

	/** id of the custom name (translation) */
	private String customNameId;

	/** name chars */
	private String customName;

	/**
	 * Default
	 */
	public CustomInstrumentModel() {
		super();
	}

	/**
	 * @param instrument
	 * @param customNameId
	 * @param customName
	 */
	public CustomInstrumentModel(String instrument, String customNameId, String customName) {
		super();
		this.instrument = instrument;
		this.customNameId = customNameId;
		this.customName = customName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof CustomInstrumentModel))
			return false;

		CustomInstrumentModel that = (CustomInstrumentModel) o;

		// Any of the three fields may be null here and in hashCode; the no-arg
		// constructor leaves them all null.
		if (instrument != null ? !instrument.equals(that.instrument) : that.instrument != null)
			return false;
		if (customNameId != null ? !customNameId.equals(that.customNameId) : that.customNameId != null)
			return false;
		// Equality takes the instrument, the custom name id and the custom name into account.
		return customName != null ? customName.equals(that.customName) : that.customName == null;

	}

	/**
	 * @return the customName
	 */
	public String getCustomName() {
		return customName;
	}

	/**
	 * @return the customNameId
	 */
	public String getCustomNameId() {
		return customNameId;
	}

	/**
	 * @return the instrument name
	 */
	public String getInstrument() {
		return instrument;
	}

	@Override
	public int hashCode() {
		int result = instrument != null ? instrument.hashCode() : 0;
		result = 31 * result + (customNameId != null ? customNameId.hashCode() : 0);
		result = 31 * result + (customName != null ? customName.hashCode() : 0);
		return result;
	}

	/**
	 * @param customName the customName to set
	 */
	public void setCustomName(String customName) {
		this.customName = customName;
	}

	/**
	 * @param customNameId the customNameId to set
	 */
	public void setCustomNameId(String customNameId) {
		this.customNameId = customNameId;
	}

	/**
	 * @param instrument the instrument to set
	 */
	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	@Override
	public String toString() {
		return Strings2.appendAndToString(Utils.buildString("CustomInstrumentModel{instrument='", instrument,
				"', customNameId='", customNameId, "', customName='"), customName, "'}");
	}

}
