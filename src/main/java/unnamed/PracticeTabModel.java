/*
 * Practice model whose notes come from a tab model of typed items. Parsing ends in setTabModel,
 * which updates the tuning, rebuilds the multi-notes from note and rest items and resets the
 * caches. mergeWith turns any other practice model into a tab model, checks that the two can be
 * merged, and appends copies of the source items through addItem on the existing tab model.
 * getSerializedNotes and setMultiNotesFromString write and read the tab model as a string of
 * nested delimited fields. The direction is fixed to forward.
 */
package unnamed;

import de.ralribex.chords.model.MergeResult;
import de.ralribex.chords.practice.model.MultiNote;
import de.ralribex.chords.practice.model.PracticeDirection;
import de.ralribex.chords.practice.model.TimingModel;
import de.ralribex.chords.util.SerializationUtil;

import java.util.ArrayList;
import java.util.List;

public final class PracticeTabModel extends PracticeModel {

    public TabModel tabModel;

    /**
     * The direction field is set to forward, matching getPracticeDirection, which does not read
     * it.
     */
    public PracticeTabModel() {
        direction = PracticeDirection.Forward;
    }

    @Override
    public final MergeResult mergeWith(PracticeModel source) {
        // The base merge runs first; the tab check and copy run only when it reports OK, and any
        // other base result is returned unchanged.
        MergeResult result = super.mergeWith(source);
        MergeResult mergeable = MergeResult.OK;
        if (result == mergeable) {
            // use the source directly if it is a tab model as well
            PracticeTabModel tabSource;
            if (source instanceof PracticeTabModel) {
                tabSource = (PracticeTabModel) source;
            } else {
                // convert the source to a tab model
                TabModel sourceTab = TabStaffBuilder.createSourceStaff(source);
                tabSource = new PracticeTabModel();
                tabSource.setTabModel(sourceTab);
                tabSource.name = source.name;
                tabSource.setPracticeDirection(source.getPracticeDirection());
                // The source's timing model is updated before it is read, so the converted model
                // starts from the current timing; the converted model then gets its own
                // TimingModel instance and announces the change.
                source.updateTimingModel();
                TimingModel oldTimingModel = source.timingModel;
                TimingModel newTimingModel = new TimingModel(oldTimingModel);
                TimingModel tabSourceOldModel = tabSource.timingModel;
                tabSource.timingModel = newTimingModel;
                tabSource.updateTimingModel();
                tabSource.firePropertyChange("timingModel", tabSourceOldModel, newTimingModel);
            }

            // check if we can merge the two tab models
            TabModel sourceTabModel = tabSource.tabModel;
            try {
                // A missing or below-limit source tab model gives NothingToMerge and a different
                // tuning gives DifferentTunings. Any exception, including a null tabModel on this
                // side, is logged and gives Error.
                if (sourceTabModel != null && !sourceTabModel.isBelowLimit()) {
                    if (!tabModel.tuning.equals(sourceTabModel.tuning)) {
                        mergeable = MergeResult.DifferentTunings;
                    }
                } else {
                    mergeable = MergeResult.NothingToMerge;
                }
            } catch (Exception e) {
                AppLog.getLogger().error(e, Strings2.concat("Error checkMergeable: ", e.getMessage()));
                mergeable = MergeResult.Error;
            }
            if (mergeable == MergeResult.OK) {
                // append a deep copy of every source item
                List<TabItemBase> items = new ArrayList<>(sourceTabModel.items);
                for (TabItemBase item : items) {
                    TabItemBase tabCopy = null;
                    // Each branch builds a new item of the same class from the original's fields.
                    // Null items, items without a type and ordinals with no case leave tabCopy
                    // null, and that null is still appended.
                    if (item != null && item.type != null) {
                        switch (item.type.ordinal()) {
                            case 0: {
                                // Bars are read through the TabMarkerItem type and rebuilt as
                                // TabItemBar with the same note value and count.
                                TabMarkerItem marker = (TabItemBar) item;
                                tabCopy = new TabItemBar(marker.noteValue, marker.count);
                                break;
                            }
                            case 1:
                            case 2:
                            case 3:
                                // Ordinals 1 to 3 share the line-boundary class and 4 to 8 share
                                // the barline class, and each copy keeps the original type.
                                tabCopy = new LineBoundary(((LineBoundary) item).type);
                                break;
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                tabCopy = new BarlineMarker(((BarlineMarker) item).type);
                                break;
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                                // Repeat bars keep their type and get 0 as the second constructor
                                // argument.
                                tabCopy = new RepeatSectionBar(((RepeatSectionBar) item).type, 0);
                                break;
                            case 13:
                                tabCopy = new TabItemRest(((TabItemRest) item).noteValue);
                                break;
                            case 14:
                                tabCopy = new SpaceValue(((SpaceValue) item).widthUnits);
                                break;
                            case 15: {
                                TabItemNote itemNote = (TabItemNote) item;
                                TabItemNote noteCopy = new TabItemNote(itemNote.type);
                                tabCopy = noteCopy;
                                noteCopy.xUnits = itemNote.xUnits;
                                noteCopy.noteValue = itemNote.noteValue;
                                // The note copy gets a new list, but the FretNote objects in it
                                // are the same ones the original holds.
                                noteCopy.tabNotes = new ArrayList<>(itemNote.getTabNotes());
                                break;
                            }
                            case 16: {
                                TabMarkerItem marker = (TabMarkerItem) item;
                                tabCopy = new TabMarkerItem(marker.type, marker.noteValue, marker.count);
                                break;
                            }
                            case 17:
                            case 21: {
                                TabItemText itemText = (TabItemText) item;
                                tabCopy = new TabItemText(itemText.type, itemText.text);
                                break;
                            }
                            case 18: {
                                TabItemTextTab textTab = (TabItemTextTab) item;
                                NoteValue noteValue = textTab.getNoteValue();
                                TabItemTextTab textTabCopy = new TabItemTextTab();
                                tabCopy = textTabCopy;
                                textTabCopy.noteValue = noteValue;
                                // The text list is copied only when present, so a null list in the
                                // original leaves the copy's list as its constructor set it.
                                if (textTab.getTabTexts() != null) {
                                    textTabCopy.tabTexts = new ArrayList<>(textTab.getTabTexts());
                                }
                                break;
                            }
                            case 19:
                            case 20: {
                                TabItemBase textElement = (TabTextElement) item;
                                // Both text-element ordinals keep their width and type.
                                tabCopy = new TabTextElement(textElement.widthUnits, textElement.type);
                                break;
                            }
                            case 22:
                                // The tuning item receives a new Tuning built from the original's
                                // tuning instead of the original reference.
                                tabCopy = new TabItemTuning(new Tuning(((TabItemTuning) item).tuning));
                                break;
                            default:
                                break;
                        }
                    }
                    tabModel.addItem(tabCopy);
                }
            }
        }
        // Example: if the base merge is OK but the tunings differ, the result is DifferentTunings
        // and nothing is appended. If the base merge fails, its result is returned and the check
        // is skipped.
        return result == MergeResult.OK ? mergeable : result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The objects are equal only when the other is also a PracticeTabModel, the base fields
        // match, and both tab models are equal or both are null.
        if (o instanceof PracticeTabModel && super.equals(o)) {
            PracticeTabModel that = (PracticeTabModel) o;

            return tabModel != null ? tabModel.equals(that.tabModel) : that.tabModel == null;
        }
        return false;
    }

