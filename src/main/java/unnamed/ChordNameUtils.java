/*
 * Splits chord names into a root, a suffix and an optional slash bass, and rebuilds them in
 * another notation or spelling through NoteNotation; two helpers read Android XML attributes. A
 * slash counts as a bass separator only when the text after the last slash is a known note;
 * otherwise the rest of the name stays in the suffix. parseChord, toStandardName and
 * normalizeNotation repeat that split and fall back to the root as bass, so a chord without a
 * valid slash gets equal root and bass.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public abstract class ChordNameUtils {
	/**
	 * Returns name unchanged when style is null or no root is found. Example: for Am7/G the base
	 * is m7/G, the bass G is converted by a recursive call and appended after m7/, then root A is
	 * looked up in the map for the style; a missing entry keeps the western root.
	 */
	public static String convertNotation(String name, NotationStyle style, boolean useUpperCaseRoot) {
		if (style != null) {
			int rootLength = NoteNotation.getRootLength(name);
			if (rootLength > 0) {
				String base = name.substring(rootLength);
				int slashIndex = base.indexOf(ChordDef.SLASH.charValue());

				// the bass note after the slash is converted as well
				if (slashIndex >= 0) {
					base = Utils.concatStrings(base.substring(0, slashIndex + 1), convertNotation(base.substring(slashIndex + 1), style, useUpperCaseRoot));
				}

				String rootName = NoteNotation.toWesternName(name.substring(0, rootLength));
				String mappedName = null;

				if (style == NotationStyle.SOLFEGE) {
					mappedName = (String) NoteNotation.solfegeNames.get(rootName);
				} else if (style == NotationStyle.NASHVILLE) {
					mappedName = (String) NoteNotation.nashvilleNumbers.get(rootName);
				} else if (style == NotationStyle.WESTERN) {
					mappedName = (String) NoteNotation.westernNames.get(rootName);
				}

				if (mappedName != null) {
					rootName = mappedName;
				}

				// Upper-cases the leading part that stripAccidentals returns and keeps the rest of
				// rootName from that length on.
				if (useUpperCaseRoot && StringUtils.isNotBlank(rootName)) {
					String accidentals = NoteNotation.stripAccidentals(rootName);
					rootName = Utils.concatStrings(accidentals.toUpperCase(), rootName.substring(accidentals.length()));
				}

				name = Utils.concatStrings(rootName, base);
			}
		}
		return name;
	}

	/**
	 * Returns an empty string, not null, when no root is recognized.
	 */
	public static String getRootName(String chordName) {
		int noteLength = NoteNotation.getRootLength(chordName);

		if (noteLength > 0) {
			return chordName.substring(0, noteLength);
		} else {
			return "";
		}
	}

	public static ChordDef parseChord(String chordName) {
		int chordRoot = NoteNotation.getNoteNumberOf(getRootName(chordName));
		String suffix = getChordSuffix(chordName);

		int slashIndex = chordName.lastIndexOf(ChordDef.SLASH.charValue());
		if (slashIndex < 0 || !NoteNotation.isKnownNote(chordName.substring(slashIndex + 1))) {
			slashIndex = -1;
		}

		String bassName;
		if (slashIndex >= 0) {
			bassName = chordName.substring(slashIndex + 1);
		} else {
			bassName = getRootName(chordName);
		}

		int bassNote = NoteNotation.getNoteNumberOf(bassName);

		return new ChordDef(suffix, chordRoot, bassNote);
	}

	/**
	 * A custom name wins; otherwise the first entry of getToneNames stands as the bass after the
	 * slash.
	 */
	public static String toDisplayName(ChordDef chord) {
		String customName = chord.customName;
		if (customName != null) {
			return customName;
		}

		String tonesName = Utils.concatStrings(NoteNotation.toDisplayName(chord.baseName), chord.variationName);
		return chord.hasBass() ? StringFormat2.concat(tonesName, "/", NoteNotation.toDisplayName(chord.getToneNames()[0])) : tonesName;
	}

	/**
	 * Blank input comes back as is. The bass is appended only when its text differs from the root
	 * text, so a slash repeating the root's own spelling is dropped.
	 */
	public static String toStandardName(String chordName) {
		if (StringUtils.isBlank(chordName)) return chordName;

		String chordRoot = getRootName(chordName);
		String chordSuffix = getChordSuffix(chordName);

		int slashIndex = chordName.lastIndexOf(ChordDef.SLASH.charValue());
		if (slashIndex < 0 || !NoteNotation.isKnownNote(chordName.substring(slashIndex + 1))) {
			slashIndex = -1;
		}

		String bassNoteName;

		if (slashIndex >= 0) {
			bassNoteName = chordName.substring(slashIndex + 1);
		} else {
			bassNoteName = getRootName(chordName);
		}

		String displayName = Utils.concatStrings(NoteNotation.toDisplayName(chordRoot), chordSuffix);

		if (chordRoot.equals(bassNoteName)) {
			return displayName;
		}

		String bassDisplayName = NoteNotation.toDisplayName(bassNoteName);
		return displayName + ChordDef.SLASH + bassDisplayName;
	}

	/**
	 * Unlike toStandardName, this compares note numbers rather than text, so spellings that
	 * getNoteNumberOf maps to one number drop the bass, and both notes are respelled by
	 * getNoteName.
	 */
	public static String normalizeNotation(String chordName) {
		if (StringUtils.isBlank(chordName)) return chordName;

		int chordRootNote = NoteNotation.getNoteNumberOf(getRootName(chordName));
		int bassRootNote;
		String suffix = getChordSuffix(chordName);

		int slashIndex = chordName.lastIndexOf(ChordDef.SLASH.charValue());
		if (slashIndex < 0 || !NoteNotation.isKnownNote(chordName.substring(slashIndex + 1))) {
			slashIndex = -1;
		}

		String bassName;

		if (slashIndex >= 0) {
			bassName = chordName.substring(slashIndex + 1);
		} else {
			bassName = getRootName(chordName);
		}

		bassRootNote = NoteNotation.getNoteNumberOf(bassName);

		String normalizedName = Utils.concatStrings(NoteNotation.getNoteName(chordRootNote), suffix);

		if (chordRootNote == bassRootNote) {
			return normalizedName;
		}

		String bassNameResult = NoteNotation.getNoteName(bassRootNote);
		return normalizedName + ChordDef.SLASH + bassNameResult;
	}

	/**
	 * Returns null when the attribute is absent from the android namespace, so the TypedArray is
	 * not read at all.
	 */
	public static String getOptionalString(TypedArray typedArray, XmlPullParser pullParser, String attrName, int index) {
		if (!hasAttribute(pullParser, attrName)) {
			return null;
		}
		return typedArray.getString(index);
	}

	/**
	 * Example: for Am7/G the root length is 1 and the last slash, at index 3, ends the suffix,
	 * giving m7, provided G is a known note. An unknown note after the slash sets slashIndex to
	 * -1, which is below the root length, so the whole rest is returned.
	 */
	public static String getChordSuffix(String name) {
		int noteLength = NoteNotation.getRootLength(name);

		if (noteLength > 0) {
			int slashIndex = name.lastIndexOf(ChordDef.SLASH.charValue());

			if (slashIndex < 0 || !NoteNotation.isKnownNote(name.substring(slashIndex + 1))) {
				slashIndex = -1;
			}

			if (slashIndex < noteLength) {
				return name.substring(noteLength);
			} else {
				return name.substring(noteLength, slashIndex);
			}
		} else {
			return "";
		}
	}

	public static boolean hasAttribute(XmlPullParser xmlPullParser, String attrName) {
		return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
	}

	/**
	 * Without a theme the attributes are resolved through Resources alone; with one,
	 * obtainStyledAttributes is called with no default style attribute or style resource.
	 */
	public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] iArr) {
		if (theme == null) {
			return resources.obtainAttributes(attributeSet, iArr);
		}
		return theme.obtainStyledAttributes(attributeSet, iArr, 0, 0);
	}
}
