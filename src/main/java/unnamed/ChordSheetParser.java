/*
 * Turns song text into SongLine objects and finds the chord names in each line. Each ChordDef is
 * built from a root note, an optional variation and an optional slash bass note, all shifted by
 * the capo. parseWithFallback reads the capo from the text and sets rootLength before it calls
 * parseSong. parseSong parses every line, wraps recognized section headers in transient start and
 * end tags, attaches color lines, merges chord lines with lyric and tab lines, and collects the
 * distinct chords. parseLine reads capo and rootLength as shared state, so both must be set before
 * any parse.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Parses song text lines and detects the chords in them.
 */
public final class ChordSheetParser {

  /**
   * A token whose text equals this constant becomes the shared ChordDef.noChord instead of a
   * parsed chord.
   */
  public static final String NO_CHORD_NAME = ChordDef.HALF_BLOCK;

  /**
   * Characters that are skipped before a token starts and that end a token once it has started.
   */
  public final HashSet<Character> punctuation = new HashSet<Character>();

  /**
   * Read once at construction from the songbook setting; when true, each parsed chord keeps its
   * text as written as its custom name.
   */
  public final boolean keepSymbols;

  /**
   * Semitones added to every root and bass note number before normalizing.
   */
  public int capo;

  /**
   * Number of leading characters taken as the root note name; parseWithFallback sets it to 1 or 2.
   */
  public int rootLength = 1;

  public ChordSheetParser() {
    punctuation.add('.');
    punctuation.add(',');
    punctuation.add(';');
    punctuation.add(':');
    punctuation.add('!');
    punctuation.add('?');
    punctuation.add('"');
    punctuation.add('\'');
    punctuation.add('|');
    punctuation.add('=');
    punctuation.add('\u00b4');
    punctuation.add('`');
    punctuation.add('[');
    punctuation.add(']');
    punctuation.add('{');
    punctuation.add('}');
    // ')' is not in this set, so the token loop handles it on its own: without an earlier '(' in
    // the token it ends the name.
    punctuation.add('(');

    punctuation.add('\uff5c');
    punctuation.add('\u2502');
    punctuation.add('\u2503');
    punctuation.add('\u00a6');
    punctuation.add('\uff0c');
    punctuation.add('\u3001');
    punctuation.add('\u3002');
    punctuation.add('\uff0e');
    punctuation.add('\uff1b');
    punctuation.add('\uff1a');
    punctuation.add('\uff01');
    punctuation.add('\uff1f');
    punctuation.add('\uff1d');
    punctuation.add('\uff3b');
    punctuation.add('\uff3d');
    punctuation.add('\uff5b');
    punctuation.add('\uff5d');
    punctuation.add('\uff08');
    punctuation.add('\uff09');
    // A no-break space also separates tokens.
    punctuation.add('\u00a0');

    keepSymbols = AppModels.getSongbook().showOriginalChordNames;
  }

