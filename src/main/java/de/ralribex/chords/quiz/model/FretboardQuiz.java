package de.ralribex.chords.quiz.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.Grip;
import unnamed.Tuning;

/**
 * A quiz on the fretboard of an instrument: a question is shown on (or asked about) the frets
 * fretStart to fretEnd of the active strings of a tuning. The fretboard drawn spans at least
 * MIN_VISIBLE_FRETS frets around that range.
 */
public class FretboardQuiz extends Quiz {

	public static final int MIN_VISIBLE_FRETS = 5;

	public static final int MAX_FRET = 24;

	private String instrument;

	private Tuning tuning;

	private int fretStart = 0;

	private int fretEnd = 4;

	/** Which strings take part; null means all of them. */
	private boolean[] strings;

	private boolean hideFretNumbers;

	private boolean justWholeNotes;

	/** Whether a chord may be answered with any fingering, not only the one shown. */
	private boolean anyFingering;

	/** Whether notes are written in the bass clef. */
	private boolean bassClef;

	/** Frets drawn, as set by a quiz's parameters; -1 until set, then worked out from the range. */
	private int fretStartVisible = -1;

	private int fretEndVisible = -1;

	/** How the questions are trained; null until set, read as the first mode. */
	private QuizTrainingMode trainingMode;

	private transient List<Grip> grips;

