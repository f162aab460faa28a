/*
 * Writes a set list as HTML through an HtmlBuilder. writeHeader emits a titled block with the
 * set's total duration, writeEntries emits one div per entry, and buildTitle supplies the page
 * title. writeEntries takes a starting number and returns the one after its last numbered entry,
 * so a caller can continue numbering across sets. The instance flags decide whether numbers, notes
 * and detail fields appear.
 */
package unnamed;

import de.bravitro.droid.R;

import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.setlist.model.SetListEntry;

import java.util.ArrayList;

public final class SetListHtmlWriter {

    public BaseActivity activity;
    public SetList setList;
    /**
     * showNumbers adds a number column, includeNotes lets note entries through, and showDetails
     * adds detail spans for non-note entries.
     */
    public boolean showNumbers;
    public boolean includeNotes;
    public boolean showDetails;

    public static void writeHeader(HtmlBuilder sheetBuilder, ArrayList<SetListEntry> setListEntries, int setNum) {
        // Entries with a duration add to the total. A duration-type entry without one marks the
        // total as incomplete, and all other entries are ignored.
        int totalDurationMs = 0;
        boolean allEntriesHaveDuration = true;
        for (SetListEntry entry : setListEntries) {
            if (entry.hasDuration()) {
                totalDurationMs += entry.getDuration();
            } else if (entry.hasTypeDuration()) {
                allEntriesHaveDuration = false;
            }
        }
        String durationStr = TimeUtils.formatMinutesSeconds(totalDurationMs);
        // A zero total prints "??:00". Otherwise an incomplete total gets " + x" appended, so two
        // timed songs plus one untimed song show their sum followed by " + x".
        if (totalDurationMs == 0) {
            durationStr = "??:00";
        } else if (!allEntriesHaveDuration) {
            durationStr = durationStr.concat(" + x");
        }
        // Every set after the first starts with a break.
        if (setNum > 1) {
            sheetBuilder.appendBreak();
        }
        sheetBuilder.openDiv("set-header");
        sheetBuilder.appendDiv("🎬 Set " + setNum, "set-title");
        sheetBuilder.appendDiv(durationStr, "set-duration");
        sheetBuilder.closeDiv();
    }

