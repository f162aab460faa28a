/*
 * Models one chord as a root tone, a variation (a set of intervals above the root) and an optional
 * bass tone, together with the note names it is written with. The constructors parse chord names
 * such as a root, a variation and "/bass", or take the tones directly, and every path ends in
 * init. init normalizes the tones and clears the cached arrays: absolute tones, tone names, sorted
 * relative tones, chromatic intervals and degree names. The getters rebuild those caches on
 * demand, and the display methods read them to name tones, degrees and intervals, marking in red
 * the chord tones missing from a played set.
 */
package unnamed;

import de.ralribex.chords.model.Variation;

import java.io.Serializable;
import java.util.Arrays;

public final class ChordDef implements ToneSource, Serializable {
  /**
   * Marks a placeholder chord built with type 1; isNoChord treats any name starting with it as no
   * chord.
   */
  public static final String ASTERISK = String.valueOf('*');

  /**
   * Marks a placeholder chord built with any type other than 1.
   */
  public static final String HALF_BLOCK = String.valueOf('▄');

  public static final Character SLASH = '/';

  /** The shared "no chord" placeholder of a chord sheet, made on first use. */
  public static ChordDef noChord = null;

  /**
   * Root tone, always stored after NoteNames.wrapTone in init.
   */
  public int baseTone;

  public String baseName, bassName;

  /**
   * Equals baseTone when the chord has no bass, which is what hasBass checks for.
   */
  public int bassTone;

  /**
   * Lazy cache filled by getDegreeName, one label per entry of the absolute tones; init sets it to
   * null.
   */
  public String[] degreeNames;

  public String name;

  /**
   * When not null, getName returns it in place of the generated name; init does not touch it, so
   * it survives setChord and transpose.
   */
  public String customName;

  /**
   * Set to true by init when neither the given variation nor its name resolves; init never sets it
   * back to false.
   */
  public boolean unknownVariation;

  public Variation variation;

  /**
   * Lazy cache aligned index by index with tones: the bass name first when there is a bass, then
   * the root and the variation tones.
   */
  public String[] toneNames;

  /**
   * Lazy cache of semitone distances from the root for each absolute tone, read by getRelativeName
   * as an index into NoteNames.intervalNames.
   */
  public int[] chromaticTones;

  /**
   * Lazy cache of absolute tones: the bass (if any), then the root raised to at least the bass,
   * then the root plus each variation tone.
   */
  public int[] tones;

  /**
   * Lazy, sorted cache of 0, the bass interval and the variation intervals, searched by
   * getIntervalName.
   */
  public int[] relativeTones;

  public String variationName;

  /**
   * Builds a placeholder chord with no tones; the caches are set to empty arrays rather than null,
   * so the lazy getters return them without reading the variation.
   */
  public ChordDef(int type) {
    this.baseTone = 0;
    this.bassTone = 0;
    String symbol;
    if (type == 1) {
      symbol = ASTERISK;
    } else {
      symbol = HALF_BLOCK;
    }
    this.name = symbol;
    this.baseName = symbol;
    this.bassName = symbol;
    this.variationName = "";
    // The same empty array is shared by the variation and all three tone caches.
    int[] empty = ArrayUtil.EMPTY;
    this.variation = new Variation("", empty, empty);
    this.tones = empty;
    this.relativeTones = empty;
    this.chromaticTones = empty;
    this.degreeNames = this.toneNames = StringUtils.EMPTY_ARRAY;
  }

  /**
   * A null variation name is treated as the empty name, which ChordVariations maps to the default
   * variation.
   */
  public ChordDef(String variationName, int baseTone, int bassTone) {
    if (variationName == null) {
      variationName = "";
    }
    this.setChord(baseTone, ChordVariations.getVariation(variationName), variationName, bassTone);
  }

  public ChordDef(int baseTone, String variationName) {
    this.setChord(baseTone, ChordVariations.getVariation(variationName), variationName, baseTone);
  }

