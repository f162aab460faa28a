/*
 * Derives chord-variation names and scale degrees from sets of tones, and also acts as a
 * ChordPicker callback for a virtual-instrument screen. The untyped fields first, second and third
 * change meaning with the role. To build the catalogue, buildVariationMap puts 11 tone slots in
 * first and a TreeMap in second, then fillVariations enumerates slot patterns and hands each tone
 * set to a separate factory instance's createVariation. There, second holds a ChordState that the
 * collect methods read and mark, first holds the root suffix and third a sort Ordering. In the
 * picker role, first holds a ChordChooser, second a Fretboard and third the activity.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;

import de.ralribex.chords.model.Variation;
import de.bravitro.droid.virtual.VirtualInstrumentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

public class VariationBuilder
	implements
		ChordPicker {
	
	//---Attributes-----------------------------
	
	// Selects which role this instance plays
	public final int kind;
	/**
	 * For the int-array constructor it holds the 11 tone slots.
	 */
	public Object first;
	/**
	 * While a variation is being built it holds the ChordState.
	 */
	public Object second;
	/**
	 * Holds the activity for the picker role, the Ordering used to sort additions inside
	 * createVariation, and the most recently created Variation during fillVariations; the caller
	 * and the factory are separate objects so these uses do not meet.
	 */
	public Object third;
	
	//---Constructor----------------------------
	
	//---Public Methods-------------------------
	
	@Override
	public void onChordDefChosen(ChordDef chordDef, int fret) {
		// The picker only expects per-string choices, so a whole chord definition is just logged.
		App.logger.warn("onChordChosen: not expected");
	}
	
	@Override
	public void onChordChosen(int stringNr, ChordInstance chord) {
		// The cast needs third to hold the activity, which the activity constructor sets; it is
		// needed here only for strings in the warning dialog.
		Context screen =
			(VirtualInstrumentActivity)third;
		try {
			// An index inside the fretboard's string count places the chord on that string; any
			// other index, including negatives, goes to hasNote and nothing is placed.
			if (stringNr>=0 
				&& stringNr<((Fretboard)second).size()) {
				
				((Fretboard)second).addNote(
					stringNr, 
					chord);
			}
			else {
				((Fretboard)second).hasNote(chord);
			}
			// Refresh runs only when no CodedException was raised, so a failed placement leaves
			// the instrument view as it was.
			AppModels.getVirtualInstrument().refresh(null);
		}
		catch (CodedException e) {
			// The warning text is the localized tuning label, a space, and the fretboard tuning's
			// name.
			String ch = 
				screen.getString(R.string.tuning) 
					+ " " +
				((Fretboard)second).
					getTuning().
					name;
			DialogUtil.show(screen, ch, true, MessageType.Warning);
		}
		
	}
	
	/**
	 * Picks at most one eleventh per variation and marks it with eleventhAssigned, so later passes
	 * return at once. The number passed to isAvailable throughout this class is 12 more than the
	 * degreeBySemitone index that is then written, so 16, 17 and 18 stand for semitones 4, 5 and
	 * 6.
	 */
	public void collectElevenths(ArrayList<String> additions) {
		if (((ChordState)second).eleventhAssigned 
			|| !((ChordState)second).hasEleventhCandidate()) {
			
			return;
		}
		
		((ChordState)second).eleventhAssigned = true;
		// The "add" prefix is used only when no sixth, seventh or ninth candidate exists, so a
		// plain eleventh becomes "add11" while one stacked on a seventh is just "11".
		String prefix = 
			(((ChordState)second).hasSixthCandidate()
				|| ((ChordState)second).hasSeventhCandidate()
				|| ((ChordState)second).hasNinthCandidate())
			? "" 
			: "add";
		
		// Semitones are tried from 4 up to 6, giving b11, 11 and #11; the first free one wins and
		// is marked used so no other degree can claim it.
		if (((ChordState)second).isAvailable(16, (((ChordState)second).majorThirdUsed), (((ChordState)second).hasMajorThird))) {
			((ChordState)second).degreeBySemitone[4] = 11;
			((ChordState)second).majorThirdUsed = true;
			additions.add(prefix + "b11");
		}
		else if (((ChordState)second).isAvailable(17, (((ChordState)second).fourthUsed), (((ChordState)second).hasFourth))) {
			((ChordState)second).degreeBySemitone[5] = 11;
			((ChordState)second).fourthUsed = true;
			additions.add(prefix + "11");
		}
		else if (((ChordState)second).isAvailable(18, (((ChordState)second).tritoneUsed), (((ChordState)second).hasTritone))) {
			((ChordState)second).degreeBySemitone[6] = 11;
			((ChordState)second).tritoneUsed = true;
			additions.add(prefix + "#11");
		}
	}
	
	/**
	 * Works like collectElevenths for the thirteenth, also counting an eleventh candidate as a
	 * reason to drop the "add" prefix.
	 */
	public void collectThirteenths(ArrayList<String> additions) {
		if (((ChordState)second).thirteenthAssigned 
			|| !((ChordState)second).hasThirteenthCandidate()) {
			return;
		}
		
		((ChordState)second).thirteenthAssigned = true;
		String firstCharAddition = 
			(((ChordState)second).hasSixthCandidate()
				|| ((ChordState)second).hasSeventhCandidate()
				|| ((ChordState)second).hasNinthCandidate() 
				|| ((ChordState)second).hasEleventhCandidate())
			? "" 
			: "add";
		
		// The minor sixth goes through assignMinorSixth, not a direct array write, and is
		// preferred, so b13 wins over 13 and #13 when both are present.
		if (((ChordState)second).isMinorSixthAvailable()) {
			((ChordState)second).assignMinorSixth(13);
			additions.add(firstCharAddition + "b13");
		}
		else {
			// Semitone 9 gives 13 and semitone 10 gives #13; if neither is free,
			// thirteenthAssigned stays set and nothing is added.
			if (((ChordState)second).isAvailable(21, (((ChordState)second).majorSixthUsed), (((ChordState)second).hasMajorSixth))) {
				((ChordState)second).degreeBySemitone[9] = 13;
				((ChordState)second).majorSixthUsed = true;
				additions.add(firstCharAddition + "13");
			}
			else if (((ChordState)second).isAvailable(22, (((ChordState)second).minorSeventhUsed), (((ChordState)second).hasMinorSeventh))) {
				((ChordState)second).degreeBySemitone[10] = 13;
				((ChordState)second).minorSeventhUsed = true;
				additions.add(firstCharAddition + "#13");
			}
		}
	}
	
	/**
	 * Names a sixth, or for a "dim" root a diminished seventh. It reads first as the root suffix,
	 * so it must run after createVariation has stored rootFix there.
	 */
	public void collectSixths(ArrayList<String> additions) {
		if (((ChordState)second).sixthAssigned 
			|| !((ChordState)second).hasSixthCandidate()) {
			return;
		}
		
		// With a seventh candidate present, the sixth waits until an eleventh or thirteenth has
		// been assigned, so that on the first pass a seventh takes precedence; the later repeated
		// passes can still pick it up.
		if (((ChordState)second).hasSeventhCandidate()) {
			if (!(((ChordState)second).eleventhAssigned 
				|| ((ChordState)second).thirteenthAssigned)) {
				return;
			}
		}
		
		// A minor sixth becomes b6 only while a fifth candidate is also present.
		if (((ChordState)second).isMinorSixthAvailable() 
			&& ((ChordState)second).hasFifthCandidate()) {
			
			((ChordState)second).assignMinorSixth(6);
			((ChordState)second).sixthAssigned = true;
			additions.add("b6");
		}
		else if (((ChordState)second).isAvailable(
			21, 
			(((ChordState)second).majorSixthUsed), 
			(((ChordState)second).hasMajorSixth))) {
			
			// The condition is true when the fifth is already settled or no candidate remains, and
			// it marks the fifth as settled so the no5 check later sees it as handled.
			if (((ChordState)second).fifthAssigned 
				|| !((ChordState)second).hasFifthCandidate()) {
				
				((ChordState)second).fifthAssigned = true;
			}
			// With the "dim" suffix, the major-sixth semitone is named as the 7 of a dim7 chord,
			// so it sets seventhAssigned instead of sixthAssigned.
			if ("dim".equals((String)first)) {
				additions.add("7");
				((ChordState)second).degreeBySemitone[9] = 7;
				((ChordState)second).majorSixthUsed = true;
				((ChordState)second).seventhAssigned = true;
			}
			else {
				additions.add("6");
				((ChordState)second).degreeBySemitone[9] = 6;
				((ChordState)second).majorSixthUsed = true;
				((ChordState)second).sixthAssigned = true;
			}
		}
	}
	
	/**
	 * Assigns the seventh from the minor-seventh semitone, then the major one (as "#7").
	 */
	public void collectSevenths(ArrayList<String> additions) {
		if (((ChordState)second).seventhAssigned 
			|| !((ChordState)second).hasSeventhCandidate()) {
			
			// Even when the seventh is taken or has no candidate, a still-free minor seventh is
			// named "7", but only once both seventh and thirteenth are already assigned.
			if (((ChordState)second).isAvailable(
				22, 
				(((ChordState)second).minorSeventhUsed), 
				(((ChordState)second).hasMinorSeventh))
				
				&& ((ChordState)second).seventhAssigned 
				&& ((ChordState)second).thirteenthAssigned) {
				
				((ChordState)second).degreeBySemitone[10] = 7;
				((ChordState)second).minorSeventhUsed = true;
				additions.add("7");
			}
		}
		else {
			((ChordState)second).seventhAssigned = true;
			// Sets seventhAssigned before testing, so the flag stays set even if neither semitone
			// is free and no "7" is added.
			if (((ChordState)second).isAvailable(
				22, 
				(((ChordState)second).minorSeventhUsed), 
				(((ChordState)second).hasMinorSeventh))) {
				
				((ChordState)second).degreeBySemitone[10] = 7;
				((ChordState)second).minorSeventhUsed = true;
				additions.add("7");
			}
			else if (((ChordState)second).isAvailable(
				23, 
				(((ChordState)second).majorSeventhUsed), 
				(((ChordState)second).hasMajorSeventh))) {
				
				((ChordState)second).degreeBySemitone[11] = 7;
				((ChordState)second).majorSeventhUsed = true;
				additions.add("#7");
			}
		}
	}
	
	@Override
	public void showChordList(final String ch, final List chords, final int repairedPosition) {
		// The picker never asks for a chord list, so the call is only logged.
		App.logger.warn("Nothing to do as not requested");
	}
	
	/**
	 * Unlike the other collectors it has no assigned-flag guard, so repeat calls rely on the used
	 * flags to stop a semitone from being named twice.
	 */
	public void collectNinths(ArrayList<String> additions) {
		if (!((ChordState)second).hasNinthCandidate()) {
			return;
		}
		
		((ChordState)second).ninthAssigned = true;
		// Drops "add" when a seventh, eleventh or thirteenth candidate exists, since the ninth
		// then forms part of an extended chord.
		String firstCharAddition = 
			(((ChordState)second).hasSeventhCandidate()
				|| ((ChordState)second).hasEleventhCandidate()
				|| ((ChordState)second).hasThirteenthCandidate())
			? "" 
			: "add";
		
		// The order #9 (semitone 3), b9 (semitone 1), 9 (semitone 2) decides which note takes the
		// ninth when several are free.
		if (((ChordState)second).isAvailable(15, (((ChordState)second).minorThirdUsed), (((ChordState)second).hasMinorThird))) {
			((ChordState)second).degreeBySemitone[3] = 9;
			((ChordState)second).minorThirdUsed = true;
			additions.add(firstCharAddition + "#9");
		}
		else if (((ChordState)second).isAvailable(13, (((ChordState)second).minorSecondUsed), (((ChordState)second).hasMinorSecond))) {
			((ChordState)second).degreeBySemitone[1] = 9;
			((ChordState)second).minorSecondUsed = true;
			additions.add(firstCharAddition + "b9");
		}
		else if (((ChordState)second).isAvailable(14, (((ChordState)second).majorSecondUsed), (((ChordState)second).hasMajorSecond))) {
			((ChordState)second).degreeBySemitone[2] = 9;
			((ChordState)second).majorSecondUsed = true;
			additions.add(firstCharAddition + "9");
		}
	}
	
	/**
	 * Walks every on/off pattern of the 11 slots by recursion: slot offset is -1 while off and
	 * offset+1 while on, so the tones drawn are the values 1 to 11. Each pattern with at least one
	 * tone is named by the factory and put into the map held in second; a later variation with the
	 * same name replaces the earlier one.
	 */
	public void fillVariations(
		VariationBuilder variationFactory,
		int offset) {
		
		int[] couses =
			(int[])first;
		
		// Eleven slots end the recursion; the pattern reached there was already stored by the
		// caller.
		if (offset>=11) {
			return;
		}
		
		// The off state is negative, so getNonZeroTones leaves the slot out.
		couses[offset]=-1;
		
		int[] tones =
			getNonZeroTones();
		
		// A pattern with every slot off has no tones and is skipped rather than named.
		if (tones.length>0) {
			third=variationFactory.
				createVariation(tones);
			((TreeMap<String, Variation>)second).put(
				((Variation)third).getName(),
				(Variation)third);
		}
		
		int nextOff = offset+1;
		fillVariations(variationFactory, nextOff);
		
		// With this slot on, the pattern always has at least one tone, so no length check is
		// needed before naming it.
		couses[offset]=nextOff;
		
		third=variationFactory.
			createVariation(
				getNonZeroTones());
		
		((TreeMap<String, Variation>)second).put(
				((Variation)third).getName(),
				(Variation)third);
		
		fillVariations(
			variationFactory, 
			nextOff);
	}
	
	/**
	 * Turns one tone set into a Variation. Flags are recorded per semitone, the root suffix is
	 * chosen, and each degree is added in a fixed order that the collect methods depend on. The
	 * additions are then sorted, joined and suffixed, and each tone is mapped to a degree. It
	 * stores its working state in first, second and third, so it must be called on a factory
	 * instance whose third is null or an Ordering.
	 */
	public Variation createVariation(
		int[] cause) {
		
		// The names and degrees are computed from the normalized tones, but the Variation returned
		// keeps the original array.
		int[] causes = ArrayUtil.normalize(cause);
		
		ChordState builder = new ChordState();		
		
		// cls holds semitones seen so far; sCses holds tones whose semitone repeats, which are
		// treated as second-octave tones.
		HashSet<Integer> cls = new HashSet<>();
		HashSet<Integer> sCses = new HashSet<>();
		
		builder.secondOctaveTones = sCses;
		builder.tones = causes;
		
		// The sets were just created, and the flags below are reset explicitly, so each call
		// starts from a fully cleared ChordState.
		cls.clear();
		sCses.clear();
		
		builder.hasMinorSecond = false;
		builder.hasMajorSecond = false;
		builder.hasMinorThird = false;
		builder.hasMajorThird = false;
		builder.hasFourth = false;
		builder.hasTritone = false;
		builder.hasFifth = false;
		builder.hasMinorSixth = false;
		builder.hasMajorSixth = false;
		builder.hasMinorSeventh = false;
		builder.hasMajorSeventh = false;
		
		builder.minorSecondUsed = false;
		builder.majorSecondUsed = false;
		builder.minorThirdUsed = false;
		builder.majorThirdUsed = false;
		builder.fourthUsed = false;
		builder.tritoneUsed = false;
		builder.fifthUsed = false;
		builder.minorSixthUsed = false;
		builder.majorSixthUsed = false;
		builder.minorSeventhUsed = false;
		builder.majorSeventhUsed = false;
		
		builder.degreeBySemitone = new int[12];
		for (int i=0;i<causes.length;i++) {
			int tone = causes[i];
			int note = NoteNames.toSemitone(tone);
			
			// A repeated semitone is recorded as a second-octave tone and gets its degree from
			// secondOctaveDegree, stored by position i+1, not by semitone.
			if (cls.contains(note)) {
				sCses.add(tone);
				
				builder.degreeBySemitone[i+1] = ChordState.secondOctaveDegree(tone);
				continue;
			}
			
			cls.add(note);
			
			switch (note) {
				case 1: 
					builder.hasMinorSecond = true; break;
				case 2: 
					builder.hasMajorSecond = true; break;
				case 3: 
					builder.hasMinorThird = true; break;
				case 4: 
					builder.hasMajorThird = true; break;
				case 5: 
					builder.hasFourth = true; break;
				case 6: 
					builder.hasTritone = true; break;
				case 7: 
					builder.hasFifth = true; break;
				case 8: 
					builder.hasMinorSixth = true; break;
				case 9: 
					builder.hasMajorSixth = true; break;
				case 10:
					builder.hasMinorSeventh = true; break;
				case 11: 
					builder.hasMajorSeventh = true; break;
				// Only semitones 1 to 11 are valid for a first occurrence; semitone 0 or anything
				// else raises a runtime error through MiscHelper, and the return only satisfies
				// the compiler path.
				default: MiscHelper.
					throwRuntime(
						StringFormat2.prefix(
							builder.tones[i],
							"Invalid variation tone: "));
					return null;
			}
		}
		
		// Second-octave degrees 9, 11 and 13 mark that extension as already assigned so the
		// collectors skip it; any other degree is only logged.
		if (!sCses.isEmpty()) {
			for (int tone : sCses) {
				int degree = ChordState.secondOctaveDegree(tone);
				switch (degree) {
					case 9:
						builder.ninthAssigned = true;
						break;
					case 11: 
						builder.eleventhAssigned = true;
						break;
					case 13: 
						builder.thirteenthAssigned = true;
						break;
					default: 
						AppLog.get().
							warn(StringFormat2.prefix(
								degree, 
								"evaluateSecondOctaveValues: unexpected degree: "));
				}
			}
			AppLog.get().debug("secondOctaveValues: " + sCses);
		}
		
		second=builder;
		String rootFix;
		
		// The root suffix is chosen by the first present interval in the order major third, minor
		// third, fourth, major second, none. For example, semitones 4 and 7 give degree 3 and
		// degree 5 with an empty suffix, a major triad.
		if (((ChordState)second).hasMajorThird) {
			((ChordState)second).degreeBySemitone[4] = 3;
			((ChordState)second).majorThirdUsed = true;
			
			((ChordState)second).thirdAssigned = true;
			if (((ChordState)second).hasFifth) {
				((ChordState)second).degreeBySemitone[7] = 5;
				((ChordState)second).fifthUsed = true;
				((ChordState)second).fifthAssigned = true;
				rootFix = "";
			}
			else if (((ChordState)second).hasMinorSixth) {
				((ChordState)second).assignMinorSixth(5);
				((ChordState)second).fifthAssigned = true;
				rootFix = "aug";
			}
			else 
				rootFix = "";
		}
		else if (((ChordState)second).hasMinorThird) {
			((ChordState)second).degreeBySemitone[3] = 
				3;
			((ChordState)second).minorThirdUsed = 
				true;
			((ChordState)second).thirdAssigned = 
				true;
			if (((ChordState)second).hasFifth) {
				((ChordState)second).degreeBySemitone[7] = 
					5;
				((ChordState)second).fifthUsed = 
					true;
				((ChordState)second).fifthAssigned = 
					true;
				rootFix = "m";
			}
			else if (((ChordState)second).hasTritone) {
				((ChordState)second).degreeBySemitone[6] = 
					5;
				((ChordState)second).tritoneUsed = 
					true;
				((ChordState)second).fifthAssigned = 
					true;
				if (((ChordState)second).hasMinorSeventh) {
					((ChordState)second).degreeBySemitone[10] = 
						7;
					((ChordState)second).minorSeventhUsed = 
						true; 
					((ChordState)second).seventhAssigned = 
						true;
					rootFix = "\u00d8";
				}
				else 
					rootFix = "dim";
			}
			else 
				rootFix = "m";
		}
		else if (((ChordState)second).hasFourth) {
			((ChordState)second).degreeBySemitone[5] = 3;
			((ChordState)second).fourthUsed = true;
			((ChordState)second).fourthAssigned = true;
			((ChordState)second).thirdAssigned = true;
			if (((ChordState)second).hasFifth) {
				((ChordState)second).fifthAssigned = true;
				((ChordState)second).degreeBySemitone[7] = 5;
				((ChordState)second).fifthUsed = true;
			}
			rootFix = "sus";
		}
		else if (((ChordState)second).hasMajorSecond) {
			((ChordState)second).degreeBySemitone[2] = 3;
			((ChordState)second).majorSecondUsed = true;
			((ChordState)second).secondAssigned = true;
			((ChordState)second).thirdAssigned = true;
			if (((ChordState)second).hasFifth) {
				((ChordState)second).degreeBySemitone[7] = 5;
				((ChordState)second).fifthUsed = true;
				((ChordState)second).fifthAssigned = true;
			}
			rootFix = "sus2";
		}
		else {
			if (((ChordState)second).hasFifth) {
				((ChordState)second).degreeBySemitone[7] = 5;
				((ChordState)second).fifthUsed = true;
				((ChordState)second).fifthAssigned = true;
				// A lone fifth is a power chord "5"; thirdAssigned is set so the later no3 mark is
				// not appended.
				if (((ChordState)second).tones.length==1) {
					((ChordState)second).thirdAssigned = true;
					rootFix = "5";
				}
				else {
					rootFix = "";
				}
			}
			else if (((ChordState)second).hasTritone) {
				((ChordState)second).fifthAssigned = true;
				((ChordState)second).degreeBySemitone[6] = 5;
				((ChordState)second).tritoneUsed = true;
				((ChordState)second).fifthAltered = true;
				rootFix = "";
			}
			else if (((ChordState)second).hasMinorSixth) {
				if (!((ChordState)second).hasMajorSixth
					&& !((ChordState)second).hasMinorSeventh
					&& !((ChordState)second).hasMajorSeventh) {
					
					((ChordState)second).assignMinorSixth(5);
					((ChordState)second).fifthAssigned = true;
					rootFix = "aug";
				}
				else {
					rootFix = "";
				}
			}
			else {
				rootFix = "";
			}
		}
		
		// Stored before collectSixths runs, which tests first for "dim".
		first = rootFix;
		ArrayList<String> additions = new ArrayList<String>();
		String firstOutAdditions = "";
		
		// 4
		if (!((ChordState)second).fourthAssigned 
			&& (((ChordState)second).fourthAssigned 
				|| ((ChordState)second).isAvailable(17, (((ChordState)second).fourthUsed), (((ChordState)second).hasFourth)))) {
			
			// With an eleventh already assigned the value is 4, which always passes; otherwise the
			// last tone decides. For example, a last tone of 5 passes the below-6 test and names
			// "4", while a last tone of 9 leaves the fourth for collectElevenths.
			int maxValueGrad =
				(((ChordState)second).eleventhAssigned)
				? 4
				: ((ChordState)second).tones[((ChordState)second).tones.length-1];
			
			if (maxValueGrad<6
				&& ((ChordState)second).isAvailable(17, (((ChordState)second).fourthUsed), (((ChordState)second).hasFourth))) {
				
				((ChordState)second).degreeBySemitone[5] = 4;
				((ChordState)second).fourthUsed = true;
				((ChordState)second).fourthAssigned = true;
				additions.add("4");
			}
		}
		
		// b5/#5
		if (!((ChordState)second).fifthAssigned 
			&& ((ChordState)second).hasFifthCandidate()) {
			
			if (((ChordState)second).isMinorSixthAvailable() 
				&& !((ChordState)second).hasFifth) {
				
				((ChordState)second).assignMinorSixth(5);
				((ChordState)second).fifthAssigned = true;
				((ChordState)second).fifthAltered = true;
			}
			else if (((ChordState)second).isAvailable(18, (((ChordState)second).tritoneUsed), (((ChordState)second).hasTritone))&&
				!((ChordState)second).hasFifth) {
				
				((ChordState)second).degreeBySemitone[6] = 5;
				((ChordState)second).tritoneUsed = true;
				((ChordState)second).fifthAssigned = true;
				((ChordState)second).fifthAltered = true;
			}
		}
		
		// 6
		collectSixths(additions);
		
		String sevenForMajor = "";
		// A major seventh is claimed before collectSevenths, so that method then finds
		// seventhAssigned set. The prefix is "maj7" on its own but "maj" when a ninth, eleventh or
		// thirteenth follows, giving names like "maj9".
		if (((ChordState)second).hasMajorSeventh) {	
			((ChordState)second).degreeBySemitone[11] = 7;
			((ChordState)second).majorSeventhUsed = true;
			((ChordState)second).seventhAssigned = true;
 			if (!((ChordState)second).hasNinthCandidate()
 				&& !((ChordState)second).hasEleventhCandidate()
 				&& !((ChordState)second).hasThirteenthCandidate()) {
 				
				sevenForMajor = "maj7";
 			}
			else {
				sevenForMajor = "maj";
			}
		}
		
		// 7
		collectSevenths(additions);
		
		// 9
		collectNinths(additions);
		
		// The second is named only if no suspended or ninth step has taken it, preferring b2 over
		// 2.
		if (!((ChordState)second).secondAssigned
			&& (((ChordState)second).isAvailable(13, (((ChordState)second).minorSecondUsed), (((ChordState)second).hasMinorSecond))
				|| ((ChordState)second).isAvailable(
					14, (((ChordState)second).majorSecondUsed), (((ChordState)second).hasMajorSecond)))) {
			
			((ChordState)second).secondAssigned = true;
			if (((ChordState)second).isAvailable(13, (((ChordState)second).minorSecondUsed), (((ChordState)second).hasMinorSecond))) {
				((ChordState)second).degreeBySemitone[1] = 2;
				((ChordState)second).minorSecondUsed = true;
				additions.add("b2");
			}
			else if (((ChordState)second).isAvailable(14, (((ChordState)second).majorSecondUsed), (((ChordState)second).hasMajorSecond))) {
				((ChordState)second).degreeBySemitone[2] = 2;
				((ChordState)second).majorSecondUsed = true;
				additions.add("2");
			}
		}
		
		// The collectors are run again because each one's guards read flags that the others set.
		// For example, a sixth deferred on the first pass because a seventh existed can be named
		// once an eleventh or thirteenth is assigned.
		collectNinths(additions);
		collectElevenths(additions);
		collectThirteenths(additions);
		collectSixths(additions);
		collectSevenths(additions);
		collectNinths(additions);
		collectElevenths(additions);
		collectThirteenths(additions);

		// The Ordering is created once per factory and reused for later variations.
		if (((Ordering)third)==null) {
			third=new Ordering(20);
		}
		
		Collections.sort(
			additions, 
			(Ordering)third);
		
		String defaultVariationAdds = "";
		
		int cntAddGrads = 0;
		for (String aGrad : additions) {
			// A lower extension is dropped when a higher candidate exists, since the higher number
			// implies it: "7" is hidden by 9, 11 or 13, "9" by 11 or 13, and "11" by 13.
			if ("7".equals(aGrad)
				&& (((ChordState)second).hasNinthCandidate()
					|| ((ChordState)second).hasEleventhCandidate()
					|| ((ChordState)second).hasThirteenthCandidate())) {
				
				continue;
			}
			
			if ("9".equals(aGrad)
				&& (((ChordState)second).hasEleventhCandidate()
					|| ((ChordState)second).hasThirteenthCandidate())) {
				
				continue;
			}
			
			if ("11".equals(aGrad)
				&& ((ChordState)second).hasThirteenthCandidate()) {
				
				continue;
			}
			
			// The counter counts every kept item, add items included, so a slash goes before each
			// non-add item except the very first kept one. For example, "6" then "9" gives "6/9".
			if (cntAddGrads++ 
				> 0 && !aGrad.startsWith("add")) {
				firstOutAdditions += "/";
			}
			
			if (aGrad.startsWith("add")) {
				// The first add item keeps its prefix, and later ones are joined by commas without
				// it, so "add9" and "add11" become "add9,11".
				defaultVariationAdds = defaultVariationAdds.isEmpty()
					? defaultVariationAdds + aGrad 
					: Strings2.concat3(
						defaultVariationAdds, 
						",", 
						aGrad.substring("add".length()));
			}
			else {
				firstOutAdditions += aGrad;
			}
		}
		
		// A slash follows "maj7" only when it ends in a digit and additions exist, for example
		// "maj7/6"; "maj" joins directly, as in "maj9".
		String name =
			(!sevenForMajor.isEmpty()
				? StringFormat2.concat(
					sevenForMajor,
					Character.isDigit(
						sevenForMajor.charAt(
							sevenForMajor.length()-1))
								&& !additions.isEmpty() 
					? "/" 
					: "",
					firstOutAdditions,
					"")
				: firstOutAdditions);
		
		// A sus suffix goes after the extensions ("7sus"), while other suffixes go before them
		// ("m7"); add items always come last.
		if (rootFix.startsWith("sus")) {
			name = Strings2.concat3(name, rootFix, defaultVariationAdds);
		}
		else {
			name =
				Strings2.concat3(
					rootFix,
					name,
					defaultVariationAdds);
		}
		
		// A tritone or minor sixth still unused at this point also counts as an altered fifth.
		if (((ChordState)second).isAvailable(
				18, 
				(((ChordState)second).tritoneUsed), 
				(((ChordState)second).hasTritone))
			|| ((ChordState)second).isMinorSixthAvailable()) {
			
			((ChordState)second).fifthAltered = true;
		}
		
		// The third counts as present if it was assigned or a minor or major third is still free.
		boolean mayAdd3 = ((ChordState)second).thirdAssigned 
			|| ((ChordState)second).isAvailable(
				15, 
				(((ChordState)second).minorThirdUsed), 
				(((ChordState)second).hasMinorThird))
			|| ((ChordState)second).isAvailable(
				16, 
				(((ChordState)second).majorThirdUsed), 
				(((ChordState)second).hasMajorThird));
		
		// true when the name has to be marked with "no5"
		boolean mayAdd5 =
			!((ChordState)second).hasFifthCandidate() 
			
				&& !((ChordState)second).sixthAssigned 
				&& !((ChordState)second).seventhAssigned 
				&& !((ChordState)second).ninthAssigned 
				&& !((ChordState)second).eleventhAssigned 
				&& !((ChordState)second).thirteenthAssigned;
			
		String deviationAdds = null;
		if (!mayAdd3
			|| mayAdd5
			|| ((ChordState)second).fifthAltered) {
			// The bracket opens with "no3" when the third is missing, a comma separates it from a
			// following fifth mark, and it always closes. For example, with no third and no fifth
			// the result is "(no3,no5)".
			deviationAdds = 
				(!mayAdd3
					? "(no3"
					: "(");
			if (!mayAdd3
				&& (mayAdd5 || ((ChordState)second).fifthAltered)) {
				deviationAdds = 
					deviationAdds.concat(
						",");
			}
			if (mayAdd5) {
				deviationAdds = 
					deviationAdds.concat(
						"no5");
			}
			else if (((ChordState)second).fifthAltered) {
				if (((ChordState)second).hasTritone) {
					((ChordState)second).degreeBySemitone[6] = 
						5;
					((ChordState)second).tritoneUsed = 
						true;
					deviationAdds = 
						deviationAdds.concat(
							"b5");
				}
				else if (((ChordState)second).hasMinorSixth) {
					
					((ChordState)second).assignMinorSixth(5);	
					deviationAdds =
						deviationAdds.concat(
							"#5");
				}
			}
			deviationAdds =
				deviationAdds.concat(")");
		}
		
		if (deviationAdds!=null) {
			name = name.concat(
				deviationAdds);
		}
		
		// A name starting with an accidental is wrapped in parentheses. If it already ends in a
		// bracket, the inner "(" becomes a comma, so "b9(no3)" turns into "(b9,no3)".
		if (name.startsWith("b") 
			|| name.startsWith("#")) {
			
			if (name.endsWith(")")) {
				name = Strings2.concat(
					"(", 
					name.replace("(", ","));
			}
			else {
				name = Strings2.concat(
					"(", 
					name, 
					")");
			}
		}
		
		// Every tone must have been given a role by now, otherwise the variation is rejected with
		// the name and state in the message.
		if (!((ChordState)second).isComplete()) {
			throw 
				new RuntimeException(
					"Can't build VariationName. Not used complete " + name + ": " + second);
		}
		
		// Index 0 is the root, degree 1; each later entry takes the second-octave degree or the
		// degree stored for its semitone. Any entry below 1 means a tone was never assigned, and
		// the method throws.
		if ((((ChordState)second).degrees) == null) {
			if (((ChordState)second).isComplete()) {
				(((ChordState)second).degrees) = new int[(((ChordState)second).tones.length+1)];
				(((ChordState)second).degrees)[0] = 1;
				for (int i=1;i<(((ChordState)second).degrees).length;i++) {
					int tone = (((ChordState)second).tones[i-1]);
					int n = 
						NoteNames.
							toSemitone(tone);
					
					int val =
						(((ChordState)second).secondOctaveTones.
							contains(tone))
							
								? ChordState.secondOctaveDegree(tone)
								: (((ChordState)second).degreeBySemitone[n]);
					
					(((ChordState)second).degrees)[i] = val;
				}
				
				for (int i=0;i<(((ChordState)second).degrees).length;i++) {
					if ((((ChordState)second).degrees)[i]<1) {
						throw 
							new RuntimeException(
								"Degree not set " 
									+ i + ": " 
									+ second);
					}
				}
			}
			else {
				MiscHelper.
					throwRuntime(
						"Can't get degrees. Not used complete: "
							+ second);
				return null;
			}
		}
		
		return new Variation(
			name, 
			cause, 
			(((ChordState)second).degrees));
	}
	
	@Override
	public void onNoChordChosen() {

	}
	
	/**
	 * Needs first to hold the 11-slot array from the int constructor. It resets the slots, fills a
	 * map sorted by an alphanumeric comparator and clears second afterwards, so the map is owned
	 * by the caller only.
	 */
	public TreeMap<String, Variation> buildVariationMap() {
		
		second=
			new TreeMap<String, Variation>(
				new AlphanumericComparator(true));
		
		// A separate instance does the naming because createVariation overwrites first, second and
		// third, which here hold the slots, the map and the current variation.
		VariationBuilder variationFactory = 
			new VariationBuilder(1, false);
		
		ArrayUtil.reset((int[])first);
		fillVariations(variationFactory, 0);
		TreeMap<String, Variation> variations =
			(TreeMap<String, Variation>)second;
		
		second=null;
		return variations;
	}
	
	/**
	 * Expects first to hold the ChordChooser and second the Fretboard, as in the picker role. A
	 * named item already on that string becomes the instrument's current chord before the chooser
	 * opens for the fretboard's tuning.
	 */
	public void selectChord(int iStringNr) {
		NamedItem namedItem = 
			((Fretboard)second).get(iStringNr);
		
		if (namedItem != null) {
			String chordName = namedItem.getName();
			
			AppContext.getInstrument()
				.setChord(new ChordDef(chordName));
		}
		((ChordChooser)first).startChoose(
			((Fretboard)second).getTuning(),
			true, iStringNr, null);
	}
	
	/**
	 * Uses two passes, one to size the array and one to copy, and keeps slot order while skipping
	 * values of 0 or less. For example, slots -1, 2, 3 and -1 give {2, 3}.
	 */
	public int[] getNonZeroTones() {
		int[] causes =
			(int[])first;
		int offset = 0;
		for (int i=0;i<11;i++) {
			if (causes[i]>0) {
				offset++;
			}
		}
		int[] tones =
			new int[offset];
		offset=0;
		for (int i=0;i<11;i++) {
			if (causes[i]>0) {
				tones[offset++]=
					causes[i];
			}
		}
		return tones;
	}
	
	public VariationBuilder(int kind) {
		this.kind=kind;
		// Every kind gets 11 tone slots for fillVariations and getNonZeroTones.
		first = new int[11];
	}
	
	/**
	 * Sets no fields, leaving first, second and third null, which is the state createVariation
	 * expects when it sets up its Ordering on first use.
	 */
	public VariationBuilder(int init, boolean leaveUntouched) {
		kind=init;
	}

	/**
	 * Kind 3 is the picker role; the ChordChooser is given this instance, and its choices return
	 * through the ChordPicker methods above.
	 */
	public VariationBuilder(final VirtualInstrumentActivity aContext) {
		kind=3;
		third = aContext;
		first = 
			new ChordChooser(
				aContext, 
				this);
		
	}

}