  /**
   * Returns a SongLine whose chordPositions holds each recognized chord and whose wordCount counts
   * rejected tokens that look like words; tab lines and lines that cannot hold chords get no chord
   * scan.
   */
  public final SongLine parseLine(String actualText) {

    // not null
    if (null == actualText) {
      actualText = "";
    }

    SongLine songLine = new SongLine(actualText);
    if (songLine.canContainChords()) {

      // parse for chords
      if (songLine.tag != ChordProTag.TEXT_TAB
              && songLine.tag != ChordProTag.TEXT_TAB_HEADER) {

        int wordCount = 0;
        int i = 0;
        // Scans one token at a time: i jumps to each token's end at the bottom of the loop, and
        // the loop increment then steps past the separator that ended it.
        for (; i < actualText.length(); i++) {
          char charAtButCharacter = actualText.charAt(i);
          if (Character.isWhitespace(charAtButCharacter)) {
            continue;
          }

          if (punctuation.contains(charAtButCharacter)) {
            continue;
          }

          boolean useBrace_ = false;
          // A '*' starts a token only directly after '[', as in '[*name]', and such a token runs
          // up to the next ']'.
          if (charAtButCharacter == '*') {
            if (i == 0 || actualText.charAt(i - 1) != '[') {
              continue;
            }
            useBrace_ = true;
          }

          int chordNameIndex = i;
          int chordNameIndexEnd = i + 1;
          boolean hadBrace = false;
          // Grows chordNameIndexEnd, which is exclusive, until the text ends or a separator is
          // met.
          while (true) {
            if (chordNameIndexEnd >= actualText.length()) {
              break;
            }
            char hopCharacter = actualText.charAt(chordNameIndexEnd);

            //
            // Closing tag
            //
            if (useBrace_) {
              if (hopCharacter == ']') {
                break;
              }
              chordNameIndexEnd++;
              continue;
            }

            //
            // Opening tag
            //
            if (hopCharacter == '(') {
              // After a '(' inside the token, ')' and ',' no longer end it, so 'C(add9,11)' stays
              // a single token.
              hadBrace = true;
              chordNameIndexEnd++;
              continue;
            }

            //
            // Closing parenthesis without an opening one ends the name
            //
            if (!hadBrace && hopCharacter == ')') {
              break;
            }

            if (hadBrace && hopCharacter == ',') {
              chordNameIndexEnd++;
              continue;
            }

            if (hopCharacter == '*'
                    || Character.isWhitespace(hopCharacter)
                    || punctuation.contains(hopCharacter)) {
              break;
            }
            chordNameIndexEnd++;
          }

          int chordNameEnd = chordNameIndexEnd;
          if (chordNameIndexEnd - chordNameIndex > 2 && charAtButCharacter == '(' && actualText.charAt(chordNameIndexEnd - 1) == ')') {
            chordNameIndex += 1;
            chordNameEnd -= 1;
          }

          // If the token starts with 'N.C.' or 'n.c.', the whole marker is skipped instead of
          // parsed. Example: in 'N.C. G' the '.' cuts the token to 'N' (0..1), chordEndNC is 4, i
          // becomes 1+4-1 = 4, and the increment moves on to 'G' at 5.
          int chordEndNC = StringUtils.isRegionEqual(chordNameIndex,
                  actualText,
                  "N.C.")
                  || StringUtils.isRegionEqual(chordNameIndex,
                  actualText,
                  "n.c.") ? chordNameIndex + 4
                  : -1;
          if (chordEndNC > chordNameEnd) {
            i = chordNameIndexEnd + chordEndNC - chordNameEnd;
            continue;
          }

          String chordNameString = actualText.substring(chordNameIndex,
                  chordNameEnd);

          ChordDef chordDef;
          parseChord:
          if (NO_CHORD_NAME.equals(chordNameString)) {
            if (ChordDef.noChord == null) {
              ChordDef.noChord = new ChordDef(2);
            }
            chordDef = ChordDef.noChord;
          } else if (ChordDef.hasAsteriskPrefix(chordNameString)) {
            chordDef = new ChordDef(1);
            chordDef.setCustomName(chordNameString);
          } else {

            //
            // Calculate rootLength
            //
            Integer rootLengthOrSaveHandle = null;
            // With rootLength 2, 'Sol' or 'SOL' is accepted as a three-letter root, optionally
            // followed by '#' or 'b'. In every other case the first rootLength characters must be
            // a valid note name, and a directly following 'b' or '#' is added to the root. Example
            // with rootLength 1: 'Bbm7' gives root 'Bb' of length 2.
            if (2 == rootLength && chordNameString.length() >= 3 && (chordNameString.startsWith("Sol") || chordNameString.startsWith("SOL"))) {
              if (chordNameString.length() >= 4 && (chordNameString.charAt(3) == '#' || chordNameString.charAt(3) == 'b')) {
                rootLengthOrSaveHandle = 4;
              } else {
                rootLengthOrSaveHandle = 3;
              }
            } else if (chordNameString.length() >= rootLength) {
              String root = chordNameString.substring(0, rootLength);
              if (NoteNotation.validNoteNames.contains(root)) {
                if (chordNameString.length() > rootLength) {
                  char afterHandleChar = chordNameString.charAt(rootLength);
                  if (afterHandleChar == 'b' || afterHandleChar == '#') {
                    rootLengthOrSaveHandle = rootLength + 1;
                  } else {
                    rootLengthOrSaveHandle = rootLength;
                  }
                } else {
                  rootLengthOrSaveHandle = rootLength;
                }
              }
            }

            // A null root length means no valid root was found, so the token is not a chord.
            if (null != rootLengthOrSaveHandle) {

              int temp = NoteNotation.getNoteNumberOf(chordNameString.substring(0, rootLengthOrSaveHandle));
              String customName = "";
              int handle = -1;
              if (chordNameString.length() > rootLengthOrSaveHandle) {
                int variationAndHandleEnd = chordNameString.length();
                // Only the last slash counts, and only when text follows it. That text becomes the
                // bass note if it parses as a note. A leading digit yields -1 unless the notation
                // is NASHVILLE, so 'C/9' keeps '/9' inside the variation text.
                final int slashIndex = chordNameString.lastIndexOf(ChordDef.SLASH);
                if (slashIndex > -1 && slashIndex < chordNameString.length() - 1) {
                  String bassNoteString = chordNameString.substring(slashIndex + 1, chordNameString.length());
                  int bassNote = (Character.isDigit(bassNoteString.charAt(0)) && AppModels.appModel.notationStyle != NotationStyle.NASHVILLE) ? -1 : NoteNames.parseNote(NoteNotation.toWesternName(bassNoteString), false);
                  if (bassNote >= 0) {
                    variationAndHandleEnd = slashIndex;
                    handle = bassNote;
                  }
                }

                // The text between the root and the bass, or the end of the token, must be a known
                // variation, otherwise the token is rejected. A token that is only a root skips
                // this check.
                customName = chordNameString.substring(rootLengthOrSaveHandle, variationAndHandleEnd);
                if (null == ChordVariations.getVariation(customName)) {
                  chordDef = null;
                  break parseChord; // no success for this definition
                }
              }

              // Root and bass are both shifted by the capo before each is normalized, so capo 3 on
              // 'A/E' moves both notes up by three.
              temp = capo + temp;

              int j = NoteNames.normalize(temp);
              if (handle < 0) {
                chordDef = new ChordDef(j, customName);
              } else {
                chordDef = new ChordDef(customName, j, NoteNames.normalize(handle + capo));
              }

              if (keepSymbols) {
                chordDef.setCustomName(chordNameString);
              }
            } else {
              chordDef = null; // no success for this definition
            }
          }

          if (null != chordDef) {
            // Type 2 marks a chord written directly inside brackets, as in '[Am]'; every other
            // chord is type 1.
            int chordPositionType = 1;
            if (chordNameIndex > 0 && chordNameEnd < actualText.length() && actualText.charAt(
                    chordNameIndex - 1) == '[' && actualText.charAt(
                    chordNameEnd) == ']') {
              chordPositionType = 2;
            }
            ChordPosition chordPosition = new ChordPosition(chordNameString,
                    chordNameIndex, chordDef, chordPositionType);
            if (null == songLine.chordPositions) {
              songLine.chordPositions = new ArrayList<ChordPosition>();
            }
            songLine.chordPositions.add(chordPosition);
          } else {
            // count as a word if it starts and ends with a letter or digit
            if (Character.isLetterOrDigit(StringUtils.isNotEmpty(chordNameString) ? chordNameString.charAt(0) : 0) && Character.isLetterOrDigit(chordNameString.length() == 0 ? -1 : chordNameString.charAt(chordNameString.length() - 1))) {
              wordCount++;
            }
          }
          i = chordNameIndexEnd;
        }

        // count noise
        songLine.wordCount = wordCount;

        // chords detected?
        if (NullSafeCollections.isNotEmpty(songLine.chordPositions)) {

          // Check for bracketed chords
          int symbolOnly = 0;
          for (ChordPosition chordPosition : songLine.chordPositions) {
            if (chordPosition.type == 2) {
              symbolOnly++;
            }
          }
          // If any bracketed chord exists, the bare chord-like tokens are dropped from
          // chordPositions and counted as words instead.
          if (symbolOnly > 0) {
            // keep only the bracketed positions, count the others as words
            List<ChordPosition> positions = new ArrayList<ChordPosition>();
            for (ChordPosition chordPosition : songLine.chordPositions) {
              if (chordPosition.type == 2) {
                positions.add(chordPosition);
              } else {
                wordCount++;
              }
            }
            songLine.chordPositions = positions;
            songLine.wordCount = wordCount;
          }

          // check if real text than erase invalid recognized positions
          if (wordCount > songLine.chordPositions.size() && 1 == ChordPosition.countDistinctChords(songLine.chordPositions)) {
            List<ChordPosition> positions = songLine.chordPositions;
            if (!NullSafeCollections.isEmpty(positions)) {
              int chordLength = 0;
              for (ChordPosition chordPosition : positions) {
                chordLength += chordPosition.getLength();
              }

              int localWordCount = 0;
              int letters = 0;
              int whitespaces = 0;
              char[] characters = actualText.toCharArray();
              for (char character : characters) {
                if (Character.isLetter(character)) {
                  letters++;
                } else if (Character.isWhitespace(character)) {
                  whitespaces++;
                } else if (Character.getType(character) == Character.OTHER_PUNCTUATION) {
                  localWordCount++;
                }
              }

              // keep the positions while real text is below 70 percent
              if ((letters + whitespaces + localWordCount - chordLength) * 100.0F / actualText.length() < 70.0F) {
                return songLine;
              }
            }
            songLine.chordPositions.clear();
          }
        }
      }
    }
    return songLine;
  }