  /**
   * Passing the base name as text keeps its spelling: when the name generated from the tone number
   * differs (for example another spelling of the same tone), the given spelling plus the variation
   * name becomes the custom name.
   */
  public ChordDef(String baseName, Variation variation) {
    this(NoteNotation.getNoteNumberOf(baseName), variation, variation.getName());
    if (!this.baseName.equals(baseName)) {
      this.setCustomName(baseName + variation.getName());
    }
  }

  public ChordDef(int baseTone, Variation variation) {
    this(baseTone, variation, variation.getName());
  }

  public ChordDef(int baseTone, Variation variation, String variationName) {
    this.setChord(baseTone, variation, variationName, baseTone);
  }

  public ChordDef(int baseTone, Variation variation, String variationName, int bassTone) {
    this.setChord(baseTone, variation, variationName, bassTone);
  }

  /**
   * Copies tones, variation and custom name; the caches are rebuilt from scratch rather than
   * shared.
   */
  public ChordDef(ChordDef other) {
    this(other.baseTone, other.variation, other.variationName, other.bassTone);
    this.setCustomName(other.customName);
  }

  /**
   * Parses a chord name in the form root, variation, optional "/bass". For "C#m7/G": the root
   * takes 2 characters ("C#"), "m7/G" is not a variation, the last slash is at 4, the bass is "G",
   * and the variation becomes "m7". A null or empty name gives root index 0, no bass and the
   * default variation.
   */
  public ChordDef(String chordName) {
    boolean notEmpty = StringUtils.isNotEmpty(chordName);
    int bassIndex = -1;
    String bass = null;
    String variationPart;
    String root;
    int rootIndex;
    if (notEmpty) {
      // length of the root note including its accidentals
      int rootLength;
      if (StringUtils.isEmpty(chordName)) {
        rootLength = -1;
      } else if (chordName.length() != 1) {
        rootLength = 1;
        while (chordName.charAt(rootLength) == '#' || chordName.charAt(rootLength) == '\u266f') {
          rootLength++;
          if (chordName.length() <= rootLength) {
            break;
          }
        }
        if (rootLength == 1) {
          do {
            if (chordName.charAt(rootLength) != 'b' && chordName.charAt(rootLength) != '\u266d') {
              break;
            }
            rootLength++;
          } while (chordName.length() > rootLength);
        }
      } else {
        rootLength = 1;
      }
      // A lowercase root letter is accepted, so "am" parses to root "A" with variation "m".
      root = capitalize(chordName.substring(0, rootLength));
      rootIndex = NoteNames.getNoteIndex(root, true);
      if (chordName.length() > rootLength) {
        variationPart = chordName.substring(rootLength);
        // A bass is only looked for when the whole rest of the name is not itself a known
        // variation.
        if (ChordVariations.getVariation(variationPart) == null) {
          int slashIndex = chordName.lastIndexOf("/");
          if (slashIndex > 0) {
            int bassStart = slashIndex + 1;
            // The bass is one letter, optionally followed by a single sharp or flat; if no letter
            // follows the slash, the slash stays part of the variation text.
            if (bassStart < chordName.length() && Character.isLetter(chordName.charAt(bassStart))) {
              int bassEnd = slashIndex + 2;
              if (chordName.length() > bassEnd) {
                char accidental = chordName.charAt(bassEnd);
                if (accidental == '#' || accidental == '\u266f' || accidental == 'b' || accidental == '\u266d') {
                  bassEnd = slashIndex + 3;
                }
              }
              bass = capitalize(chordName.substring(bassStart, bassEnd));
              bassIndex = NoteNames.getNoteIndex(bass, true);
              variationPart = chordName.substring(rootLength, slashIndex);
            } else {
              variationPart = chordName.substring(rootLength);
            }
          } else {
            variationPart = chordName.substring(rootLength);
          }
        }
      } else {
        bassIndex = -1;
        variationPart = "";
      }
    } else {
      rootIndex = 0;
      bassIndex = -1;
      variationPart = "";
      root = null;
      bass = null;
    }

    Variation parsed = ChordVariations.getVariation(variationPart);
    // An unknown variation text falls back to the default variation, and its own name replaces the
    // parsed text.
    Variation resolved = parsed == null ? ChordVariations.getVariation("") : parsed;
    this.init(rootIndex, root, resolved, resolved.getName(), bassIndex, bass);
  }