	/**
	 * A new quiz has something to ask for each type (its settings page has no rows for intervals,
	 * chords and scales, and offers only favourite scales for the degrees): every interval of 1 to 12
	 * semitones, the chords the ear quiz offers, C major and C minor (in their stored form), the
	 * degrees of C major, and all twelve notes.
	 */
	public FretboardQuiz() {
		setType(QuizType.FretboardLocateNote);
		resetScope();
		setIntervalsPossible(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
		setChordsPossible(unnamed.FretboardOptionF.CHORDS.clone());
		setScalesPossible(new String[] {"C major", "C minor"});
		setScaleDegree(new unnamed.Scale(0, "Major"));
	}

	public FretboardQuiz(FretboardQuiz other) {
		super(other);
		this.instrument = other.instrument;
		this.tuning = other.tuning;
		this.fretStart = other.fretStart;
		this.fretEnd = other.fretEnd;
		this.strings = other.strings != null ? other.strings.clone() : null;
		this.hideFretNumbers = other.hideFretNumbers;
		this.justWholeNotes = other.justWholeNotes;
		this.anyFingering = other.anyFingering;
		this.bassClef = other.bassClef;
		this.fretStartVisible = other.fretStartVisible;
		this.fretEndVisible = other.fretEndVisible;
		this.trainingMode = other.trainingMode;
		this.grips = other.grips;
	}

	/** Without an instrument of its own, the quiz runs on the current instrument (as getTuning does). */
	public String getInstrument() {
		return instrument != null ? instrument : unnamed.AppContext.getInstrument().key;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	/** An instrument must be chosen before the quiz can run. */
	public boolean isInstrumentNeeded() {
		return instrument == null;
	}

	/** Without a tuning of its own, the quiz runs in the current instrument's default tuning (as TuningQuiz shows it). */
	public Tuning getTuning() {
		return tuning != null ? tuning : unnamed.AppContext.getInstrument().getDefaultTuning();
	}

	/** A new tuning with another number of strings makes all strings active again. */
	public void setTuning(Tuning tuning) {
		if (tuning != null && strings != null && strings.length != tuning.strings.length) {
			strings = null;
		}
		this.tuning = tuning;
	}

	/** The tuning can be chosen only once the instrument is known. */
	public boolean isTuningAllowed() {
		return instrument != null;
	}

	public int getFretStart() {
		return fretStart;
	}

	public void setFretStart(int fretStart) {
		this.fretStart = fretStart;
	}

	public int getFretEnd() {
		return fretEnd;
	}

	public void setFretEnd(int fretEnd) {
		this.fretEnd = fretEnd;
	}

	/** Sets the active strings; null makes all strings active. */
	public void setStrings(boolean[] strings) {
		this.strings = strings;
	}

	public boolean isStringActive(int string) {
		if (strings == null) {
			return true;
		}
		return string >= 0 && string < strings.length && strings[string];
	}

	public boolean isHideFretNumbers() {
		return hideFretNumbers;
	}

	public void setHideFretNumbers(boolean hideFretNumbers) {
		this.hideFretNumbers = hideFretNumbers;
	}

	/** Fret numbers can be hidden only where the user has to find positions. */
	public boolean isHideFretNumbersAllowed() {
		return isCategoryFretboard();
	}

	public boolean isJustWholeNotes() {
		return justWholeNotes;
	}

	public void setJustWholeNotes(boolean justWholeNotes) {
		this.justWholeNotes = justWholeNotes;
	}

	/** Only note quizzes can leave out the sharps and flats. */
	public boolean isJustWholeNotesAllowed() {
		return isSubjectNote();
	}

	public boolean isAnyFingering() {
		return anyFingering;
	}

	public void setAnyFingering(boolean anyFingering) {
		this.anyFingering = anyFingering;
	}

	/** Any fingering applies where a chord is found on the fretboard. */
	public boolean isAnyFingeringAllowed() {
		return isCategoryFretboard() && isSubjectChord();
	}

	public boolean isBassClef() {
		return bassClef;
	}

	public void setBassClef(boolean bassClef) {
		this.bassClef = bassClef;
	}

	public void setFretStartVisible(int fretStartVisible) {
		this.fretStartVisible = fretStartVisible;
	}

	public void setFretEndVisible(int fretEndVisible) {
		this.fretEndVisible = fretEndVisible;
	}

	public QuizTrainingMode getTrainingMode() {
		return trainingMode != null ? trainingMode : QuizTrainingMode.values()[0];
	}

	public void setTrainingMode(QuizTrainingMode trainingMode) {
		this.trainingMode = trainingMode;
	}

	public List<Grip> getGrips() {
		if (grips == null) {
			grips = new ArrayList<Grip>();
		}
		return grips;
	}

	public void setGrips(List<Grip> grips) {
		this.grips = grips;
	}

	/** First fret drawn: as set, else the range widened downwards to MIN_VISIBLE_FRETS frets, not below 0. */
	public int getFretStartVisible() {
		if (fretStartVisible >= 0) {
			return fretStartVisible;
		}
		int missing = MIN_VISIBLE_FRETS - (fretEnd - fretStart + 1);
		if (missing <= 0) {
			return fretStart;
		}
		return Math.max(0, fretStart - missing / 2);
	}

	/** Last fret drawn: as set, else at least MIN_VISIBLE_FRETS frets from the first one drawn. */
	public int getFretEndVisible() {
		if (fretEndVisible >= 0) {
			return fretEndVisible;
		}
		return Math.max(fretEnd, getFretStartVisible() + MIN_VISIBLE_FRETS - 1);
	}

	public boolean isVisibleRangeDifferent() {
		return getFretStartVisible() != fretStart || getFretEndVisible() != fretEnd;
	}

	/** Open strings are drawn left of the nut when the drawn range starts there. */
	public boolean isReserveSpaceForFret0() {
		return getFretStartVisible() == 0;
	}

	/** Lowest tone on the active strings within the fret range, or -1 without a tuning. */
	public int getLowestToneFretboard() {
		int lowest = -1;
		Tuning tuning = getTuning();
		if (tuning != null) {
			for (int s = 0; s < tuning.strings.length; s++) {
				int pitch = tuning.getPitch(s, fretStart);
				if (isStringActive(s) && pitch >= 0 && (lowest < 0 || pitch < lowest)) {
					lowest = pitch;
				}
			}
		}
		return lowest;
	}

	/** Highest tone on the active strings within the fret range, or -1 without a tuning. */
	public int getHighestToneFretboard() {
		int highest = -1;
		Tuning tuning = getTuning();
		if (tuning != null) {
			for (int s = 0; s < tuning.strings.length; s++) {
				int pitch = tuning.getPitch(s, fretEnd);
				if (isStringActive(s) && pitch > highest) {
					highest = pitch;
				}
			}
		}
		return highest;
	}

	public int getOctaveBeginFretboard() {
		return Math.max(0, getLowestToneFretboard()) / 12;
	}

	public int getOctaveEndFretboard() {
		return Math.max(0, getHighestToneFretboard()) / 12;
	}

	/**
	 * Widens the fret range until it spans the given number of tones: upwards first, then down
	 * towards the nut. Returns false when even the whole neck (frets 0 to MAX_FRET) is too small;
	 * the range is then left as it was.
	 */
	public boolean extendFretboardRange(int tones) {
		int start = fretStart;
		int end = fretEnd;
		while (getHighestToneFretboard() - getLowestToneFretboard() + 1 < tones) {
			if (fretEnd < MAX_FRET) {
				fretEnd++;
			} else if (fretStart > 0) {
				fretStart--;
			} else {
				fretStart = start;
				fretEnd = end;
				return false;
			}
		}
		return true;
	}
}
