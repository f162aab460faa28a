/*
 * Translates note names between Western letters, Solfege syllables and Nashville digits, and
 * measures note roots at the start of longer strings. A static initializer fills shared lookup
 * maps and sets once, when the class loads. The conversion methods then read these tables together
 * with the global notation settings in AppModels.appModel, so the same input can give a different
 * result after the notation changes. toWesternName normalises input, the display methods render
 * names for the current style, and getRootLength relies on matchRootLength to count a root and its
 * accidentals.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public abstract class NoteNotation {

	/**
	 * Cache for getDisplayNames, valid only for the style and Solfege flag held in the next two
	 * fields.
	 */
	public static String[] localizedNoteNames;
	private static NotationStyle localizedStyle;
	private static boolean localizedSolfege;
	public static final String[] sourceNames = NoteNames.names;
	/** The major scale's degree numerals by semitone from its root, empty between them. */
	public static final String[] SOURCE_NAMES = { "I", "", "II", "", "III", "IV", "", "V", "", "VI", "", "VII" };
	/**
	 * Looked up by Western name to get the Solfege form; each bare syllable is also a key for
	 * itself. Raw types: keys and values are Strings and are cast on read.
	 */
	public static final HashMap solfegeNames = new HashMap();
	/**
	 * Looked up by Western name to get the Nashville digit; each bare digit is also a key for
	 * itself.
	 */
	public static final HashMap nashvilleNumbers = new HashMap();

	/**
	 * Maps Western, Solfege and Nashville note names, with their accidentals,
	 * to Western note names.
	 */
	public static final HashMap westernNames = new HashMap();
	/**
	 * Holds only bare letters, bare syllables and "H", never accidental forms.
	 */
	public static final HashSet westernSet = new HashSet();
	public static String[] spareNames;
	public static String[] altNames;
	/**
	 * Root prefixes that matchRootLength accepts: the letters, the syllables in given and upper
	 * case, "Sol", "SOL" and "H"; accidentals are read separately there.
	 */
	public static final HashSet validNoteNames = new HashSet();

	/**
	 * These three arrays are read by the same index, so entry i of each must name the same note.
	 */
	public static final String[] westernNoteLetters = new String[] { "C", "D",
			"E", "F", "G", "A", "B" };

	public static final String[] solfegeSyllables = new String[] { "Do", "Re",
			"Mi", "Fa", "So", "La", "Si" };

	public static final String[] nashvilleDigits = new String[] { "1", "2",
			"3", "4", "5", "6", "7" };

	/**
	 * Solfege name of G that is also accepted next to the short form "So".
	 */
	public static final String solSyllable = "Sol";

	/**
	 * Fills the lookup maps for every note with all its accidentals.
	 */
	static {
		// Each pass fills all three maps for one note; index 4 pairs "G", "So" and "5", which the
		// "Sol" entries after the loop reuse.
		for (int i = 0; i < westernNoteLetters.length; i++) {

			nashvilleNumbers.put(westernNoteLetters[i], nashvilleDigits[i]);
			Helpers.putConcat(nashvilleDigits[i], "#", nashvilleNumbers,
					Utils.concatStrings(westernNoteLetters[i], "#"));

			Helpers.putConcat(nashvilleDigits[i], "##", nashvilleNumbers,
					Utils.concatStrings(westernNoteLetters[i], "##"));

			Helpers.putConcat(nashvilleDigits[i], "###", nashvilleNumbers,
					Utils.concatStrings(westernNoteLetters[i], "###"));

			Helpers.putConcat(nashvilleDigits[i], "b", nashvilleNumbers,
					Utils.concatStrings(westernNoteLetters[i], "b"));

			Helpers.putConcat(nashvilleDigits[i], "bb", nashvilleNumbers,
					Utils.concatStrings(westernNoteLetters[i], "bb"));
			Helpers.putConcat(nashvilleDigits[i], "bbb", nashvilleNumbers,
					Utils.concatStrings(westernNoteLetters[i], "bbb"));

			nashvilleNumbers.put(nashvilleDigits[i], nashvilleDigits[i]);
			solfegeNames.put(westernNoteLetters[i], solfegeSyllables[i]);
			Helpers.putConcat(solfegeSyllables[i], "#", solfegeNames,
					Utils.concatStrings(westernNoteLetters[i], "#"));

			Helpers.putConcat(solfegeSyllables[i], "##", solfegeNames,
					Utils.concatStrings(westernNoteLetters[i], "##"));
			Helpers.putConcat(solfegeSyllables[i], "###", solfegeNames,
					Utils.concatStrings(westernNoteLetters[i], "###"));
			Helpers.putConcat(solfegeSyllables[i], "b", solfegeNames,
					Utils.concatStrings(westernNoteLetters[i], "b"));
			Helpers.putConcat(solfegeSyllables[i], "bb", solfegeNames,
					Utils.concatStrings(westernNoteLetters[i], "bb"));
			Helpers.putConcat(solfegeSyllables[i], "bbb", solfegeNames,
					Utils.concatStrings(westernNoteLetters[i], "bbb"));
			solfegeNames.put(solfegeSyllables[i], solfegeSyllables[i]);

			westernNames.put(nashvilleDigits[i], westernNoteLetters[i]);
			Helpers.putConcat(westernNoteLetters[i], "#", westernNames,
					Utils.concatStrings(nashvilleDigits[i], "#"));
			Helpers.putConcat(westernNoteLetters[i], "##", westernNames,
					Utils.concatStrings(nashvilleDigits[i], "##"));
			Helpers.putConcat(westernNoteLetters[i], "###", westernNames,
					Utils.concatStrings(nashvilleDigits[i], "###"));
			Helpers.putConcat(westernNoteLetters[i], "b", westernNames,
					Utils.concatStrings(nashvilleDigits[i], "b"));
			Helpers.putConcat(westernNoteLetters[i], "bb", westernNames,
					Utils.concatStrings(nashvilleDigits[i], "bb"));
			Helpers.putConcat(westernNoteLetters[i], "bbb", westernNames,
					Utils.concatStrings(nashvilleDigits[i], "bbb"));

			// Solfege input with up to three sharps or flats resolves to the letter with the same
			// suffix, e.g. "Re#" to "D#" and "Sib" to "Bb".
			westernNames.put(solfegeSyllables[i], westernNoteLetters[i]);
			westernNames.put(solfegeSyllables[i] + "#",
					westernNoteLetters[i] + "#");
			westernNames.put(solfegeSyllables[i] + "##",
					westernNoteLetters[i] + "##");
			westernNames.put(solfegeSyllables[i] + "###",
					westernNoteLetters[i] + "###");
			westernNames.put(solfegeSyllables[i] + "b",
					westernNoteLetters[i] + "b");
			westernNames.put(solfegeSyllables[i] + "bb",
					westernNoteLetters[i] + "bb");
			westernNames.put(solfegeSyllables[i] + "bbb",
					westernNoteLetters[i] + "bbb");
			// Uppercase Solfege names are accepted as well.
			westernNames.put(solfegeSyllables[i].toUpperCase(),
					westernNoteLetters[i]);
			westernNames.put(
					solfegeSyllables[i].toUpperCase() + "#",
					westernNoteLetters[i] + "#");
			westernNames.put(
					solfegeSyllables[i].toUpperCase() + "##",
					westernNoteLetters[i] + "##");
			westernNames.put(
					solfegeSyllables[i].toUpperCase() + "###",
					westernNoteLetters[i] + "###");
			westernNames.put(
					solfegeSyllables[i].toUpperCase() + "b",
					westernNoteLetters[i] + "b");
			westernNames.put(
					solfegeSyllables[i].toUpperCase() + "bb",
					westernNoteLetters[i] + "bb");
			Helpers.putConcat(westernNoteLetters[i], "bbb", westernNames,
					solfegeSyllables[i].toUpperCase() + "bbb");
			// Letters map to themselves, so toWesternName returns them unchanged and isKnownNote
			// accepts them.
			westernNames.put(westernNoteLetters[i], westernNoteLetters[i]);
			Helpers.putConcat(westernNoteLetters[i], "#", westernNames,
					Utils.concatStrings(westernNoteLetters[i], "#"));
			Helpers.putConcat(westernNoteLetters[i], "##", westernNames,
					Utils.concatStrings(westernNoteLetters[i], "##"));
			Helpers.putConcat(westernNoteLetters[i], "###", westernNames,
					Utils.concatStrings(westernNoteLetters[i], "###"));
			Helpers.putConcat(westernNoteLetters[i], "b", westernNames,
					Utils.concatStrings(westernNoteLetters[i], "b"));

			Helpers.putConcat(westernNoteLetters[i], "bb", westernNames,
					Utils.concatStrings(westernNoteLetters[i], "bb"));
			Helpers.putConcat(westernNoteLetters[i], "bbb", westernNames,
					Utils.concatStrings(westernNoteLetters[i], "bbb"));
			westernSet.add(westernNoteLetters[i]);
			westernSet.add(solfegeSyllables[i]);
			validNoteNames.add(westernNoteLetters[i]);
			validNoteNames.add(solfegeSyllables[i]);
			validNoteNames.add(solfegeSyllables[i].toUpperCase());
		}
		// "Sol" is a second spelling of index 4, so "Sol" and "SOL" resolve to "G" just as "So"
		// does.
		westernNames.put(solSyllable, westernNoteLetters[4]);
		westernNames.put(solSyllable.toUpperCase(), westernNoteLetters[4]);
		Helpers.putConcat(westernNoteLetters[4], "b", westernNames,
				solSyllable + "b");

		Helpers.putConcat(westernNoteLetters[4], "b", westernNames,
				solSyllable.toUpperCase() + "b");
		Helpers.putConcat(westernNoteLetters[4], "#", westernNames,
				solSyllable + "#");
		Helpers.putConcat(westernNoteLetters[4], "#", westernNames,
				solSyllable.toUpperCase() + "#");
		Helpers.putConcat(westernNoteLetters[4], "bb",
				westernNames,
				solSyllable + "bb");
		Helpers.putConcat(westernNoteLetters[4], "bb",
				westernNames, solSyllable.toUpperCase() + "bb");
		Helpers.putConcat(westernNoteLetters[4], "##",
				westernNames,
				solSyllable + "##");
		Helpers.putConcat(westernNoteLetters[4], "##",
				westernNames, solSyllable.toUpperCase() + "##");
		Helpers.putConcat(westernNoteLetters[4], "bbb",
				westernNames,
				solSyllable + "bbb");
		Helpers.putConcat(westernNoteLetters[4], "bbb",
				westernNames, solSyllable.toUpperCase() + "bbb");
		Helpers.putConcat(westernNoteLetters[4], "###",
				westernNames,
				solSyllable + "###");
		Helpers.putConcat(westernNoteLetters[4], "###",
				westernNames, solSyllable.toUpperCase() + "###");
		validNoteNames.add(solSyllable);
		validNoteNames.add(solSyllable.toUpperCase());

		// "H" goes into the sets only; no put here uses it as a key, so toWesternName leaves it
		// unchanged.
		westernSet.add("H");
		validNoteNames.add("H");

	}

	/**
	 * Falls back to the input when there is no entry: "Mi" gives "E", "X" stays "X".
	 */
	public static String toWesternName(String h) {
		String n = (String) westernNames.get(h);
		if (n != null) {
			return n;
		} else {
			return h;
		}
	}

	/**
	 * The Nashville lookup replaces the Solfege result whenever the style is NASHVILLE, so
	 * Nashville wins if both apply; a failed lookup returns the input.
	 */
	public static String toDisplayName(String n) {
		String s = (AppModels.appModel.isSolfege()) ? (String) solfegeNames.get(n)
				: n;
		s = (AppModels.appModel.notationStyle == NotationStyle.NASHVILLE) ? (String) nashvilleNumbers
				.get(n)
				: s;

		return s == null ? n : s;
	}

	/**
	 * Null gives null; in WESTERN style the very same array is returned, so changes to it change
	 * the input, while other styles get a new array.
	 */
	public static String[] toDisplayNames(String[] notes) {
		if (notes == null) {
			return null;
		} else if (AppModels.appModel.notationStyle == NotationStyle.WESTERN) {
			return notes;
		} else {
			String[] names = new String[notes.length];
			for (int i = 0; i < names.length; i++) {

				names[i] = toDisplayName(notes[i]);

			}
			return names;
		}
	}

	public static int getNoteValue(int baseNote, String notesep) {
		// In scale degree mode baseNote is ignored and the 1-based letter position is returned;
		// otherwise the parsed note number is combined with baseNote.
		return App.getOptions().scaleDegreeMode ? getWesternIndex(notesep)
				: NoteNames.toValue(baseNote,
						NoteNotation.getNoteNumberOf(notesep));
	}

	/**
	 * Returns the 1-based position of the note's Western letter, or -1.
	 */
	public static int getWesternIndex(String notesep) {
		int idx;
		if (!StringUtils.isBlank(notesep)) {
			String t;
			if (AppModels.appModel.notationStyle == NotationStyle.WESTERN) {
				t = notesep;
			} else {
				t = toWesternName(notesep);
			}
			// Only the first character counts, so accidentals are ignored: "F#", "Fb" and, in
			// Solfege style, "Fa#" (via "F#") all give 4. In WESTERN style "Re" is not converted
			// and gives -1.
			t = String.valueOf(t.charAt(0));
			idx = ArrayUtil.indexOf(westernNoteLetters, t);

			idx = idx >= 0 ? idx + 1 : -1;
		} else {
			idx = -1;
		}
		return idx;
	}

	public static int getRootLength(String w) {
		if (StringUtils.isNotBlank(w)) {
			// Two characters are tried first, so "Dom7" gives 2 for "Do" rather than stopping
			// after "D". "C#m" has no two-character root, so "C" matches and the scan over '#'
			// gives 2.
			Integer m = matchRootLength(2, w);
			if (m == null) {
				m = matchRootLength(1, w);
			}
			if (m != null) {
				return m.intValue();
			}
		}
		return -1;
	}

	public static Integer matchRootLength(int rootLength, String w) {

		int idx;
		// "Sol" is tested before the prefix lookup, because "So" alone is valid and would leave
		// the "l" out: "Sol#" gives 4, where the prefix route stops at 2.
		if (rootLength == 2 && w.length() >= solSyllable.length()
				&& (w.startsWith(solSyllable) || w
						.startsWith(solSyllable.toUpperCase()))) {
			for (idx = solSyllable.length(); idx < w.length(); idx++) {
				char accidental = w.charAt(idx);
				if (accidental != '#' && accidental != 'b') {
					break;
				}
			}
			return Integer.valueOf(idx);
		}

		String src;
		if (w.length() >= rootLength) {

			src = w.substring(0, rootLength);
		} else
			return null;

		if (validNoteNames.contains(src)) {
			if (w.length() > rootLength) {

				// Only ASCII '#' and 'b' extend the root; the Unicode sharp and flat signs end the
				// scan.
				for (idx = rootLength; idx < w.length(); idx++) {
					char accidental = w.charAt(idx);
					if (accidental != '#' && accidental != 'b') {
						break;
					}
				}
				rootLength = idx;
				return Integer.valueOf(rootLength);
			}
			return Integer.valueOf(rootLength);
		}

		// Null means no valid name at this length, letting getRootLength try the shorter one.
		return null;
	}

	public static String getNoteName(int n) {
		return toDisplayName(NoteNames.nameOf(n));
	}

	public static String stripAccidentals(String s) {
		if (StringUtils.isBlank(s)) {
			return s;
		}
		// Trailing ASCII or Unicode sharps and flats are removed, but never the first character:
		// "Bb" gives "B", "F##" gives "F", "b" stays "b".
		int i = s.length();
		scan:
		while (i > 1) {

			char ch = s.charAt(i - 1);
			switch (ch) {
			case '#':
			case '♯':
			case 'b':
			case '♭':
				i--;
				break;
			default:
				break scan;
			}
		}
		return s.substring(0, i);
	}

	public static String[] getDisplayNames() {
		if (localizedNoteNames == null
				|| localizedStyle != AppModels.appModel.notationStyle
				|| localizedSolfege != AppModels.appModel.isSolfege()) {
			// Cached, and rebuilt when the notation style changes.
			localizedStyle = AppModels.appModel.notationStyle;
			localizedSolfege = AppModels.appModel.isSolfege();
			// The result is shared between calls, and ChordNames.rootNames needs at least 21
			// entries.
			localizedNoteNames = new String[21];
			for (int i = 0; i < 21; i++) {
				String n = ChordNames.rootNames[i];
				localizedNoteNames[i] = toDisplayName(n);
			}
		}
		return localizedNoteNames;
	}

	public static int getNoteNumberOf(String n) {
		// Converts any supported notation to Western before parsing, so "Re" and "2" are both
		// parsed as "D".
		return NoteNames.parseNumber(toWesternName(n), true);
	}

	public static boolean isKnownNote(String n) {
		// A name is known if either map has it as a key, in whichever notation it is written.
		return westernNames.keySet().contains(n)
				|| solfegeNames.keySet().contains(n);
	}

	/**
	 * Converts a Solfege or Nashville chord back to Western. In Solfege mode the first two
	 * characters are the root, so "ReM7" becomes "DM7", and at least two characters are needed
	 * since substring(0, 2) throws. In Nashville style only the first character is looked up, so
	 * "4m" becomes "Fm".
	 */
	public static String toDisplayChord(String chordName) {
		if (StringUtils.isBlank(chordName)) {
			return chordName;
		}
		if (AppModels.appModel.isSolfege()) {
			return Utils.concatStrings(toWesternName(chordName.substring(0, 2)),
					chordName.substring(2));
		} else if (AppModels.appModel.notationStyle == NotationStyle.NASHVILLE) {
			return Utils.concatStrings(
					(String) westernNames.get(chordName.substring(0, 1)),
					chordName.substring(1));
		}
		return chordName;
	}

	/**
	 * Converts only the first character and keeps the rest as typed: Solfege turns "C#" into
	 * "Do#", Nashville turns "F#" into "4#".
	 */
	public static String toDisplayRoot(String note) {
		if (StringUtils.isBlank(note)) {
			return note;
		}
		if (AppModels.appModel.isSolfege()) {
			return Utils.concatStrings(toDisplayName(note.substring(0, 1)),
					note.substring(1));
		} else if (AppModels.appModel.notationStyle == NotationStyle.NASHVILLE) {
			return Utils.concatStrings(
					(String) nashvilleNumbers.get(note.substring(0, 1)),
					note.substring(1));
		}
		return note;
	}
}