  public static boolean hasAsteriskPrefix(String text) {
    return text != null && text.startsWith(ASTERISK);
  }

  /**
   * True only when the text starts with a root that NoteNotation.matchRootLength accepts (tried
   * with 1, then with 2) and the rest is a known variation; no bass part is parsed here.
   */
  public static boolean isValidChordName(String text) {
    if (StringUtils.isBlank(text)) {
      return false;
    }
    Integer rootLength = NoteNotation.matchRootLength(1, text);
    if (rootLength == null) {
      rootLength = NoteNotation.matchRootLength(2, text);
    }
    if (rootLength == null) {
      return false;
    }
    return ChordVariations.getVariation(text.substring(rootLength.intValue())) != null;
  }

  /**
   * Expects non-empty text, since the first character is read without a length check.
   */
  public static String capitalize(String text) {
    if (Character.isLowerCase(text.charAt(0))) {
      String first = text.substring(0, 1).toUpperCase();
      if (text.length() > 1) {
        return Utils.concatStrings(first, text.substring(1));
      }
      return first;
    }
    return text;
  }

  /**
   * Blank names are returned unchanged; others are parsed, shifted by the given steps and
   * formatted again.
   */
  public static String transposeChordName(String chordName, Integer steps) {
    if (StringUtils.isNotBlank(chordName)) {
      ChordDef chordDef = ChordNameUtils.parseChord(chordName);
      chordDef.transpose(steps);
      chordName = ChordNameUtils.toDisplayName(chordDef);
    }
    return chordName;
  }

  /**
   * Builds a new chord on another root while keeping the variation and the bass interval.
   */
  public final ChordDef withName(String newBaseName) {
    int newBaseTone = NoteNotation.getNoteNumberOf(newBaseName);
    // The bass keeps its distance from the root: base 0 and bass 4 with a new base tone of 2 gives
    // bass 6, which init then wraps.
    int newBassTone = (this.hasBass() ? this.bassTone - this.baseTone : 0) + newBaseTone;
    ChordDef chordDef = new ChordDef(newBaseTone, this.variation, this.variationName, newBassTone);
    // When the tone number maps back to another spelling, the given name, the variation name and
    // the bass part are kept as the custom name.
    if (!chordDef.baseName.equals(newBaseName)) {
      String bassSuffix;
      if (chordDef.hasBass()) {
        bassSuffix = SLASH + chordDef.bassName;
      } else {
        bassSuffix = "";
      }
      chordDef.setCustomName(newBaseName + this.variationName + bassSuffix);
    }
    return chordDef;
  }

