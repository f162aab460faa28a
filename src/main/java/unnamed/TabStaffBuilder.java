/*
 * Builds TabModel staffs item by item through addItem, in display order. The four builders cover a
 * staff with just line boundaries, a staff from a fingering grid, a picking pattern applied to a
 * list of grips, and a staff from a practice model. The pattern builder does most of the work. For
 * each grip it checks the pressed-string count, may switch to a copied preferred pattern,
 * translates frets to the staff tuning, adds a time signature marker, and then turns the pattern's
 * notes into note or rest items.
 */
package unnamed;

import de.bravitro.droid.R;

import de.ralribex.chords.practice.model.MultiNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Utility for building heterogeneous tab staffs consisting of tab notes, tab line elements and tab rest elements
 */
public abstract class TabStaffBuilder {

    /**
     * Equal values pass, since toIndex is an exclusive end; negative values are not checked.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * @param tuning the tuning of the staff
     * @return a staff with a left and a right line
     */
    public static TabModel createLinedStaff(Tuning tuning) {
        TabModel staff = new TabModel(tuning);
        staff.addItem(new LineBoundary(RepeatType.LineLeft));
        staff.addItem(new LineBoundary(RepeatType.LineRight));
        // Set after both boundaries are added; every lined staff gets the value 2.
        staff.errorLimit = 2;
        return staff;
    }

    /**
     * create list of tab notes for arpeggios, or scales
     * @param grid the fret grid
     * @param tuning the tuning
     * @param isArpeggio switch for arpeggio logic
     * @param isDirectionUp switch for start to top
     * @return the created tab staff
     */
    public static TabModel createGridStaff(FingeringTable grid, Tuning tuning, boolean isArpeggio, boolean isDirectionUp) {
        TabModel staff = new TabModel(tuning);
        // add tab text element
        staff.addItem(new TabTextElement(RepeatType.TextTAB));

        // first create list of grips
        List<FretNote> grips = new ArrayList<FretNote>();
        // Scans row by row and columns 0 through getEnd inclusive. Values of zero or more become
        // grips, and negative values are skipped.
        for (int iRow = 0; iRow < grid.getRows(); iRow++) {
            for (int iColumn = 0; iColumn <= grid.getEnd(); iColumn++) {
                int grip = grid.getValueAt(iRow, iColumn);
                if (grip >= 0) {
                    grips.add(new FretNote(iRow, iColumn));
                }
            }
        }
        // reorder grips for arpeggios
        if (grips.size() > 1) {
            // Walks back from the second-to-last grip, so A, B, C becomes A, B, C, B, A. The start
            // index is read once, so appended grips do not extend the loop.
            if (isArpeggio && isDirectionUp) {
                for (int iArpeggio = grips.size() - 2; iArpeggio >= 0; iArpeggio--) {
                    grips.add(grips.get(iArpeggio));
                }
            } else if (isDirectionUp) {
                // plain direction up
                Collections.reverse(grips);
            }
        }
        for (FretNote grip : grips) {
            // Each grip becomes its own note item holding one FretNote.
            TabItemNote notes = new TabItemNote(RepeatType.Note);
            notes.addTabNote(grip);
            staff.addItem(notes);
        }
        return staff;
    }

    // == rendering for patterns

