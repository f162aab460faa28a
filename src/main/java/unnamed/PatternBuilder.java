/*
 * Finds fingering patterns that play a set of pattern notes across the neck. buildPatternList
 * stores the request, works out whether the pattern wraps, and clears the shared patterns list. It
 * then either calls vertical for modes 2 to 4 or slides a window of up to seven frets along the
 * neck; both fill a FingeringTable string by string in pattern order. Dirty candidates are
 * dropped, the rest pass the CacheEntry in patternFilter and must have extra at most 4, then
 * addPattern admits those whose strings' fret ranges sit close together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PatternBuilder {

  public final ArrayList patterns;

  public Object tuning;
  public int startIndex;
  public Object scale;
  public Object scaleType;
  public boolean useAllFrets;
  public Object patternFilter;
  public Object candidates;

  /**
   * Accepts a pattern only if each string's range of used columns stays near the previous string's
   * range, by FingeringTable.distance. The limit is 8 when a chord subset is set and 5 otherwise;
   * a rejected pattern is logged at debug level and not added.
   */
  public void addPattern(FingeringTable pattern) {
    int rows = pattern.getRows();
    int[][][] cells = pattern.cells;

    Integer prevStartFret = null;
    Integer prevEndFret = null;

    for (int row = 0; row < rows; row++) {

      int[] rowCells = cells[0][row];
      int startFret = -1;
      for (int column = 0; column < rowCells.length; column++) {
        if (rowCells[column] >= 0) {
          startFret = column;
          break;
        }
      }

      rowCells = cells[0][row];
      int endFret = -1;
      for (int column = rowCells.length - 1; column >= 0; column--) {
        if (rowCells[column] >= 0) {
          endFret = column;
          break;
        }
      }

      if (prevStartFret != null) {

        int maxDistance;
        if ((ChordVoicing) scaleType != null) {
          maxDistance = 8;
        } else {
          maxDistance = 5;
        }

        // A single-column row may attach to either end of the previous range, so it is rejected
        // only when both ends are too far.
        if (startFret == endFret) {
          if (FingeringTable.distance(startFret, prevStartFret) > maxDistance && FingeringTable.distance(startFret, prevEndFret) > maxDistance) {
            if (AppLog.getLogger().isDebugEnabled()) {
              AppLog.getLogger().debug("Unusable pattern: ");
              AppLog.getLogger().debug(pattern.toGridString());
            }
            return;
          }
        } else {
          // Likewise, a previous single column rejects this row only if both of its ends are too
          // far from it.
          if (prevStartFret == prevEndFret) {
            if (FingeringTable.distance(startFret, prevStartFret) > maxDistance && FingeringTable.distance(endFret, prevStartFret) > maxDistance) {
              if (AppLog.getLogger().isDebugEnabled()) {
                AppLog.getLogger().debug("Unusable pattern: ");
                AppLog.getLogger().debug(pattern.toGridString());
              }
              return;
            }
          } else if (FingeringTable.distance(startFret, prevStartFret) > maxDistance || FingeringTable.distance(endFret, prevEndFret) > maxDistance) {

            if (AppLog.getLogger().isDebugEnabled()) {
              AppLog.getLogger().debug("Unusable pattern: ");
              AppLog.getLogger().debug(pattern.toGridString());
            }
            return;
          }
        }

      }

      prevStartFret = startFret;
      prevEndFret = endFret;

    }

    patterns.add(pattern);

  }

  /**
   * Returns the same patterns object every call, cleared and refilled, so a later call replaces
   * what an earlier caller holds. startIndex keeps fretCount and candidates the mode, for
   * matchesSettings.
   */
  public ArrayList buildPatternList(Tuning tuning, ChordVoicing subset, Scale scale, int[] patternNotes, FretboardViewMode mode, int fretCount) {
    this.tuning = new Tuning(tuning);
    this.startIndex = fretCount;
    this.scaleType = subset;
    this.scale = scale;
    this.candidates = mode;

    // a pattern wraps when its notes descend somewhere and it does not end on its first note
    boolean wraps = false;
    int previousNote = -1;
    for (int i = 0; i < patternNotes.length; i++) {
      int note = patternNotes[i];
      // {0, 4, 7} never descends and {0, 4, 7, 0} ends on its first note, so neither wraps, while
      // {9, 0, 4} does. Wrapping sets useAllFrets, which stops octave leaps from marking tables
      // dirty.
      if (previousNote > note && patternNotes[0] != patternNotes[(patternNotes.length - 1)]) {
        wraps = true;
        break;
      }
      previousNote = note;
    }
    this.useAllFrets = wraps;
    this.patterns.clear();

    // Ordinal 0 logs a warning and falls through to the sliding-window search, like every ordinal
    // other than 2, 3 and 4.
    switch (mode.ordinal()) {
      case 0:
        AppLog.getLogger().warn("buildPatternList requested for fretboardPatternMode all. Default used");
        break;
      case 2:
        vertical(tuning, patternNotes, fretCount, 2);
        return this.patterns;
      case 3:
        vertical(tuning, patternNotes, fretCount, 3);
        return this.patterns;
      case 4:
        vertical(tuning, patternNotes, fretCount, 4);
        return this.patterns;
      default:
        break;
    }

    // Each entry acts as a string's base pitch: a placed note's pitch is its entry plus the fret.
    int[] intervals = ArrayUtil.toIntervals(tuning.strings);
    int lastStart = fretCount - 2;

    // Windows start from tuning.getFretCount() - 1 up to fretCount - 3. Each is at most seven
    // frets wide, ends no later than fretCount, and indexes cells by fret minus start.
    for (int start = tuning.getFretCount() - 1; start < lastStart; start++) {
      int end = Math.min(start + 7, fretCount + 1);
      FingeringTable fingeringTable = new FingeringTable(intervals.length, start, 7);

      int expectedNote = -1;
      int previousPitch = -1;
      int noteIndex = -1;
      for (int stringIndex = 0; stringIndex < intervals.length; stringIndex++) {

        // stop before reaching the pitch where the next string starts
        int nextStringPitch = stringIndex < intervals.length - 1 ? intervals[(stringIndex + 1)] + start : Integer.MAX_VALUE;

        for (int fret = start; fret < end; fret++) {

          int pitch = intervals[stringIndex] + fret;
          int note = pitch % 12;

          if (pitch >= nextStringPitch) {
            break;
          }
          // A note is placed only if it is in the pattern and, after the first placement, is the
          // same tone as the one expected next.
          if (ArrayUtil.indexOf(patternNotes, note) >= 0 && (expectedNote < 0 || NoteNames.isSameTone(note, expectedNote))) {

            fingeringTable.setCell(0, stringIndex, fret - start, note);
            // A leap of more than an octave between consecutive placed notes marks the table dirty
            // unless the pattern wraps.
            if (!this.useAllFrets && previousPitch > 0 && pitch - previousPitch > 12) {
              fingeringTable.dirty = true;
            }

            // With a scale, the position resynchronises to each placed note. Without one, it is
            // found once and then steps forward, wrapping to 0: in {0, 4, 7}, 0 is expected after
            // 7.
            if ((Scale) this.scale != null || noteIndex < 0) {
              noteIndex = ArrayUtil.indexOf(patternNotes, note);
            }

            noteIndex++;

            if (noteIndex >= patternNotes.length) {
              noteIndex = 0;
            }
            expectedNote = patternNotes[noteIndex];
            previousPitch = pitch;
          }

        }

      }
      if (!fingeringTable.dirty) {
        int lastColumn = 0;
        // Finds the highest column used on any string but the last. If that is 3 in a seven-wide
        // table, columns 4 to 6 of the last string are cleared.
        for (int row = 0; row < fingeringTable.getRows() - 1; row++) {
          for (int column = fingeringTable.getWidth() - 1; column >= 0; column--) {
            if (fingeringTable.getCell(0, row, column) >= 0) {
              lastColumn = Math.max(column, lastColumn);
            }
          }
        }
        // clear the last string beyond the highest column used on the other strings
        int lastRow = fingeringTable.getRows() - 1;
        for (int column = lastColumn + 1; column < fingeringTable.getWidth(); column++) {
          fingeringTable.setCell(0, lastRow, column, -1);
        }
        // Tables whose getStart differs from the window start are dropped; the rest are filtered
        // with -1 and kept only if extra is at most 4.
        if (fingeringTable.getStart() == start) {
          ((CacheEntry) this.patternFilter).apply(fingeringTable, -1);
          if (fingeringTable.extra <= 4) {
            addPattern(fingeringTable);
          }
        }
      }

    }
    return this.patterns;

  }

  /**
   * Builds patterns with up to notesPerString notes per string in tables covering frets 0 to
   * fretCount. Each pass moves the first string's starting fret up one; later strings always
   * search from tuning.getFretCount() - 1.
   */
  public void vertical(Tuning tuning, int[] pattern, int fretCount, int notesPerString) {

    int[] intervals = ArrayUtil.toIntervals(tuning.strings);
    int lastStart = fretCount - 2;

    int firstFret;
    int start = firstFret = tuning.getFretCount() - 1;

    for (; start < lastStart; start++) {

      FingeringTable table = new FingeringTable(intervals.length, 0, fretCount + 1);
      int expectedNote = -1;
      int noteIndex = -1;

      for (int stringIndex = 0; stringIndex < intervals.length; stringIndex++) {
        int fret;
        if (stringIndex == 0) {
          fret = start;
        } else {
          fret = firstFret;
        }
        int count = 0;
        for (; fret <= fretCount; fret++) {
          int note = (intervals[stringIndex] + fret) % 12;

          if (ArrayUtil.indexOf(pattern, note) >= 0 && (expectedNote < 0 || NoteNames.isSameTone(note, expectedNote))) {

            // move the first note of a string up an octave while that brings it closer to the notes of the strings before
            if (stringIndex > 0 && count == 0 && fretCount >= 12) {
              while (true) {
                int octaveUp = fret + 12;
                int width = table.cells[0][0].length;
                if (octaveUp > table.offset + width - 1) {
                  break;
                }
                int row = stringIndex - 1;
                int usedColumn;
                // The reference is the lowest set column from 1 up on the nearest earlier string
                // that has one, or -1 if none.
                found: {
                  if (row >= 0 && row < table.getRows()) {
                    for (; row >= 0; row--) {
                      for (usedColumn = 1; usedColumn < table.getWidth(); usedColumn++) {
                        if (table.isSet(row, usedColumn)) {
                          break found;
                        }
                      }
                    }
                  }
                  usedColumn = -1;
                }
                // The note moves up an octave while that is no farther from the reference. With
                // reference 14 and fret 3, distances 11 and 1 give fret 15; 27 would pass column
                // 24 of a 24-fret table and stops the loop.
                if (Math.abs(usedColumn - fret) <= Math.abs(usedColumn - octaveUp)) {
                  break;
                }
                fret = octaveUp;
              }
            }

            count++;

            table.setCell(0, stringIndex, fret, note);
            if ((Scale) this.scale != null || noteIndex < 0) {
              noteIndex = ArrayUtil.indexOf(pattern, note);
            }

            noteIndex++;
            if (noteIndex >= pattern.length) {
              noteIndex = 0;
            }
            expectedNote = pattern[noteIndex];
            if (count == notesPerString) {
              break;
            }

          }
        }
        if (!this.useAllFrets && count > notesPerString) {
          table.dirty = true;
        }

      }
      if (!table.dirty) {

        CacheEntry pfilter = (CacheEntry) this.patternFilter;
        pfilter.apply(table, notesPerString);
        if (table.extra <= 4) {
          ArrayList pList = this.patterns;
          // Only consecutive duplicates are skipped, by comparing with the last pattern added.
          if (pList.isEmpty() || !((FingeringTable) CollectionUtil.last(pList)).equals(table)) {
            addPattern(table);
          }
          // After a usable table the search start jumps to that table's start if later, so
          // following passes begin past it.
          start = Math.max(start, table.getStart());
        }
      }

    }
  }

  /**
   * Compares the stored request with the given values through ObjectUtil.equal; the stored tuning
   * is a copy made by buildPatternList.
   */
  public boolean matchesSettings(Tuning tuning, int fretCount, Scale scale, ChordVoicing subset, FretboardViewMode mode) {
    return ObjectUtil.equal((Tuning) this.tuning, tuning)
        && ObjectUtil.equal(this.startIndex, fretCount)
        && ObjectUtil.equal((Scale) this.scale, scale)
        && ObjectUtil.equal((ChordVoicing) this.scaleType, subset)
        && ObjectUtil.equal((FretboardViewMode) this.candidates, mode);
  }

  public PatternBuilder() {
    this.patterns = new ArrayList();
    // The constructor sets the pattern filter used by buildPatternList and
    // vertical.
    this.patternFilter = new CacheEntry(6);
  }
}