  /**
   * Played tones are reduced to intervals 0..11 above the root before the search; a tone of 0 or
   * below is left as it is. The reduced tones are sorted in ascending order for the binary search.
   */
  public final String getHtmlDegrees(int[] playedTones) {
    StringBuilder builder = new StringBuilder();
    try {
      if (playedTones != null) {
        // Works on a copy, so the caller's array is left unchanged.
        playedTones = ArrayUtil.copyOf(playedTones);
        for (int i = 0; i < playedTones.length; i++) {
          int tone = playedTones[i];
          // With root 7, a played 2 becomes 14 here and then 7 below; a played 19 becomes 12 and
          // then 0.
          if (tone > 0 && tone < this.baseTone) {
            tone += 12;
            playedTones[i] = tone;
          }
          int shifted = playedTones[i];
          if (shifted > 0) {
            int relative = shifted - this.baseTone;
            playedTones[i] = relative;
            if (relative < 0) {
              relative += 12;
              playedTones[i] = relative;
            } else {
              playedTones[i] = relative % 12;
            }
          }
        }
        Arrays.sort(playedTones);
      }
      int base = this.baseTone;
      // getTones returns a copy, so reducing it to intervals below leaves the cached tones
      // untouched; the call also builds this.tones, which getDegreeLabel reads.
      int[] chordTones = this.getTones();
      for (int i = 0; i < chordTones.length; i++) {
        chordTones[i] = (chordTones[i] - base) % 12;
      }
      // With a bass, index 0 holds the bass and is skipped here; its label is appended at the end
      // after "+".
      for (int index = this.hasBass() ? 1 : 0; index < chordTones.length; index++) {
        int found;
        // With no played tones, every tone counts as found, so nothing is marked.
        if (playedTones != null) {
          found = ArrayUtil.binarySearch(playedTones, chordTones[index]);
        } else {
          found = 0;
        }
        // tones missing from the played ones are marked red
        if (found < 0) {
          builder.append("<span style='color: #FF0000'>");
        }
        builder.append(this.getDegreeLabel(index));
        if (found < 0) {
          builder.append("</span>");
        }
        if (index < chordTones.length - 1) {
          builder.append("-");
        }
      }
      if (this.hasBass()) {
        builder.append("+");
        builder.append(this.getDegreeLabel(0));
      }
    } catch (Exception e) {
      AppLog.getLogger().error(e);
    }
    return builder.toString();
  }

  /**
   * Returns the label for the first chord tone that NoteNames.isSameTone matches, or null when the
   * tone is not in the chord.
   */
  public final String getDegreeName(int tone) {
    int[] absoluteTones = this.getAbsoluteTones();
    int index = 0;
    for (int i = 0; i < absoluteTones.length; i++) {
      if (NoteNames.isSameTone(absoluteTones[i], tone)) {
        // The whole degree-name cache is filled on the first match, one label per absolute tone.
        if (this.degreeNames == null) {
          int[] allTones = this.getAbsoluteTones();
          this.degreeNames = new String[allTones.length];
          for (; index < allTones.length; index++) {
            this.degreeNames[index] = this.getDegreeLabel(index);
          }
        }
        return this.degreeNames[i];
      }
    }
    return null;
  }

  /**
   * Returns a quality letter plus degree (such as "m3" or "P5") for a chord tone, a label from
   * NoteNames.degreeLabels when the degree name cannot be read, or a single space for tones
   * outside the chord.
   */
  public final String getIntervalName(int tone) {
    int interval;
    // Adds octaves until the interval is not negative; the modulo below then brings it into 0..11.
    for (interval = tone - this.baseTone; interval < 0; interval += 12) {}
    int semitone = interval % 12;
    int position = 0;
    if (this.relativeTones == null) {
      int tonesLength = this.variation.getTonesLength();
      int index = 2;
      // Holds the root, the bass interval when there is a bass, and each variation interval, then
      // gets sorted for the binary search.
      this.relativeTones = new int[this.hasBass() ? tonesLength + 2 : tonesLength + 1];
      this.relativeTones[0] = 0;
      if (this.hasBass()) {
        int bassInterval = this.bassTone - this.baseTone;
        this.relativeTones[1] = bassInterval < 0 ? bassInterval + 12 : bassInterval;
      } else {
        index = 1;
      }
      for (int i = 0; i < this.variation.getTonesLength(); i++, index++) {
        this.relativeTones[index] = this.variation.getTone(i);
      }
      Arrays.sort(this.relativeTones);
    }
    int[] sorted = this.relativeTones;
    // Variation intervals above an octave (such as 14 for a ninth) are matched by trying the
    // semitone plus 12 as well.
    if (ArrayUtil.binarySearch(sorted, semitone) < 0) {
      semitone += 12;
      if (ArrayUtil.binarySearch(sorted, semitone) < 0) {
        semitone = -1;
      }
    }
    if (semitone >= 0) {
      String degreeName = this.getDegreeName(tone);
      String intervalName = null;
      parse:
      {
        if (!StringUtils.isBlank(degreeName)) {
          int accidentals = 0;
          // Counts leading flats as -1 and sharps as +1, so "b3" gives -1 and "##5" gives +2.
          for (; position < degreeName.length() && (degreeName.charAt(position) == 'b' || degreeName.charAt(position) == '#'); position++) {
            accidentals += degreeName.charAt(position) == 'b' ? -1 : 1;
          }
          int degree;
          try {
            degree = Integer.parseInt(degreeName.substring(position));
            if (degree < 1) {
              break parse;
            }
          } catch (NumberFormatException e) {
            break parse;
          }
          // Reduces compound degrees to 1..7, so 9 gives 2 and 11 gives 4.
          int simpleDegree = (degree - 1) % 7 + 1;
          String quality = "d";
          // For degrees 1, 4 and 5: -1 gives d, 0 gives P, +1 gives A. For the other degrees: -2
          // gives d, -1 gives m, 0 gives M, +1 gives A. Any other count falls back to the table
          // label, so "b9" gives "m9" and "#11" gives "A11".
          if (simpleDegree != 1 && simpleDegree != 4 && simpleDegree != 5) {
            if (accidentals != -2) {
              if (accidentals == -1) {
                quality = "m";
              } else if (accidentals == 0) {
                quality = "M";
              } else {
                if (accidentals != 1) {
                  break parse;
                }
                quality = "A";
              }
            }
          } else if (accidentals != -1) {
            if (accidentals == 0) {
              quality = "P";
            } else {
              if (accidentals != 1) {
                break parse;
              }
              quality = "A";
            }
          }
          intervalName = quality + degree;
        }
      }
      if (intervalName != null) {
        return intervalName;
      }
      return NoteNames.degreeLabels[semitone];
    }
    return " ";
  }