    @Override
    public final PracticeDirection getPracticeDirection() {
        // Always forward, whatever the direction field holds.
        return PracticeDirection.Forward;
    }

    @Override
    public final String getSerializedNotes() {
        // Without a tab model the serialized form is empty, which setMultiNotesFromString reads
        // back as a null model.
        if (tabModel == null) {
            return "";
        }
        String dot = SerializationUtil.DOT;
        StringBuilder sb = new StringBuilder("v1\u00a4");
        sb.append(tabModel.name != null ? tabModel.name : "").append('\u00a4');
        sb.append(tabModel.tuning.toSerialized()).append('\u00a4');

        final ArrayList<TabItemBase> items = tabModel.items;
        int remaining = CollectionUtil.size(items);
        for (TabItemBase tabItem : items) {
            sb.append(tabItem.getTitle());
            //avoid to add a last separator to the end
            if (--remaining > 0) {
                sb.append('\u00a5');
            }
        }

        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // The base hash is combined with the tab model's, using 0 for null, to match equals; base
        // 7 and tab hash 5 give 31*7+5 = 222.
        int result = super.hashCode();
        result = 31 * result + (tabModel != null ? tabModel.hashCode() : 0);
        return result;
    }

    @Override
    public final void setMultiNotesFromString(String serialized) {
        String dot = SerializationUtil.DOT;
        TabModel tm;
        // A blank string clears the model by passing null to setTabModel.
        if (StringUtils.isBlank(serialized)) {
            tm = null;
        } else {
            // Field 0 holds the version and is not read; a blank name field becomes null.
            String[] split1 = StringUtils.splitByChar(serialized, '\u00a4');
            String name = StringUtils.isNotBlank(split1[1]) ? split1[1] : null;
            Tuning tuning = Tuning.parse(split1[2]);
            String itemsString = split1[3];
            ArrayList<TabItemBase> items = new ArrayList<>();
            String[] tabStrings = StringUtils.splitByChar(itemsString, '\u00a5');
            for (String tabString : tabStrings) {
                // Each item string must be at least three characters long and start with its
                // numeric type code, which is matched against RepeatType.code; a code with no
                // match becomes RepeatType.Unknown.
                String type1String = tabString.substring(0, 3);
                RepeatType type1 = null;
                if (StringUtils.isNotBlank(type1String)) {
                    // A non-numeric code makes Integer.parseInt throw NumberFormatException, which
                    // this method does not catch.
                    int typeCode = Integer.parseInt(type1String);
                    for (RepeatType type : RepeatType.values()) {
                        if (type.code == typeCode) {
                            type1 = type;
                            break;
                        }
                    }
                    if (type1 == null) {
                        type1 = RepeatType.Unknown;
                    }
                }
                TabItemBase item2;
                // The switch uses the ordinal of the decoded type, in the same order as the copy
                // switch in mergeWith.
                switch (type1.ordinal()) {
                    case 0:
                        if (StringUtils.isBlank(tabString)) {
                            item2 = null;
                        } else {
                            // Bars read their note value from field 2 and their count from field 3
                            // of the ';'-separated item.
                            String[] strings = StringUtils.splitByChar(tabString, ';');
                            NoteValue noteValue = NoteValue.parse(strings[2]);
                            int count = Integer.parseInt(strings[3]);
                            item2 = new TabItemBar(noteValue, count);
                        }
                        break;
                    case 1:
                        item2 = new LineBoundary(RepeatType.Line);
                        break;
                    case 2:
                        item2 = new LineBoundary(RepeatType.LineLeft);
                        break;
                    case 3:
                        item2 = new LineBoundary(RepeatType.LineRight);
                        break;
                    case 4:
                        item2 = new BarlineMarker(RepeatType.LineBar);
                        break;
                    case 5:
                        item2 = new BarlineMarker(RepeatType.LineBarEnd);
                        break;
                    case 6:
                        item2 = new BarlineMarker(RepeatType.LineBarDouble);
                        break;
                    case 7:
                        item2 = new BarlineMarker(RepeatType.LineBarDoubleBoldLeft);
                        break;
                    case 8:
                        item2 = new BarlineMarker(RepeatType.LineBarDoubleBoldRight);
                        break;
                    case 9:
                        item2 = new RepeatSectionBar(RepeatType.RepeatStart);
                        break;
                    case 10:
                        item2 = new RepeatSectionBar(RepeatType.RepeatStartLeft);
                        break;
                    case 11:
                        item2 = new RepeatSectionBar(RepeatType.RepeatEnd);
                        break;
                    case 12:
                        item2 = new RepeatSectionBar(RepeatType.RepeatEndRight);
                        break;
                    case 13: {
                        // Rests take their note value from field 2, splitting on ';' with
                        // String.split instead of splitByChar.
                        NoteValue value1 = NoteValue.parse(tabString.split(String.valueOf(';'))[2]);
                        item2 = new TabItemRest(value1);
                        break;
                    }
                    case 14:
                        if (StringUtils.isBlank(tabString)) {
                            item2 = null;
                        } else {
                            String[] split1234 = StringUtils.splitByChar(tabString, ';');
                            float widthUnits = Float.parseFloat(split1234[2]);
                            item2 = new SpaceValue(widthUnits);
                        }
                        break;
                    case 15:
                        if (StringUtils.isBlank(tabString)) {
                            item2 = null;
                        } else {
                            String[] notesString = StringUtils.splitByChar(tabString, '\u00a2');
                            TabItemNote itemNote = new TabItemNote();
                            item2 = itemNote;
                            itemNote.noteValue = NoteValue.parse(notesString[2]);
                            String[] tabStrs = notesString[3].split(String.valueOf('\u20ac'));
                            if (ArrayUtil.isNotEmpty(tabStrs)) {
                                for (int i = 0; i < tabStrs.length; i++) {
                                    String tabNoteString = tabStrs[i];

                                    FretNote tabNote = null;
                                    if (StringUtils.isNotBlank(tabNoteString)) {
                                        String[] strings = StringUtils.splitByChar(tabNoteString, '\u00a7');
                                        FretPosition position = FretPosition.parse(strings[1]);
                                        tabNote = new FretNote();
                                        tabNote.position = position;
                                        if (StringUtils.isNotBlank(strings[2])) {
                                            tabNote.tiedPosition = FretPosition.parse(strings[2]);
                                        }
                                        if (StringUtils.isNotBlank(strings[3])) {
                                            tabNote.noteValue = NoteValue.parse(strings[3]);
                                        }
                                        if (StringUtils.isNotBlank(strings[4])) {
                                            String s = strings[4];
                                            int technValue = 0;
                                            if (StringUtils.isNotBlank(s)) {
                                                int technID = Integer.parseInt(s);
                                                //map serialized value to technique id
                                                int[] ids = StringFormat2.values(5);
                                                int index = 0;
                                                while (index < ids.length
                                                        && StringFormat2.ordinal(ids[index]) != technID) {
                                                    index++;
                                                }
                                                if (index < ids.length) {
                                                    technValue = ids[index];
                                                } else {
                                                    AppLog.getLogger().warn(
                                                            "Unknown PlayingTechnique value: " + technID);
                                                    technValue = 1;
                                                }
                                            }
                                            tabNote.technique = technValue;
                                        }
                                    }

                                    // Blank fret-note strings are logged and skipped, so the note
                                    // can hold fewer fret notes than there were fields.
                                    if (tabNote != null) {
                                        itemNote.addTabNote(tabNote);
                                    } else {
                                        AppLog.getLogger().info("TabNote is null");
                                    }
                                }
                            }
                        }
                        break;
                    case 16:
                        if (StringUtils.isBlank(tabString)) {
                            item2 = null;
                        } else {
                            String[] strings = StringUtils.splitByChar(tabString, ';');
                            NoteValue noteValue = NoteValue.parse(strings[2]);
                            int count = Integer.parseInt(strings[3]);
                            // In this case, markers are rebuilt as time signatures from the note
                            // value in field 2 and the count in field 3.
                            item2 = new TabMarkerItem(RepeatType.TimeSignature, noteValue, count);
                        }
                        break;
                    case 17:
                        if (StringUtils.isBlank(tabString)) {
                            item2 = null;
                        } else {
                            String[] split11 = StringUtils.splitByChar(tabString, '\u00a7');
                            item2 = new TabItemText(split11[2]);
                        }
                        break;
                    case 18:
                        if (StringUtils.isBlank(tabString)) {
                            item2 = null;
                        } else {
                            String[] split2 = StringUtils.splitByChar(tabString, '\u00a2');
                            TabItemTextTab tabItemTextTab = new TabItemTextTab();
                            item2 = tabItemTextTab;
                            if (StringUtils.isNotBlank(split2[2])) {
                                tabItemTextTab.noteValue = NoteValue.parse(split2[2]);
                            }
                            String[] notesStrings = split2[3].split(String.valueOf('\u20ac'));
                            if (!StringUtils.allBlank(notesStrings)) {
                                for (int i = 0; i < notesStrings.length; i++) {
                                    String noteString = notesStrings[i];
                                    TabLabel me = null;
                                    if (StringUtils.isNotBlank(noteString)) {
                                        // Each label is a position and a name in fields 1 and 2 of
                                        // the § split; unlike fret notes, a blank label string
                                        // still adds a null entry when any other label string is
                                        // non-blank.
                                        String[] strings = StringUtils.splitByChar(noteString, '§');
                                        int pos = Integer.valueOf(strings[1]);
                                        String name1 = strings[2];
                                        me = new TabLabel(pos, name1);
                                    }
                                    tabItemTextTab.getTabTexts().add(me);
                                }
                            }
                        }
                        break;
                    case 21:
                        if (StringUtils.isBlank(tabString)) {
                            item2 = null;
                        } else {
                            String[] split21 = StringUtils.splitByChar(tabString, '\u00a7');
                            item2 = new TabItemText(type1, split21[2]);
                        }
                        break;
                    case 19:
                        item2 = new TabTextElement(RepeatType.TextTAB);
                        break;
                    case 20:
                        item2 = new TabTextElement(RepeatType.TextPAT);
                        break;
                    case 22:
                        if (StringUtils.isBlank(tabString)) {
                            item2 = null;
                        } else {
                            String[] strings = StringUtils.splitByChar(tabString, '\u20ac');
                            Tuning tuning1 = Tuning.parse(strings[2]);
                            item2 = new TabItemTuning(tuning1);
                        }
                        break;
                    default:
                        // An ordinal with no case is logged and read as a zero-width SpaceValue,
                        // which keeps one item per serialized entry.
                        AppLog.getLogger().warn("Unknown TabItemType from serializedString: ".concat(tabString));
                        item2 = new SpaceValue(0.0F);
                        break;
                }
                items.add(item2);
            }
            // The parsed model is installed through setTabModel, so the tuning, multi-notes and
            // caches follow it.
            tm = new TabModel();
            tm.name = name;
            tm.tuning = tuning;
            tm.items = items;
        }
        setTabModel(tm);
    }

