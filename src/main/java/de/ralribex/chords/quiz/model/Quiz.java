package de.ralribex.chords.quiz.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import de.ralribex.chords.tone.model.TonesPlayingDirection;
import de.ralribex.chords.tone.model.TonesPlayingMode;
import de.ralribex.chords.tone.model.TonesPlayingTempo;
import unnamed.Scale;

/**
 * The settings of a quiz that ear and fretboard quizzes share: its type (category and subject),
 * how questions are shown and answered, how long it runs, the range of octaves, the pool the
 * questions come from (notes, intervals, chords, scales) and the logs of earlier runs.
 * Stored as JSON, so the fields are plain.
 */
public class Quiz implements Serializable {

	/** Questions a new quiz asks, or minutes it runs. */
	public static final int DEFAULT_DURATION = 10;

	private String name;

	private boolean nonShareable;

	private QuizType type;

	private QuizInput input;

	private QuizOutput output;

	private int duration = DEFAULT_DURATION;

	private QuizDurationUnit durationUnit = QuizDurationUnit.Questions;

	/** Seconds allowed for one question; 0 means no limit. */
	private int durationPerQuestionMax;

	private TonesPlayingDirection tonesPlayingDirection;

	private TonesPlayingMode tonesPlayingMode;

	private TonesPlayingTempo tonesPlayingTempo;

	/** Whether a note must be answered in the right octave, not only by its name. */
	private boolean correctOctave;

	private int octaveBegin = 3;

	private int octaveEnd = 5;

	/** The note intervals are played from; -1 means a random one. */
	private int referenceNote = -1;

	/** Pitch classes (0 = C) the note questions come from. */
	private int[] notesPossible;

	/** Intervals in semitones, ascending, the interval questions come from. */
	private int[] intervalsPossible;

	private String[] chordsPossible;

	private String[] scalesPossible;

	/** The scale whose degrees a scale-degree quiz asks for. */
	private Scale scaleDegree;

	private List<QuizLog> quizLogs;

	public Quiz() {
	}