    public int writeEntries(HtmlBuilder sheetBuilder, ArrayList<SetListEntry> setListEntries, int num) {
        // Row parity flips for every entry, including notes and skipped notes, so the stripes
        // follow list position rather than visible rows.
        boolean isOdd = true;
        for (SetListEntry entry : setListEntries) {
            writeEntry: {
                if (entry.isTypeNote()) {
                    if (!this.includeNotes) {
                        break writeEntry;
                    }
                    // a note that still carries the default note text is not written
                    if (StringUtils.getFormattedString(this.activity, R.string.addNote).equalsIgnoreCase(entry.getName())) {
                        break writeEntry;
                    }
                }
                sheetBuilder.openDiv("entry row-".concat(entry.isTypeNote() ? "note" : isOdd ? "odd" : "even"));
                if (this.showNumbers) {
                    // Notes show a symbol in place of a number.
                    sheetBuilder.appendDiv(entry.isTypeNote() ? "🗈" : String.valueOf(num),
                            entry.isTypeNote() ? "entry-number note-number" : "entry-number");
                }
                sheetBuilder.openDiv("entry-info");
                sheetBuilder.appendDiv(entry.getName(), "entry-name");
                sheetBuilder.closeDiv();
                if (!entry.isTypeNote() && this.showDetails) {
                    // Detail fields come from the app-wide display matrix, not from the writer's
                    // own flags.
                    ChordSheetItemType[][] propertyMatrix = AppModels.getSetList().getDisplayFields();
                    if (propertyMatrix != null && propertyMatrix.length != 0) {
                        // The matrix is scanned only to find the first cell with real text. Once
                        // one is found, every row is written and the scan stops, so an entry whose
                        // cells are all blank or "-" gets no details block.
                        details:
                        for (ChordSheetItemType[] itemRow : propertyMatrix) {
                            for (ChordSheetItemType chordSheetItemType : itemRow) {
                                if (chordSheetItemType != null) {
                                    boolean isBreak = entry.isTypeBreak();
                                    ChordSheetItemType midiOpen = ChordSheetItemType.MIDI_OPEN;
                                    ChordSheetItemType midiClose = ChordSheetItemType.MIDI_CLOSE;
                                    ChordSheetItemType duration = ChordSheetItemType.DURATION;
                                    String text;
                                    // Break entries show only the duration and the two MIDI
                                    // fields. Their other cells stay empty and are not printed.
                                    if (isBreak && chordSheetItemType != duration && chordSheetItemType != midiClose
                                            && chordSheetItemType != midiOpen
                                            || entry.isTypeNote() && chordSheetItemType != duration) {
                                        text = "";
                                    } else {
                                        Object value = entry.getValue(chordSheetItemType);
                                        text = value != null ? PlayerUtils.formatValue(chordSheetItemType, value) : null;
                                        // Null or blank values become "-", which counts as no
                                        // value when deciding what to print.
                                        if (!StringUtils.isNotBlank(text)) {
                                            text = "-";
                                        }
                                    }
                                    if (StringUtils.isNotBlank(text) && !"-".equals(text)) {
                                        sheetBuilder.openDiv("entry-details");
                                        for (ChordSheetItemType[] row : propertyMatrix) {
                                            String[] cells = new String[row.length];
                                            boolean hasValue = false;
                                            for (int index = 0; index < row.length; index++) {
                                                ChordSheetItemType item = row[index];
                                                if (item != null) {
                                                    String cellText;
                                                    if (entry.isTypeBreak() && item != duration && item != midiClose
                                                            && item != midiOpen
                                                            || entry.isTypeNote() && item != duration) {
                                                        cellText = "";
                                                    } else {
                                                        Object cellValue = entry.getValue(item);
                                                        cellText = cellValue != null ? PlayerUtils.formatValue(item, cellValue) : null;
                                                        if (!StringUtils.isNotBlank(cellText)) {
                                                            cellText = "-";
                                                        }
                                                    }
                                                    cells[index] = cellText;
                                                    if (StringUtils.isNotBlank(cellText) && !"-".equals(cellText)) {
                                                        hasValue = true;
                                                    }
                                                } else {
                                                    cells[index] = "";
                                                }
                                            }
                                            // A row is printed only if at least one of its cells
                                            // has real text. Its "-" cells are printed too,
                                            // because "-" is not blank.
                                            if (hasValue) {
                                                for (int index = 0; index < cells.length; index++) {
                                                    String cell = cells[index];
                                                    if (StringUtils.isNotBlank(cell)) {
                                                        sheetBuilder.appendRaw(MultiBuffer.buildElement(cell, "span",
                                                                StringFormat2.prefix(index % 5 + 1, "entry-detail-"), null, true));
                                                    }
                                                }
                                            }
                                        }
                                        sheetBuilder.closeDiv();
                                        break details;
                                    }
                                }
                            }
                        }
                    } else {
                        // A missing or empty matrix only logs a warning, and the entry div is
                        // still closed normally.
                        App.logger.warn("addEntryInformation: no propertyMatrix");
                    }
                }
                sheetBuilder.closeDiv();
            }
            // Only non-note entries use up a number, so a note between songs 3 and 4 leaves them
            // numbered 3 and 4.
            if (!entry.isTypeNote()) {
                num++;
            }
            isOdd = !isOdd;
        }
        return num;
    }

    public String buildTitle() {
        String title = this.setList.getTitle();
        // A blank title falls back to the localized set list string, and either way the result is
        // prefixed with a guitar symbol.
        return Strings2.concat("🎸 ", StringUtils.isBlank(title) ? this.activity.getString(R.string.setList) : title);
    }
}