  /**
   * Returns the tone name at the index of the first matching absolute tone, or null.
   */
  public final String getToneName(int tone) {
    int[] absoluteTones = this.getAbsoluteTones();
    for (int i = 0; i < absoluteTones.length; i++) {
      if (NoteNames.isSameTone(absoluteTones[i], tone)) {
        return this.getToneNames()[i];
      }
    }
    return null;
  }

  /**
   * Two chords are equal only when root, variation name, bass and custom name all match.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ChordDef)) {
      return false;
    }
    ChordDef other = (ChordDef) o;
    if (this.baseTone != other.baseTone) {
      return false;
    }
    if (!ObjectUtil.isEqual(this.variationName, other.variationName)) {
      return false;
    }
    if (this.bassTone != other.bassTone) {
      return false;
    }
    return ObjectUtil.isEqual(this.customName, other.customName);
  }

  /**
   * Leaves out customName; equal chords still get equal hashes because every field used here also
   * takes part in equals.
   */
  @Override
  public final int hashCode() {
    int result = (this.baseTone * 31 + this.bassTone) * 31;
    return result + (this.variationName != null ? this.variationName.hashCode() : 0);
  }

  /**
   * Works like getHtmlDegrees but prints each tone's spelled name instead of its degree label.
   */
  public final String getFormattedHtmlNames(int[] playedTones) {
    StringBuilder builder = new StringBuilder();
    try {
      if (playedTones != null) {
        playedTones = ArrayUtil.copyOf(playedTones);
        for (int i = 0; i < playedTones.length; i++) {
          int tone = playedTones[i];
          if (tone > 0 && tone < this.baseTone) {
            tone += 12;
            playedTones[i] = tone;
          }
          int shifted = playedTones[i];
          if (shifted > 0) {
            int relative = shifted - this.baseTone;
            playedTones[i] = relative;
            if (relative < 0) {
              relative += 12;
              playedTones[i] = relative;
            } else {
              playedTones[i] = relative % 12;
            }
          }
        }
        Arrays.sort(playedTones);
      }
      int base = this.baseTone;
      int[] chordTones = this.getTones();
      for (int i = 0; i < chordTones.length; i++) {
        chordTones[i] = (chordTones[i] - base) % 12;
      }
      for (int index = this.hasBass() ? 1 : 0; index < chordTones.length; index++) {
        int found;
        if (playedTones != null) {
          found = ArrayUtil.binarySearch(playedTones, chordTones[index]);
        } else {
          found = 0;
        }
        // tones missing from the played ones are marked red
        if (found < 0) {
          builder.append("<span style='color: #FF0000'>");
        }
        builder.append(NoteNotation.toDisplayName(this.getToneNames()[index]));
        if (found < 0) {
          builder.append("</span>");
        }
        if (index < chordTones.length - 1) {
          builder.append("-");
        }
      }
      if (this.hasBass()) {
        builder.append("+");
        builder.append(NoteNotation.toDisplayName(this.getToneNames()[0]));
      }
    } catch (Exception e) {
      AppLog.getLogger().error(e);
    }
    return builder.toString();
  }