	/** A copy of the other quiz's settings; the logs are shared, not copied. */
	public Quiz(Quiz other) {
		this.name = other.name;
		this.nonShareable = other.nonShareable;
		this.type = other.type;
		this.input = other.input;
		this.output = other.output;
		this.duration = other.duration;
		this.durationUnit = other.durationUnit;
		this.durationPerQuestionMax = other.durationPerQuestionMax;
		this.tonesPlayingDirection = other.tonesPlayingDirection;
		this.tonesPlayingMode = other.tonesPlayingMode;
		this.tonesPlayingTempo = other.tonesPlayingTempo;
		this.correctOctave = other.correctOctave;
		this.octaveBegin = other.octaveBegin;
		this.octaveEnd = other.octaveEnd;
		this.referenceNote = other.referenceNote;
		this.notesPossible = other.notesPossible != null ? other.notesPossible.clone() : null;
		this.intervalsPossible = other.intervalsPossible != null ? other.intervalsPossible.clone() : null;
		this.chordsPossible = other.chordsPossible != null ? other.chordsPossible.clone() : null;
		this.scalesPossible = other.scalesPossible != null ? other.scalesPossible.clone() : null;
		this.scaleDegree = other.scaleDegree;
		this.quizLogs = other.quizLogs;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean hasName() {
		return name != null && name.trim().length() > 0;
	}

	public boolean isNonShareable() {
		return nonShareable;
	}

	public void setNonShareable(boolean nonShareable) {
		this.nonShareable = nonShareable;
	}

	public QuizType getType() {
		return type;
	}

	/** A new type brings its first (default) input and output when the old ones do not fit it. */
	public void setType(QuizType type) {
		this.type = type;
		if (type != null) {
			if (!contains(type.getInputs(), input)) {
				input = type.getInputs()[0];
			}
			if (!contains(type.getOutputs(), output)) {
				output = type.getOutputs()[0];
			}
		}
	}

	private static boolean contains(Object[] values, Object value) {
		for (Object v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	public QuizSubject getSubject() {
		return type != null ? type.getSubject() : null;
	}

	public QuizCategory getCategory() {
		return type != null ? type.getCategory() : null;
	}

	public boolean isCategoryEar() {
		return getCategory() == QuizCategory.Ear;
	}

	public boolean isCategoryFretboard() {
		return getCategory() == QuizCategory.Fretboard;
	}

	public boolean isSubjectNote() {
		return getSubject() == QuizSubject.Note;
	}

	public boolean isSubjectInterval() {
		return getSubject() == QuizSubject.Interval;
	}

	public boolean isSubjectChord() {
		return getSubject() == QuizSubject.Chord;
	}

	public boolean isSubjectScale() {
		return getSubject() == QuizSubject.Scale;
	}

	public boolean isSubjectScaleDegree() {
		return getSubject() == QuizSubject.ScaleDegree;
	}

	public QuizInput getInput() {
		return input;
	}

	public void setInput(QuizInput input) {
		this.input = input;
	}

	public QuizOutput getOutput() {
		return output;
	}

	public void setOutput(QuizOutput output) {
		this.output = output;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public QuizDurationUnit getDurationUnit() {
		return durationUnit;
	}

	public void setDurationUnit(QuizDurationUnit durationUnit) {
		this.durationUnit = durationUnit;
	}

	public boolean isDurationUnitMinutes() {
		return durationUnit == QuizDurationUnit.Minutes;
	}

	/** The duration in seconds, for a quiz that runs for minutes. */
	public int getDurationInSec() {
		return duration * 60;
	}

	public int getDurationPerQuestionMax() {
		return durationPerQuestionMax;
	}

	public void setDurationPerQuestionMax(int durationPerQuestionMax) {
		this.durationPerQuestionMax = durationPerQuestionMax;
	}

	public boolean hasDurationPerQuestionMax() {
		return durationPerQuestionMax > 0;
	}

	public TonesPlayingDirection getTonesPlayingDirection() {
		return tonesPlayingDirection;
	}

	public void setTonesPlayingDirection(TonesPlayingDirection tonesPlayingDirection) {
		this.tonesPlayingDirection = tonesPlayingDirection;
	}

	public TonesPlayingMode getTonesPlayingMode() {
		return tonesPlayingMode;
	}

	public void setTonesPlayingMode(TonesPlayingMode tonesPlayingMode) {
		this.tonesPlayingMode = tonesPlayingMode;
	}

	public TonesPlayingTempo getTonesPlayingTempo() {
		return tonesPlayingTempo;
	}

	public void setTonesPlayingTempo(TonesPlayingTempo tonesPlayingTempo) {
		this.tonesPlayingTempo = tonesPlayingTempo;
	}

	/** Several tones (intervals, chords, scales) are played, so their order can be chosen. */
	public boolean isTonesPlayingDirectionAllowed() {
		return isCategoryEar() && !isSubjectNote();
	}

	/** Only intervals and chords can be played at once as well as one after another. */
	public boolean isTonesPlayingModeAllowed() {
		return isCategoryEar() && (isSubjectInterval() || isSubjectChord());
	}

	public boolean isTonesPlayingTempoAllowed() {
		return isCategoryEar() && !isSubjectNote();
	}

	public boolean isCorrectOctave() {
		return correctOctave;
	}

	public void setCorrectOctave(boolean correctOctave) {
		this.correctOctave = correctOctave;
	}

	/** The octave counts only where a single note is answered. */
	public boolean isCorrectOctaveAllowed() {
		return isSubjectNote();
	}

	public int getOctaveBegin() {
		return octaveBegin;
	}

	public void setOctaveBegin(int octaveBegin) {
		this.octaveBegin = octaveBegin;
	}

	public int getOctaveEnd() {
		return octaveEnd;
	}

	public void setOctaveEnd(int octaveEnd) {
		this.octaveEnd = octaveEnd;
	}

	/** The first tone of the octave range (C of octaveBegin, 12 tones an octave). */
	public int getLowestTone() {
		return octaveBegin * 12;
	}

	/** The last tone of the octave range (B of octaveEnd). */
	public int getHighestTone() {
		return octaveEnd * 12 + 11;
	}

	public int getReferenceNote() {
		return referenceNote;
	}

	public void setReferenceNote(int referenceNote) {
		this.referenceNote = referenceNote;
	}

	public int[] getNotesPossible() {
		return notesPossible != null ? notesPossible : new int[0];
	}

	/**
	 * The names of the possible notes, as an answer list shows them: with the octave number
	 * (e.g. "C4") when the octave must be right, else the note name alone.
	 */
	public String[] getNoteNamesPossible() {
		int[] notes = getNotesPossible();
		String[] names = new String[notes.length];
		for (int i = 0; i < notes.length; i++) {
			names[i] = isCorrectOctave() ? unnamed.NoteNames.getLocalizedName(notes[i]) : unnamed.NoteNames.getName(notes[i]);
		}
		return names;
	}

	public void setNotesPossible(int[] notesPossible) {
		this.notesPossible = notesPossible;
	}

	public int[] getIntervalsPossible() {
		return intervalsPossible != null ? intervalsPossible : new int[0];
	}

	public void setIntervalsPossible(int[] intervalsPossible) {
		this.intervalsPossible = intervalsPossible;
	}

	/** Short names of the possible intervals ("m3", "P5"), by their semitones. */
	public String[] getIntervalNamesShortPossible() {
		int[] intervals = getIntervalsPossible();
		String[] names = new String[intervals.length];
		for (int i = 0; i < intervals.length; i++) {
			names[i] = unnamed.IntervalNames.byIndex(intervals[i]).shortName;
		}
		return names;
	}

	public String[] getChordsPossible() {
		return chordsPossible != null ? chordsPossible : new String[0];
	}

	public void setChordsPossible(String[] chordsPossible) {
		this.chordsPossible = chordsPossible;
	}

	public String[] getScalesPossible() {
		return scalesPossible != null ? scalesPossible : new String[0];
	}

	public void setScalesPossible(String[] scalesPossible) {
		this.scalesPossible = scalesPossible;
	}

	public Scale getScaleDegree() {
		return scaleDegree;
	}

	public void setScaleDegree(Scale scaleDegree) {
		this.scaleDegree = scaleDegree;
	}

	/**
	 * Whether the pool of the quiz's subject holds anything to ask: notes, intervals, chords or
	 * scales (a scale-degree quiz needs its scale).
	 */
	public boolean hasScope() {
		QuizSubject subject = getSubject();
		if (subject == null) {
			return false;
		}
		switch (subject) {
		case Note:
			return getNotesPossible().length > 0;
		case Interval:
			return getIntervalsPossible().length > 0;
		case Chord:
			return getChordsPossible().length > 0;
		case Scale:
			return getScalesPossible().length > 0;
		default:
			return scaleDegree != null;
		}
	}

	/** Makes every note possible again (all twelve pitch classes). */
	public void resetScope() {
		int[] all = new int[12];
		for (int i = 0; i < 12; i++) {
			all[i] = i;
		}
		notesPossible = all;
	}

	public List<QuizLog> getQuizLogs() {
		if (quizLogs == null) {
			quizLogs = new ArrayList<QuizLog>();
		}
		return quizLogs;
	}

	public void addQuizLog(QuizLog quizLog) {
		getQuizLogs().add(quizLog);
	}

	public boolean hasQuizLogs() {
		return quizLogs != null && !quizLogs.isEmpty();
	}

	public QuizLog getLastQuizLog() {
		return hasQuizLogs() ? quizLogs.get(quizLogs.size() - 1) : null;
	}

	public void deleteQuizLogs() {
		quizLogs = null;
	}

	/** Forgets the runs and the name, keeping the settings. */
	public void clear() {
		name = null;
		deleteQuizLogs();
	}
}