    /**
     * create a tab staff for the given picking patterns and the fingering pattern
     * @param pattern the fingering pattern to show
     * @param tuning the tuning to use for the staff
     * @param pickings the picking patterns
     * @param usePreferredPattern switch for allowed pattern substitution
     * @return the created staff
     */
    public static TabModel createPatternStaff(PickingPattern pattern, Tuning tuning, List<Grip> pickings, boolean usePreferredPattern) {
        PickingPattern currentPattern = pattern;
        TabModel staff = new TabModel(tuning);
        // Tracks strings already used within the current note group, so one string is not picked
        // twice for the same item; it is cleared at each new group.
        HashSet<Integer> stringsUsedForPreviousNote = new HashSet<Integer>();
        // A null pattern or empty pickings returns a staff with no items.
        if (pattern != null && CollectionUtil.isNotEmpty(pickings)) {
            // add tab text element
            staff.addItem(new TabTextElement(RepeatType.TextTAB));
            int lengthLeft = pickings.size();

            PickingPattern preferredPattern;
            if (usePreferredPattern && pattern.isStandardStringed()) {
                // The copy exists only when substitution is allowed and the pattern is
                // standard-stringed.
                preferredPattern = pattern.copy();
            } else {
                preferredPattern = null;
            }

            for (Grip pickingPattern : pickings) {
                // validation
                int iFrets = 0;

                for (int i = 0; i < pickingPattern.frets.length; i++) {
                    if (pickingPattern.frets[i] >= 0) {
                        iFrets++;
                    }
                }
                // Computed once and cached on the pattern. It adds the strings available at level
                // 2, given the level-1 set, to the level-1 count: 3 and 2 give 5.
                if (pattern.minStrings == null) {
                    HashSet overneckStrings = pattern.getStringsAvailable(1, null);
                    HashSet hoverStrings = pattern.getStringsAvailable(2, overneckStrings);
                    int overneckCount = overneckStrings.size();
                    pattern.minStrings = hoverStrings.size() + overneckCount;
                }
                // A grip with too few pressed strings is still drawn; only an error naming its
                // chord is added, and the list is created on first use.
                if (iFrets < pattern.minStrings) {
                    String message = App.getString(R.string.pickingPatternNotForFingering);
                    message = StringFormat2.concat(message, ": ", pickingPattern.tuning.chord.getName());
                    if (staff.errorMessages == null) {
                        staff.errorMessages = new ArrayList<String>();
                    }
                    staff.errorMessages.add(message);
                }
                // switch to the preferred pattern depending on the pressed strings
                if (preferredPattern != null) {
                    int usedPrimaryStrings = 0;
                    for (NoteEvent pos : (List<NoteEvent>) preferredPattern.getNotes()) {
                        if (pos.getStringIndex() != null) {
                            usedPrimaryStrings = Math.max(usedPrimaryStrings, Math.abs(pos.getStringIndex()));
                        }
                    }
                    int iPressed = 0;
                    for (int i = 0; i < pickingPattern.frets.length; i++) {
                        if (pickingPattern.frets[i] >= 0) {
                            iPressed++;
                        }
                    }
                    if (usedPrimaryStrings < iPressed) {
                        currentPattern = preferredPattern;
                    }
                }
                lengthLeft--;
                // The last grip gets no separating line after it.
                boolean isLast = lengthLeft == 0;

                addNotes:
                {
                    ArrayList tabItems;
                    int[] frets;
                    try {
                        Tuning staffTuning = staff.tuning;
                        tabItems = staff.items;
                        // first check size of frets
                        frets = pickingPattern.translateForTuning(staffTuning);
                    } catch (CodedException exception) {
                        AppGlobals.getLogger().error(exception);
                        int[] castedFrets = new int[pickingPattern.frets.length];
                        for (int i = 0; i < castedFrets.length; i++) castedFrets[i] = i;
                        List<FretNote> castingPositions = null;
                        for (int stringNo : castedFrets) {
                            FretNote castingGrip = new FretNote(stringNo, -1);

                            if (castingPositions == null) {
                                castingPositions = new ArrayList<FretNote>();
                            }
                            castingPositions.add(castingGrip);
                        }
                        break addNotes;
                    }

                    NoteValue barResolution = currentPattern.getMaxBarType();
                    // Cached per pattern as beats divided by the length ratio of max bar type to
                    // bar type, truncated. For example, 4 beats with lengths 0.25 and 0.5 give 4 /
                    // 0.5 = 8.
                    if (currentPattern.sortOrder == null) {
                        NoteValue maxBarType = currentPattern.getMaxBarType();
                        float beats = currentPattern.barTypeBeats * 1f;
                        NoteValue barType = currentPattern.barType;
                        // Throws NullPointerException if barType is null.
                        barType.getClass();
                        // calculate sort order for chords or chord grips
                        currentPattern.sortOrder = (int) (beats / (NoteValue.getLength(maxBarType) / NoteValue.getLength(barType)));
                    }
                    int maxSortOrder = currentPattern.sortOrder;
                    // One marker per grip, carrying the max bar type and the sort order.
                    TabMarkerItem spacing = new TabMarkerItem(RepeatType.TimeSignature, barResolution, maxSortOrder);
                    staff.addItem(spacing);

                    float maxUnits = NoteValue.getLength(currentPattern.getMaxBarType());

                    int lastString = -1;

                    TabItemNote currentEvent = null;
                    float xUnits = 0;
                    for (NoteEvent note : (List<NoteEvent>) currentPattern.getNotes()) {
                        int stringNumber = note.position;
                        NoteValue noteLength = note.noteValue;

                        // Consecutive notes with the same position share one TabItemNote; a change
                        // of position starts a new item.
                        boolean isNewLine = lastString != stringNumber;
                        if (isNewLine) {
                            currentEvent = new TabItemNote();
                            currentEvent.noteValue = noteLength;

                            // The first group follows a text item with the chord's display name
                            // and starts at xUnits 0. Each later group moves right by maxUnits, so
                            // groups are evenly spaced.
                            if (lastString == -1) {
                                // first note is placed right from the string name
                                String stringName = ChordNameUtils.toDisplayName(pickingPattern.tuning.chord);
                                staff.addItem(new TabItemText(stringName));
                                xUnits = 0;
                            } else {
                                xUnits += maxUnits;
                            }

                            currentPattern.getMaxBarType();
                            currentEvent.xUnits = xUnits;
                            staff.addItem(currentEvent);
                            // clear new line
                            stringsUsedForPreviousNote.clear();

                            lastString = stringNumber;
                        }
                        int[] positions = note.strings;
                        // Each entry in strings is tried in order until one finds an unused
                        // string, which adds a single FretNote. Positive entries count pressed
                        // strings from index 0; zero or negative entries count back from the last
                        // pressed string.
                        if (ArrayUtil.isNotEmpty(positions)) {
                            findPosition:
                            for (int i = 0; i < positions.length; i++) {
                                int position = positions[i];
                                if (position > 0) {
                                    // count pressed strings from the start
                                    int count = 0;
                                    for (int k = 0; k < frets.length; k++) {
                                        if (frets[k] >= 0) {
                                            count++;
                                        }
                                        if (count == position && !stringsUsedForPreviousNote.contains(k)) {
                                            currentEvent.addTabNote(new FretNote(k, frets[k]));
                                            stringsUsedForPreviousNote.add(k);
                                            break findPosition;
                                        }
                                    }
                                } else {
                                    // count back from the last pressed string
                                    int fk;
                                    // Leaves fk one past the last pressed string; the frets above
                                    // give fk 4.
                                    for (fk = frets.length; fk > 0 && frets[fk - 1] < 0; fk--) {
                                    }
                                    // Position -1 starts at index 3 and walks down past used or
                                    // unpressed strings.
                                    for (int k = fk + position; k >= 0; k--) {
                                        if (!stringsUsedForPreviousNote.contains(k) && frets[k] >= 0) {
                                            currentEvent.addTabNote(new FretNote(k, frets[k]));
                                            stringsUsedForPreviousNote.add(k);
                                            break findPosition;
                                        }
                                    }
                                }
                            }
                        } else {
                            // A note with no strings becomes a rest. The last staff item, whatever
                            // it is, is removed first, and a rest of the note's length is added.
                            int idx = CollectionUtil.sizeOf(tabItems) - 1;
                            if (idx >= 0 && idx < CollectionUtil.sizeOf(tabItems)) {
                                tabItems.remove(idx);
                            }
                            TabItemRest rest = new TabItemRest(noteLength);
                            staff.addItem(rest);
                        }
                    }
                    if (!isLast) {
                        staff.addItem(new LineBoundary(RepeatType.Line, 0));
                    }
                }
                // Restores the base pattern so the preferred switch is decided afresh for each
                // grip.
                currentPattern = pattern;
            }
            // add tab bar end
            staff.addItem(new BarlineMarker(RepeatType.LineBarEnd));
        }
        return staff;
    }