  /**
   * Reads this.tones directly, so getAbsoluteTones must have run first, as it has in every caller
   * here.
   */
  public final String getDegreeLabel(int index) {
    if (this.variation.getDegrees() != null) {
      // Aligns the variation's degree list with the end of the tone array; earlier positions, such
      // as a bass, get an interval name from getRelativeName instead.
      int degreeIndex = index - this.tones.length + this.variation.getDegrees().length;
      if (degreeIndex < 0) {
        return this.getRelativeName(index);
      }
      int degree = this.variation.getDegrees()[degreeIndex];
      // The offset is how far the tone sits from the plain degree: 0 prints the degree alone, -1
      // prints "b" plus the degree, 2 prints "##" plus the degree.
      int offset = (this.tones[index] % 12 - NoteNames.noteOffsets[degree] - this.baseTone) % 12;
      // Java's remainder can be as low as -11; values below -4 are moved up an octave, keeping the
      // offset in -4..11.
      if (offset < -4) {
        offset += 12;
      }
      if (offset == 0) {
        return "" + degree;
      }
      if (offset < 0) {
        return StringUtils.repeatString(Math.abs(offset), "b") + degree;
      }
      return StringUtils.repeatString(offset, "#") + degree;
    }
    return this.getRelativeName(index);
  }

  public final String getName() {
    if (this.customName != null) {
      return this.customName;
    }
    return this.name;
  }

  /**
   * Returns a copy, so callers may change it without touching the cache.
   */
  @Override
  public final int[] getTones() {
    return ArrayUtil.copyOf(this.getAbsoluteTones());
  }

  /**
   * With root 0 and bass 4, the reference moves to 12 and index 0 gets 4, so the raised root at
   * index 1 maps to 0.
   */
  public final String getRelativeName(int index) {
    if (this.chromaticTones == null) {
      int[] absoluteTones = this.getAbsoluteTones();
      this.chromaticTones = new int[absoluteTones.length];
      int reference = this.baseTone;
      int i = 0;
      if (this.hasBass()) {
        // The root sits an octave above a higher-numbered bass in getAbsoluteTones, so the
        // reference is raised the same way.
        if (this.bassTone > this.baseTone) {
          reference += 12;
          this.chromaticTones[0] = this.bassTone - this.baseTone;
        } else {
          this.chromaticTones[0] = this.bassTone - this.baseTone + 12;
        }
        i = 1;
      }
      for (; i < this.chromaticTones.length; i++) {
        this.chromaticTones[i] = absoluteTones[i] - reference;
      }
    }
    return NoteNames.intervalNames[this.chromaticTones[index]];
  }