    /**
     * Does nothing for an equal model. Otherwise it replaces the tuning, rebuilds the multi-notes
     * and clears the caches. A null model keeps the tuning and leaves no multi-notes.
     */
    public final void setTabModel(TabModel tabModel) {
        if (ObjectUtil.notEquals(this.tabModel, tabModel)) {
            this.tabModel = tabModel;
            // A null model keeps the current tuning, and the change is still reported through
            // firePropertyChange.
            Tuning oldTuning = this.tuning;
            Tuning newTuning = tabModel != null ? tabModel.tuning : oldTuning;
            this.tuning = newTuning;
            firePropertyChange("tuning", oldTuning, newTuning);
            List<MultiNote> multiNotes = new ArrayList<>();
            if (tabModel != null && !tabModel.isBelowLimit()) {
                // Every multi-note gets the model's longest note as its duration, not the item's
                // own note value.
                NoteValue duration = tabModel.getLongestNote();
                for (TabItemBase item : tabModel.items) {
                    MultiNote multiNote;
                    if (item instanceof TabItemNote) {
                        TabItemNote tabItemNote = (TabItemNote) item;
                        // The fret array has one slot per string of the tuning and is filled by
                        // ArrayUtil.fill before any note writes into it, so strings without a note
                        // keep the filled value. Each position.string must be an index below the
                        // string count.
                        int[] frets = new int[this.tabModel.tuning.strings.length];
                        ArrayUtil.fill(frets);
                        List<FretNote> tabNotes = tabItemNote.getTabNotes();
                        for (FretNote tabNote : tabNotes) {
                            if (tabNote != null && tabNote.position != null) {
                                // A missing note or position is logged and leaves that string's
                                // slot as filled.
                                frets[tabNote.position.string] = tabNote.position.fret;
                            } else {
                                AppLog.getLogger().info("TabItemNote without tabNote");
                            }
                        }
                        multiNote = new MultiNote(frets, duration);
                    } else if (item instanceof TabItemRest) {
                        // Rests become multi-notes with null frets, and items that are neither
                        // notes nor rests add nothing.
                        multiNote = new MultiNote(null, duration);
                    } else {
                        continue;
                    }
                    multiNotes.add(multiNote);
                }
            }
            this.multiNotes = multiNotes;
            // The caches are reset so later reads do not reuse values held for the previous model.
            minGrip = null;
            gripsCache = null;
            noteValuesCache = null;
        }
    }

    @Override
    public final String toString() {
        return "PracticeModelTabModel{" + "tabModel=" + tabModel + '}';
    }

}
