package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Working state while VariationBuilder names one set of tones: which semitones above the root
 * the tones hold (has*), which of them a rule has already consumed (*Used), which chord degrees
 * the name already covers (*Assigned), and the degree each semitone was given.
 */
public class ChordState {

	// The tones as given (semitones above the root, 1..23)
	public int[] tones;
	// Tones whose semitone was already held by a lower tone: they name a 9th, 11th or 13th
	public Set<Integer> secondOctaveTones = new HashSet<>();
	// Degree given to each semitone 0..11; 0 while unassigned
	public int[] degreeBySemitone = new int[12];
	// The degree of every tone, root first; built once the state is complete
	public int[] degrees;

	public boolean hasMinorSecond;
	public boolean hasMajorSecond;
	public boolean hasMinorThird;
	public boolean hasMajorThird;
	public boolean hasFourth;
	public boolean hasTritone;
	public boolean hasFifth;
	public boolean hasMinorSixth;
	public boolean hasMajorSixth;
	public boolean hasMinorSeventh;
	public boolean hasMajorSeventh;

	public boolean minorSecondUsed;
	public boolean majorSecondUsed;
	public boolean minorThirdUsed;
	public boolean majorThirdUsed;
	public boolean fourthUsed;
	public boolean tritoneUsed;
	public boolean fifthUsed;
	public boolean minorSixthUsed;
	public boolean majorSixthUsed;
	public boolean minorSeventhUsed;
	public boolean majorSeventhUsed;

	public boolean secondAssigned;
	public boolean thirdAssigned;
	public boolean fourthAssigned;
	public boolean fifthAssigned;
	public boolean sixthAssigned;
	public boolean seventhAssigned;
	public boolean ninthAssigned;
	public boolean eleventhAssigned;
	public boolean thirteenthAssigned;
	// The fifth is flattened or sharpened (b5/#5 in the name)
	public boolean fifthAltered;

	/**
	 * The degree a tone of the second octave names: 13-15 the (b/#)9th, 16-18 the (b/#)11th,
	 * 20-22 the (b/#)13th; 0 for any other tone.
	 */
	public static int secondOctaveDegree(int tone) {
		switch (tone) {
			case 13: case 14: case 15:
				return 9;
			case 16: case 17: case 18:
				return 11;
			case 20: case 21: case 22:
				return 13;
			default:
				return 0;
		}
	}

	/**
	 * Whether a tone can still be consumed by a rule: it sounds (in the first octave, or as the
	 * second-octave tone {@code secondOctaveTone}) and no rule has used it yet.
	 */
	public boolean isAvailable(int secondOctaveTone, boolean used, boolean has) {
		return !used && (has || secondOctaveTones.contains(secondOctaveTone));
	}

	public boolean isMinorSixthAvailable() {
		return isAvailable(20, minorSixthUsed, hasMinorSixth);
	}

	// The minor sixth is named as the given degree (#5, b6 or b13)
	public void assignMinorSixth(int degree) {
		degreeBySemitone[8] = degree;
		minorSixthUsed = true;
	}

	public boolean hasFifthCandidate() {
		return isCandidate(6, tritoneUsed, hasTritone, 5)
			|| isCandidate(7, fifthUsed, hasFifth, 5)
			|| isCandidate(8, minorSixthUsed, hasMinorSixth, 5);
	}

	public boolean hasSixthCandidate() {
		return isCandidate(8, minorSixthUsed, hasMinorSixth, 6)
			|| isCandidate(9, majorSixthUsed, hasMajorSixth, 6);
	}

	// A diminished seventh is the major sixth named "7"
	public boolean hasSeventhCandidate() {
		return hasMajorSixth && degreeBySemitone[9] == 7
			|| isCandidate(10, minorSeventhUsed, hasMinorSeventh, 7)
			|| isCandidate(11, majorSeventhUsed, hasMajorSeventh, 7);
	}

	public boolean hasNinthCandidate() {
		return isCandidate(1, minorSecondUsed, hasMinorSecond, 9)
			|| isCandidate(2, majorSecondUsed, hasMajorSecond, 9)
			|| isCandidate(3, minorThirdUsed, hasMinorThird, 9);
	}

	public boolean hasEleventhCandidate() {
		return isCandidate(4, majorThirdUsed, hasMajorThird, 11)
			|| isCandidate(5, fourthUsed, hasFourth, 11)
			|| isCandidate(6, tritoneUsed, hasTritone, 11);
	}

	public boolean hasThirteenthCandidate() {
		return isCandidate(8, minorSixthUsed, hasMinorSixth, 13)
			|| isCandidate(9, majorSixthUsed, hasMajorSixth, 13)
			|| isCandidate(10, minorSeventhUsed, hasMinorSeventh, 13);
	}

	/**
	 * True once every sounding semitone has been consumed by some rule.
	 */
	public boolean isComplete() {
		return (!hasMinorSecond || minorSecondUsed)
			&& (!hasMajorSecond || majorSecondUsed)
			&& (!hasMinorThird || minorThirdUsed)
			&& (!hasMajorThird || majorThirdUsed)
			&& (!hasFourth || fourthUsed)
			&& (!hasTritone || tritoneUsed)
			&& (!hasFifth || fifthUsed)
			&& (!hasMinorSixth || minorSixthUsed)
			&& (!hasMajorSixth || majorSixthUsed)
			&& (!hasMinorSeventh || minorSeventhUsed)
			&& (!hasMajorSeventh || majorSeventhUsed);
	}

	// A semitone can stand for a degree while it is free or already named as that degree
	private boolean isCandidate(int semitone, boolean used, boolean has, int degree) {
		return has && (!used || degreeBySemitone[semitone] == degree);
	}

	@Override
	public String toString() {
		return "ChordState{tones=" + Arrays.toString(tones)
			+ ", secondOctave=" + secondOctaveTones
			+ ", degreeBySemitone=" + Arrays.toString(degreeBySemitone)
			+ ", degrees=" + Arrays.toString(degrees) + "}";
	}
}