  public final String[] getToneNames() {
    if (this.toneNames == null) {
      int[] absoluteTones = this.getAbsoluteTones();
      this.toneNames = new String[absoluteTones.length];
      // With a bass, slot 0 is filled last with the bass name, and the root name goes to slot 1.
      int first = this.hasBass() ? 1 : 0;
      String baseLetter = this.baseName.substring(0, 1);
      this.toneNames[first] = this.baseName;
      for (int i = first + 1; i < absoluteTones.length; i++) {
        int degreeIndex;
        int degree;
        // Takes the degree from the variation's degree list, aligned to the end of the tones, or
        // otherwise looks it up by the interval above the root.
        if (this.variation.getDegrees() != null && (degreeIndex = i - absoluteTones.length + this.variation.getDegrees().length) >= 0) {
          degree = this.variation.getDegrees()[degreeIndex];
        } else {
          int interval;
          for (interval = absoluteTones[i] - this.baseTone; interval < 0; interval += 12) {}
          degree = NoteNames.degreeNumbers[interval % 36];
        }
        // The letter is the base letter shifted by degree minus one, so a third gets the letter
        // two steps above the root; NoteSpeller then adds the accidentals needed to reach the
        // actual interval.
        String letter = NoteNames.shiftNoteLetter(degree - 1, baseLetter);
        this.toneNames[i] = NoteSpeller.spell(absoluteTones[i] - this.baseTone, this.baseName, letter);
      }
      if (this.hasBass()) {
        this.toneNames[0] = this.bassName;
      }
    }
    return this.toneNames;
  }

  public final int[] getAbsoluteTones() {
    if (this.tones == null) {
      int tonesLength = this.variation.getTonesLength();
      // One slot for the root and one per variation interval, plus one for the bass when there is
      // one. With root 0, bass 4 and variation tones 4 and 7, the result is [4, 12, 16, 19].
      this.tones = new int[this.hasBass() ? tonesLength + 2 : tonesLength + 1];
      int base = this.baseTone;
      int index;
      if (this.hasBass()) {
        // the root is raised above the bass
        while (this.bassTone > base) {
          base += 12;
        }
        this.tones[0] = this.bassTone;
        index = 1;
      } else {
        index = 0;
      }
      this.tones[index++] = base;
      for (int i = 0; i < this.variation.getTonesLength(); i++, index++) {
        this.tones[index] = this.variation.getTone(i) + base;
      }
    }
    return this.tones;
  }

  /**
   * Ignores the bass. With tones [0, 4, 7], inversion 1 gives [4, 7, 12] and inversion 2 gives [7,
   * 12, 16].
   */
  public final int[] getInversion(int inversion) {
    int count = this.variation.getTonesLength() + 1;
    int[] result = new int[count];
    int base = result[0] = this.baseTone;
    int index = 1;
    for (int i = 0; i < this.variation.getTonesLength(); i++, index++) {
      result[index] = this.variation.getTone(i) + base;
    }
    // The inversion wraps at the tone count, so with 3 tones inversion 4 acts as 1; zero or
    // negative values give root position.
    int steps = inversion % count;
    if (steps > 0) {
      for (int step = 0; step < steps; step++) {
        // move the lowest tone above the highest and rotate it to the end
        int lowest = result[0];
        int highest = result[result.length - 1];
        for (; lowest < highest; lowest += 12) {}
        result[0] = lowest;
        int[] rotated = new int[result.length];
        for (int i = 0; i < result.length; i++) {
          rotated[(result.length + i - 1) % result.length] = result[i];
        }
        result = rotated;
      }
    }
    return result;
  }

  /**
   * A bass equal to the root, or -1, means no bass.
   */
  public final boolean hasBass() {
    return this.bassTone != this.baseTone && this.bassTone != -1;
  }

  /**
   * Recognizes the names given by the placeholder constructor.
   */
  public final boolean isNoChord() {
    return hasAsteriskPrefix(this.name) || HALF_BLOCK.equals(this.name);
  }

  /**
   * A positive position picks an absolute tone, wrapping at the tone count, as the new bass; zero
   * or below removes the bass. With tones [0, 4, 7], position 1 sets the bass to 4 and position 3
   * picks the root, which leaves no bass.
   */
  public final void setBassPosition(int position) {
    if (position > 0) {
      int index = position % this.getAbsoluteTones().length;
      int[] absoluteTones = this.getAbsoluteTones();
      int bass;
      if (absoluteTones != null && index >= 0 && index < absoluteTones.length) {
        bass = absoluteTones[index];
      } else {
        AppLog.getLogger().warn(StringFormat2.prefix(index, "isPosValid: Position out of range: "));
        bass = -1;
      }
      if (bass >= 0) {
        this.setChord(this.baseTone, this.variation, this.variationName, bass);
      }
      return;
    }
    int base = this.baseTone;
    this.setChord(base, this.variation, this.variationName, base);
  }