  /**
   * songText must not be null; it is split on the separator from StringUtils, and wrapped lines
   * are expanded into their separate parts.
   */
  public final ArrayList<SongLine> parseLines(String songText) {
    ArrayList<SongLine> lines = new ArrayList<SongLine>();

    String[] textLines = songText.split(StringUtils.getLineSeparator());
    for (String line : textLines) {
      SongLine songLine = parseLine(line);
      if (songLine.isWrapped()) {
        List<SongLine> wrappedLine = songLine.getWrappedLines();
        lines.addAll(wrappedLine);
      } else {
        lines.add(songLine);
      }
    }
    return lines;
  }

  /**
   * The result's primary holds the lines including the injected transient tags; its secondary
   * holds the distinct chords, without the no-chord marker.
   */
  public final ShowcaseAdapterHolder parseSong(String songText) {
    ShowcaseAdapterHolder parseResult = new ShowcaseAdapterHolder(7, false);

    String validationSectionHeader = null;

    ArrayList<SongLine> validatedLines = parseLines(songText);

    // Inject transient start and end tags around recognized section headers
    int i = 0;
    boolean lastLineHadTag = false;
    SongLine precedingHeaderValidationTag = null;
    // Iterates over a copy because tags are inserted into validatedLines during the loop.
    Iterator<SongLine> iterator = new ArrayList<SongLine>(validatedLines).iterator();
    while (iterator.hasNext()) {
      SongLine songLine = iterator.next();
      ChordProTag newHeaderTag = ChordProTag.HEADER;

      // An open section still needs its end tag?
      if (null != validationSectionHeader) {

        // Skip empty lines directly following the header
        if (songLine.isEmptyLine() && !lastLineHadTag) {
          i++;
          continue;
        }

        if (!songLine.isEmptyLine() && !songLine.isTag()
                && songLine.tag != newHeaderTag) {
          lastLineHadTag = true;
        } else {
          // Inject the end tag before this line
          SongLine validationTag = new SongLine(Strings2.join("{", validationSectionHeader, "}"));
          validationTag.transientLine = Boolean.TRUE;
          precedingHeaderValidationTag.addTransientLine(validationTag);
          validatedLines.add(i, validationTag);
          precedingHeaderValidationTag = null;
          i++;
          lastLineHadTag = true;
          // reset validation section now
          validationSectionHeader = null;
        }
      }

      if (songLine.tag == newHeaderTag) {

        SettingsItem instance = SettingsItem.getInstance();
        String tag = songLine.getHeaderText();
        // The settings target maps lowercase header prefixes to section tags. The first key that
        // the trimmed lowercase header starts with wins, in HashMap iteration order, so with
        // overlapping prefixes the match is not fixed.
        HashMap headlineTags = (HashMap) instance.target;
        ChordProTag matchingTag = null;
        if (tag != null) {
          String lowerTag = tag.trim().toLowerCase();
          for (Object key : headlineTags.keySet()) {
            if (lowerTag.startsWith((String) key)) {
              matchingTag = (ChordProTag) headlineTags.get(key);
              break;
            }
          }
        }

        if (null != matchingTag) {

          String validationOpen = SongLine.getTagName(matchingTag);

          ChordProTag endTag = SongLine.endTagOf(matchingTag);
          validationSectionHeader = SongLine.getTagName(endTag);
          SongLine validationTag = new SongLine(Strings2.join("{", validationOpen, "}"));
          validationTag.transientLine = Boolean.TRUE;
          validationTag.headerLine = songLine;

          songLine.addTransientLine(validationTag);
          // Inserting at i puts the start tag before the header line. The end tag's name is kept
          // in validationSectionHeader until the section closes.
          validatedLines.add(i, validationTag);
          i++;
          precedingHeaderValidationTag = songLine;
          // no content line since the header yet
          lastLineHadTag = false;
        }
      }
      i++;
    }

    // Close a section that is still open at the end
    if (null != validationSectionHeader) {
      SongLine closingTag = new SongLine(validationSectionHeader, "");
      closingTag.transientLine = Boolean.TRUE;
      validatedLines.add(i, closingTag);
      i++;
    }
    AppLog.get().debug("addTransientSongLineInfos ends with line " + i);

    // Assign color lines and merge tab lines
    SongLine followingSongLine = null;
    SongLine currentSongLine = null;
    boolean tabMode = false;
    for (SongLine songLine : validatedLines) {

      // A color line attaches to the previous line only if that line is plain text without chords;
      // otherwise a warning is logged.
      if (songLine.tag == ChordProTag.COLOR) {

        if (null != currentSongLine) {
          if (currentSongLine.tag == ChordProTag.TEXT
                  && !NullSafeCollections.isNotEmpty(currentSongLine.chordPositions)) {
            currentSongLine.colorLine = songLine;
            currentSongLine.colorInfo = null;
          } else {
            AppLog.get().warn(Strings2.concat("Color can't be assigned to text line: ",
                    songLine.text));
          }
        }
      } else if (songLine.tag == ChordProTag.CHORD_PRO_START_OF_TAB) {

        // Lines between the tab start and end tags become TEXT_TAB_HEADER unless already TEXT_TAB.
        // Each is merged into the line before it, except the first line after the start tag.
        tabMode = true;
      } else if (songLine.tag == ChordProTag.CHORD_PRO_END_OF_TAB) {

        tabMode = false;
      } else if (tabMode) {

        if (songLine.tag != ChordProTag.TEXT_TAB) {
          AppLog.get().debug(Strings2.concat("Externally set TEXT_TAB for: ",
                  songLine.text));
          songLine.tag = ChordProTag.TEXT_TAB_HEADER;
        }

        if (currentSongLine.tag != ChordProTag.CHORD_PRO_START_OF_TAB) {
          currentSongLine.merge(songLine);
        }
      } else if (null != currentSongLine && !currentSongLine.hasMergedLine()
              && currentSongLine.isChordLine() && songLine.isLyricsLine()) {
        currentSongLine.merge(songLine);
      } else if (songLine.tag == ChordProTag.TEXT_TAB
              && null != currentSongLine) {
        if (null != followingSongLine) {

          if (followingSongLine.tag == ChordProTag.TEXT
                  && currentSongLine.tag == ChordProTag.TEXT_TAB
                  && !NullSafeCollections.isNotEmpty(followingSongLine.mergedLines)) {
            followingSongLine.tag = ChordProTag.TEXT_TAB_HEADER;
            followingSongLine.merge(currentSongLine);

          } else if (followingSongLine.tag == ChordProTag.TEXT_TAB
                  && currentSongLine.tag == ChordProTag.TEXT
                  && NullSafeCollections.isNotEmpty(followingSongLine.mergedLines)) {
            currentSongLine.tag = ChordProTag.TEXT_TAB_HEADER;

            followingSongLine.merge(currentSongLine);
            followingSongLine.merge(songLine);
          }
        }

        if (currentSongLine.tag == ChordProTag.TEXT_TAB) {
          currentSongLine.merge(songLine);
        }
      }
      followingSongLine = currentSongLine;
      currentSongLine = songLine;
    }

    // Collect all detected chords (the song matches them to grips as ChordDefs)
    HashSet<ChordDef> summarizedErrorDirections = new HashSet<ChordDef>();
    for (SongLine songLine : validatedLines) {
      if (!NullSafeCollections.isNotEmpty(songLine.chordPositions)) {
        continue;
      }
      for (ChordPosition chordPosition : songLine.chordPositions) {
        if (chordPosition.chord.isNoChord()) {
          continue;
        }
        ChordDef collapsedName = chordPosition.getChord();
        summarizedErrorDirections.add(collapsedName);
      }
    }

    parseResult.primary = validatedLines;
    parseResult.secondary = summarizedErrorDirections;

    return parseResult;
  }

  /**
   * The capo comes from group 2 of the first CAPO_PATTERN match and defaults to 0. rootLength 2 is
   * tried only if rootLength 1 finds no chords at all. If both find none, the first result is
   * returned.
   */
  public final ShowcaseAdapterHolder parseWithFallback(String songText) {
    Matcher capoMatcher = SongLine.CAPO_PATTERN.matcher(songText);
    capo = StringUtils.parseIntOrDefault(0, capoMatcher.find() ? capoMatcher.group(2) : null);

    //
    // with the default root length
    //
    rootLength = 1;
    ShowcaseAdapterHolder parseResultErrorFree = parseSong(songText);
    if (((HashSet) parseResultErrorFree.secondary).isEmpty()) {

      //
      // no chords found: with higher root length the next try
      //
      rootLength = 2;
      ShowcaseAdapterHolder parseResultLargerRootLength = parseSong(songText);
      if (!((HashSet) parseResultLargerRootLength.secondary).isEmpty()) {
        return parseResultLargerRootLength;
      }
    }

    return parseResultErrorFree;
  }

}
