package de.ralribex.chords.practice.model;

/**
 * The stored (JSON) form of a practice exercise: its kind, direction and name, and its timing,
 * tuning and notes in their own serialized forms.
 */
public class PracticeModelObject {

	private PracticeModelType practiceModelType;

	private PracticeDirection practiceDirection;

	private String name;

	private String timingModel;

	private String tuning;

	private String special;

	public PracticeModelType getPracticeModelType() {
		return practiceModelType;
	}

	public void setPracticeModelType(PracticeModelType practiceModelType) {
		this.practiceModelType = practiceModelType;
	}

	public PracticeDirection getPracticeDirection() {
		return practiceDirection;
	}

	public void setPracticeDirection(PracticeDirection practiceDirection) {
		this.practiceDirection = practiceDirection;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTimingModel() {
		return timingModel;
	}

	public void setTimingModel(String timingModel) {
		this.timingModel = timingModel;
	}

	public String getTuning() {
		return tuning;
	}

	public void setTuning(String tuning) {
		this.tuning = tuning;
	}

	/** The notes, in the exercise's own serialized form. */
	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}
}