    /**
     * create the tab views for practice
     * @param model the currently practice model
     * @return the created staff
     */
    public static TabModel createSourceStaff(PracticeModel model) {
        if (model instanceof PracticeTabModel) {
            PracticeTabModel tabModel = (PracticeTabModel) model;
            // The model's own staff is returned, not a copy, so changes to it reach the model.
            return tabModel.tabModel;
        }
        TabModel result = new TabModel(model.tuning);
        result.addItem(new TabTextElement(RepeatType.TextTAB));
        // Null note values give a staff holding only the TAB text and the bar end.
        int size = model.getNoteValues() != null ? model.getNoteValues().length : 0;

        for (int i = 0; i < size; i++) {
            MultiNote practiceNote = model.getMultiNoteAt(i);
            TabItemNote noteEvent = new TabItemNote();
            // Every practice note adds a note item, even an empty one. Negative frets are skipped,
            // and the array index is used as the string.
            if (practiceNote.hasGrips()) {
                int[] grips = practiceNote.getGrips();
                for (int k = 0; k < grips.length; k++) {
                    int fret = grips[k];
                    if (fret < 0) {
                        continue;
                    }
                    noteEvent.addTabNote(new FretNote(k, fret));
                }
            }
            result.addItem(noteEvent);
        }
        result.addItem(new BarlineMarker(RepeatType.LineBarEnd));
        return result;
    }
}