  /**
   * A custom name equal to the generated name, or null, is stored as null, so getName falls back
   * to the generated name.
   */
  public final void setCustomName(String customName) {
    if (ObjectUtil.isEqual(this.name, customName)) {
      this.customName = null;
      return;
    }
    this.customName = customName;
  }

  /**
   * Names are always regenerated from the tones, since null names are passed to init.
   */
  public final void setChord(int baseTone, Variation variation, String variationName, int bassTone) {
    this.init(baseTone, null, variation, variationName, bassTone, null);
  }

  /**
   * Both root and bass are wrapped after shifting; the custom name is kept.
   */
  public final void transpose(int steps) {
    if (steps != 0) {
      this.setChord(NoteNames.wrapTone(this.baseTone + steps), this.variation, this.variationName, NoteNames.wrapTone(this.bassTone + steps));
    }
  }

  /**
   * Arrays not yet built print as "null".
   */
  @Override
  public final String toString() {
    String variationText = String.valueOf(this.variation);
    String tonesText = Arrays.toString(this.tones);
    String relativeText = Arrays.toString(this.relativeTones);
    String chromaticText = Arrays.toString(this.chromaticTones);
    StringBuilder builder = new StringBuilder("ChordDef{name='");
    builder.append(this.name);
    builder.append("', baseTone=");
    builder.append(this.baseTone);
    builder.append(", bassTone=");
    builder.append(this.bassTone);
    builder.append(", variation=");
    builder.append(variationText);
    builder.append(", variationName='");
    Strings2.appendFields(builder, this.variationName, "', tones=", tonesText, ", relativeTones=");
    return Utils.appendAll(builder, relativeText, ", chromaticTones=", chromaticText, "}");
  }

  /**
   * Both tones are wrapped; a bass of -1 means no bass. A null variation is looked up by its name,
   * a null name is taken from the variation, and an unknown name falls back to the default
   * variation with the flag set.
   */
  public final void init(int baseTone, String baseName, Variation variation, String variationName, int bassTone, String bassName) {
    this.baseTone = NoteNames.wrapTone(baseTone);
    this.variation = variation;
    this.variationName = variationName;
    if (variation == null && variationName == null) {
      this.variationName = "";
      this.variation = ChordVariations.getVariation(variationName);
    } else if (variation == null) {
      this.variation = ChordVariations.getVariation(variationName);
    } else if (variationName == null) {
      this.variationName = variation.getName();
    }
    if (this.variation == null) {
      AppLog.getLogger().info(Strings2.wrap("Unknown variant name: ", variationName, " - take default (major)"));
      this.unknownVariation = true;
      this.variationName = (this.variation = ChordVariations.getVariation("")).getName();
    }
    // Must come after the root is wrapped, so "no bass" copies the normalized root.
    if (bassTone == -1) {
      this.bassTone = this.baseTone;
    } else {
      this.bassTone = NoteNames.wrapTone(bassTone);
    }
    this.baseName = baseName == null ? NoteNames.getNoteName(this.baseTone) : baseName;
    this.bassName = bassName == null ? NoteNames.getNoteName(this.bassTone) : bassName;
    // Uses the variation name as passed in, not the one resolved above.
    this.name = Utils.concatStrings(this.baseName, variationName);
    if (this.hasBass()) {
      this.name = Strings2.concat(this.name, "/", this.bassName);
    }
    // cached values depend on the chord and are rebuilt on demand
    this.tones = null;
    this.toneNames = null;
    this.relativeTones = null;
    this.chromaticTones = null;
    this.degreeNames = null;
  }
}
