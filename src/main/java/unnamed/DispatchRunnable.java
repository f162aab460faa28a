/*
 * Runs one of many small deferred jobs against a single target object, and the integer id given at
 * construction picks which one. A caller builds an instance with an id and a target and hands it
 * to whatever executes Runnables; run() switches on the id and casts the target to the type that
 * case expects. Any id without its own case falls through to a search on the target. Most cases
 * are one-line refreshes, dismissals or flag changes. The larger ones walk cloud folders, load and
 * report maintenance items, stop the drum machine service, chain three actions, and export a set
 * list as an internal file, HTML or text.
 */
package unnamed;

import android.content.ContextWrapper;
import android.media.AudioRecord;
import android.os.Bundle;
import android.widget.Toast;

import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.setlist.model.SetListEntryType;
import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongStyleElement;
import de.ralribex.chords.song.model.SongbookMode;
import de.ralribex.droid.LogActivity;
import de.ralribex.droid.widget.CounterCC;
import de.ralribex.droid.widget.ManagedToggleButton;
import de.bravitro.droid.cloud.CloudExplorerActivity;
import de.bravitro.droid.drum.machine.DrumMachineService;
import de.bravitro.droid.fret.explorer.FretboardExplorerActivity;
import de.bravitro.droid.intro.IntroActivity;
import de.bravitro.droid.settings.ColorSchemeActivity;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(). Ids 6 to 9, 15, 19 and 27, and any value outside 0 to 28, take
     * the default branch, which treats target as an AbstractSearchActivity.
     */
    public final int classId;
    /**
     * The object the selected case acts on. Each case casts it to one concrete type, so a target
     * that does not match classId fails with a ClassCastException only when run() executes.
     */
    public final Object target;

    /**
     * No checks are done here; the pairing of classId and target is the caller's to keep
     * consistent with the cases in run().
     */
    public DispatchRunnable(int classId, Object target) {
        this.classId = classId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every case ends in a return or an endless loop, so no case falls through into the next.
        switch (this.classId) {
            case 0:
                // The SyncDialog carries data both ways: owner holds the activity to work with,
                // and payload receives the result.
                SyncDialog syncDialog = (SyncDialog) this.target;
                CloudExplorerActivity cloudExplorerActivity = (CloudExplorerActivity) syncDialog.owner;
                // Walk up until a valid folder is reached, falling back to the root folder
                while (true) {
                    boolean folderValid = cloudExplorerActivity.cloudController.isFolderValid();
                    CloudBrowser cloudBrowser = cloudExplorerActivity.cloudController;
                    if (folderValid) {
                        // The listing of the first valid folder becomes the dialog's payload, and
                        // this return is the only way out of the loop.
                        syncDialog.payload = cloudBrowser.currentCloud.listFiles2(cloudBrowser.folderPath);
                        return;
                    } else if (cloudBrowser.hasParentFolder()) {
                        // An invalid folder that has a parent is left one level per pass, and the
                        // loop then tests the parent.
                        cloudExplorerActivity.cloudController.goToParentFolder();
                    } else {
                        // With no parent left, the folder is reset to "/" and the listener is
                        // notified with code 9; the next pass then tests that root folder.
                        cloudExplorerActivity.cloudController.setFolder("/");
                        cloudExplorerActivity.cloudController.notifyListener(9);
                    }
                }
            case 1:
                ColorPickerDialog colorPickerDialog = (ColorPickerDialog) this.target;
                // Both calls are needed so the hex field can take focus from touch as well as from
                // key navigation.
                colorPickerDialog.hexEditText.setFocusable(true);
                colorPickerDialog.hexEditText.setFocusableInTouchMode(true);
                return;
            case 2:
                // Scrolls the scheme list to the index held in the stored colorShade, bringing the
                // saved shade into view.
                ListViewUtils.scrollToPosition(((ColorSchemeActivity) this.target).schemeList, AppModels.getAaprc().colorShade, false);
                return;
            case 3:
                // ScreenHelper's step for data older than 11282, run off the UI thread: opening the
                // store database for writing lets it upgrade its tables.
                App.favoriteStore.ensureOpen();
                return;
            case 4:
                ((DelayedAction) this.target).run();
                return;
            case 5:
                ((CounterCC) this.target).refresh();
                return;
            case 10:
                ChordSheetView chordSheetView = (ChordSheetView) this.target;
                ((Runnable) chordSheetView.pendingRunnable).run();
                chordSheetView.posting = false;
                return;
            case 11:
                ((UrlHost) this.target).dismiss();
                return;
            case 12:
                SetListKeyMapper setListKeyMapper = (SetListKeyMapper) this.target;
                // The first and last actions go through runOnUiThreadIfAlive with this weak
                // reference, while the middle action runs directly on the current thread.
                WeakReference weakReference = (WeakReference) setListKeyMapper.target;
                Runnable firstAction = (Runnable) setListKeyMapper.keyCodeMap;
                setListKeyMapper.keyCodeMap = firstAction;
                // Each of the three steps has its own try block, so an exception is passed to
                // onError together with the failing action and does not stop the steps after it. A
                // null action skips only its own step.
                if (firstAction != null) {
                    try {
                        ActivityHelper.runOnUiThreadIfAlive(weakReference, firstAction);
                    } catch (Exception e) {
                        setListKeyMapper.onError(e, (Runnable) setListKeyMapper.keyCodeMap);
                    }
                }
                // The middle action comes from getRunnable() and is stored in setListActionConfig
                // before it runs, so onError receives that same action if it throws.
                Runnable mainAction = setListKeyMapper.getRunnable();
                setListKeyMapper.setListActionConfig = mainAction;
                if (mainAction != null) {
                    try {
                        mainAction.run();
                    } catch (Exception e) {
                        setListKeyMapper.onError(e, (Runnable) setListKeyMapper.setListActionConfig);
                    }
                }
                Runnable lastAction = (Runnable) setListKeyMapper.midiMap;
                setListKeyMapper.midiMap = lastAction;
                if (lastAction != null) {
                    try {
                        ActivityHelper.runOnUiThreadIfAlive(weakReference, lastAction);
                        return;
                    } catch (Exception e) {
                        setListKeyMapper.onError(e, (Runnable) setListKeyMapper.midiMap);
                        return;
                    }
                }
                return;
            case 13:
                App.dialogs.getClass();
                // Shows an info toast with a fixed string resource on the helper's activity.
                AppNavigator.showToast(((ScreenHelper) this.target).activity, MessageType.Info, 2131822078);
                return;
            case 14:
                ((Toast) this.target).show();
                return;
            case 16:
                DrumMachineService drumMachineService = (DrumMachineService) this.target;
                // The player is released before its onDestroy, and a null player skips both calls.
                // The wake lock release and the notification cancel run in every case.
                DrumMachinePlayback player = drumMachineService.drumMachinePlayer;
                if (player != null) {
                    player.release();
                    drumMachineService.drumMachinePlayer.onDestroy();
                }
                drumMachineService.wakeLock.release();
                drumMachineService.notificationManager.cancel(2131297034);
                // Unless the service is already marked destroyed, an activity is started from the
                // intent handler's context. When the timer was above zero, its formatted time is
                // first put into the extras under "text", but only if the extras bundle exists.
                if (!drumMachineService.destroyed) {
                    if (drumMachineService.timerSeconds > 0) {
                        Bundle bundle = (Bundle) drumMachineService.intentHandler.extras;
                        if (bundle != null) {
                            bundle.putString("text", MetronomeSoundHelper.formatTime(drumMachineService.getApplicationContext(), drumMachineService.timerSeconds));
                        }
                    }
                    AppContext2 intentHandler = drumMachineService.intentHandler;
                    ((ContextWrapper) intentHandler.context).startActivity(intentHandler.buildIntent());
                }
                // stopSelf runs on every path, after any activity start.
                drumMachineService.stopSelf();
                return;
            case 17:
                // The exporter carries all export options in and receives the results: file for
                // internal export, and title for text or HTML output.
                SetListExporter setListExporter = (SetListExporter) this.target;
                BaseActivity baseActivity = setListExporter.exportContext;
                OutputType outputType = setListExporter.exportFormat;
                // Internal export writes a file through a lazily created SetListZipExporter and
                // returns early. The text and HTML post-processing at the end of this case is
                // skipped.
                if (outputType == OutputType.Internal) {
                    if (setListExporter.exporter == null) {
                        setListExporter.exporter = new SetListZipExporter(baseActivity, true);
                    }
                    SetListZipExporter internalExporter = setListExporter.exporter;
                    SetList setList = setListExporter.setList;
                    setListExporter.file = internalExporter.exportFile(new SetListItem(setList));
                    return;
                }
                String exported;
                // The dedicated HTML layout is used only for HTML in SetList mode. HTML in any
                // other mode, and every other format, goes through the generic builder in the else
                // branch.
                if (outputType == OutputType.HTML && setListExporter.userInput == SongSection.SetList) {
                    SetList htmlSetList = setListExporter.setList;
                    // The flags are copied as they stand: showTypeNote feeds includeNotes,
                    // showDetails feeds showDetails and numbered feeds showNumbers.
                    boolean includeNotes = setListExporter.showTypeNote;
                    boolean showDetails = setListExporter.showDetails;
                    boolean showNumbers = setListExporter.numbered;
                    SetListHtmlWriter setListHtmlWriter = new SetListHtmlWriter();
                    setListHtmlWriter.activity = baseActivity;
                    setListHtmlWriter.setList = htmlSetList;
                    setListHtmlWriter.includeNotes = includeNotes;
                    setListHtmlWriter.showDetails = showDetails;
                    setListHtmlWriter.showNumbers = showNumbers;
                    // One builder is reused for the header, the contents and the footer. Its
                    // buffer is cleared before each part, and each part replaces its own
                    // placeholder in the template in that order.
                    HtmlBuilder htmlWriter = new HtmlBuilder(5, (byte) 0);
                    // The language and title placeholders are filled first. buildTitle() is called
                    // again just below for the h1 heading.
                    String template = IconResolver.readRaw(baseActivity, 2131755020).replace("PLACEHOLDER_LANGUAGE", AppModels.appStore.getLanguage()).replace("PLACEHOLDER_TITLE", setListHtmlWriter.buildTitle());
                    ((StringBuilder) htmlWriter.data).setLength(0);
                    htmlWriter.openDiv("header");
                    htmlWriter.appendElement(setListHtmlWriter.buildTitle(), "h1");
                    htmlWriter.openDiv("gig-info");
                    // Date and time lines appear only when the set list has a date. Both are
                    // derived from the same timestamp and formatted in the app locale.
                    if (htmlSetList.hasDate()) {
                        htmlWriter.appendElement("\ud83d\udcc5 " + TimeUtils.formatDate(new Date(htmlSetList.getTimestamp()), LanguageUtils.getAppLocale()), "div");
                        htmlWriter.appendElement("\u23f0 " + DateFormat.getTimeInstance(3, LanguageUtils.getAppLocale()).format(new Date(htmlSetList.getTimestamp())), "div");
                    }
                    if (htmlSetList.hasLocation()) {
                        htmlWriter.appendElement("\ud83d\udccd " + htmlSetList.getLocation(), "div");
                    }
                    // Duration and song count are written for every set list, dated or not.
                    htmlWriter.appendElement("\ufe0f\u23f1 " + htmlSetList.getDuration(), "div");
                    htmlWriter.appendElement("\ud83c\udfb5 " + htmlSetList.countSongs() + " " + baseActivity.getString(2131822947), "div");
                    htmlWriter.closeDiv();
                    htmlWriter.closeDiv();
                    String withHeader = template.replace("PLACEHOLDER_HEADER", ((StringBuilder) htmlWriter.data).toString());
                    ((StringBuilder) htmlWriter.data).setLength(0);
                    // Without entries, the contents part stays empty and its placeholder is
                    // replaced with an empty string, because the buffer was cleared just before.
                    if (htmlSetList.hasEntries()) {
                        htmlWriter.openDiv("table-of-content");
                        // Set headers are written only when the list has at least one break; a
                        // list without breaks becomes a single set with no header.
                        boolean hasBreaks = htmlSetList.count(SetListEntryType.Break) > 0;
                        // Non-break entries collect here until a break, which flushes them as one
                        // set div and then writes the break row itself.
                        ArrayList currentSet = new ArrayList();
                        int entryNumber = 1;
                        int setNumber = 1;
                        for (SetListEntry setListEntry : htmlSetList.getEntries()) {
                            if (setListEntry.isTypeBreak()) {
                                // A leading break, or two breaks in a row, flush nothing. No empty
                                // set div appears and the set number does not advance.
                                if (!currentSet.isEmpty()) {
                                    htmlWriter.openDiv("set");
                                    if (hasBreaks) {
                                        SetListHtmlWriter.writeHeader(htmlWriter, currentSet, setNumber);
                                        setNumber++;
                                    }
                                    // writeEntries returns the number the next set continues from,
                                    // so entry numbering runs across sets while setNumber counts
                                    // flushed sets. For example, A, B, Break, C gives set 1 with A
                                    // and B, then the break row, then set 2 with C.
                                    entryNumber = setListHtmlWriter.writeEntries(htmlWriter, currentSet, entryNumber);
                                    currentSet.clear();
                                    htmlWriter.closeDiv();
                                }
                                htmlWriter.openDiv("set-break");
                                htmlWriter.appendDiv("\u23f8", "entry-number");
                                htmlWriter.appendDiv(setListEntry.getName(), "entry-name");
                                htmlWriter.appendDiv(TimeUtils.formatMinutesSeconds(setListEntry.getDuration()), "set-duration");
                                htmlWriter.closeDiv();
                            } else {
                                currentSet.add(setListEntry);
                            }
                        }
                        // Entries after the last break, or all entries when there is no break, are
                        // flushed here. The returned number is discarded because no set follows.
                        if (!currentSet.isEmpty()) {
                            htmlWriter.openDiv("set");
                            if (hasBreaks) {
                                SetListHtmlWriter.writeHeader(htmlWriter, currentSet, setNumber);
                            }
                            setListHtmlWriter.writeEntries(htmlWriter, currentSet, entryNumber);
                            htmlWriter.closeDiv();
                        }
                        // The info section needs includeNotes and at least one non-blank text
                        // among preparation, equipment and notes. Each non-blank text gets its own
                        // box with its text escaped.
                        if (setListHtmlWriter.includeNotes && (StringUtils.isNotBlank(htmlSetList.getPreparation()) || StringUtils.isNotBlank(htmlSetList.getEquipment()) || StringUtils.isNotBlank(htmlSetList.getNotes()))) {
                            htmlWriter.openDiv("info-section");
                            if (StringUtils.isNotBlank(htmlSetList.getPreparation())) {
                                htmlWriter.openDiv("info-box");
                                htmlWriter.appendDiv("\ud83d\udd5c " + baseActivity.getString(2131822294), "info-title");
                                ((StringBuilder) htmlWriter.data).append(MultiBuffer.wrapElement(HtmlEscape.escapeText(htmlSetList.getPreparation()), "div"));
                                htmlWriter.closeDiv();
                            }
                            if (StringUtils.isNotBlank(htmlSetList.getEquipment())) {
                                htmlWriter.openDiv("info-box");
                                htmlWriter.appendDiv("\u26a1 " + baseActivity.getString(2131821306) + " \ud83c\udfa4\ud83c\udfb8\ud83e\udd41", "info-title");
                                ((StringBuilder) htmlWriter.data).append(MultiBuffer.wrapElement(HtmlEscape.escapeText(htmlSetList.getEquipment()), "div"));
                                htmlWriter.closeDiv();
                            }
                            if (StringUtils.isNotBlank(htmlSetList.getNotes())) {
                                htmlWriter.openDiv("info-box");
                                htmlWriter.appendDiv("\ud83d\uddc8 " + baseActivity.getString(2131822118), "info-title");
                                ((StringBuilder) htmlWriter.data).append(MultiBuffer.wrapElement(HtmlEscape.escapeText(htmlSetList.getNotes()), "div"));
                                htmlWriter.closeDiv();
                            }
                            htmlWriter.closeDiv();
                        }
                        // Closes the table-of-content div opened at the start of this block.
                        htmlWriter.closeDiv();
                    }
                    String withContents = withHeader.replace("PLACEHOLDER_TABLE_OF_CONTENTS", ((StringBuilder) htmlWriter.data).toString());
                    ((StringBuilder) htmlWriter.data).setLength(0);
                    htmlWriter.openDiv("footer");
                    // The contact line and its two breaks appear only when a contact is set.
                    if (StringUtils.isNotBlank(htmlSetList.getContact())) {
                        htmlWriter.appendRaw("\ud83d\udcde ");
                        htmlWriter.appendRaw(baseActivity.getString(2131821072));
                        htmlWriter.appendRaw(": ");
                        htmlWriter.appendRaw(htmlSetList.getContact());
                        htmlWriter.appendBreak();
                        htmlWriter.appendBreak();
                    }
                    // The closing lines use fixed string resources, so they are the same for every
                    // set list; the text branch ends with the same first part.
                    htmlWriter.appendRaw(App.getString(2131821467));
                    htmlWriter.appendRaw(" ");
                    htmlWriter.appendFormatted(baseActivity.getString(2131822838), baseActivity.getString(2131822831));
                    htmlWriter.appendRaw("  \u2728\ud83c\udf40 ");
                    htmlWriter.appendRaw(baseActivity.getString(2131821484));
                    htmlWriter.appendRaw(" \ud83c\udfb6\ud83e\udd1e");
                    htmlWriter.closeDiv();
                    exported = withContents.replace("PLACEHOLDER_FOOTER", ((StringBuilder) htmlWriter.data).toString());
                } else {
                    // The generic builder writes optional property lines, then an optional linked
                    // contents list, then the full entries unless in SetList mode, then the
                    // closing line.
                    HtmlBuilder textWriter = new HtmlBuilder(5, (byte) 0);
                    if (setListExporter.showDetails) {
                        textWriter.appendBreak();
                        textWriter.appendBreak();
                        // Only properties whose value is non-blank after prepareProperties are
                        // written, each as its format, a colon and its value.
                        List<SheetProperty> properties = setListExporter.setList.getProperties(false);
                        PlayerUtils.prepareProperties(baseActivity, properties);
                        for (SheetProperty property : properties) {
                            if (StringUtils.isNotBlank(PlayerUtils.getValue(property))) {
                                textWriter.appendRaw(property.format);
                                textWriter.appendRaw(": ");
                                textWriter.appendRaw(PlayerUtils.getValue(property));
                                textWriter.appendBreak();
                            }
                        }
                    }
                    if (setListExporter.showTranspose) {
                        textWriter.appendBreak();
                        textWriter.appendBreak();
                        // itemNumber counts only non-note entries, so notes neither take a number
                        // nor shift the numbers after them.
                        int itemNumber = 1;
                        for (SetListEntry noteEntry : setListExporter.setList.getEntries()) {
                            if (noteEntry.isTypeNote()) {
                                if (setListExporter.showTypeNote) {
                                    String noteName = noteEntry.getName();
                                    // Notes are listed only with showTypeNote, and a note whose
                                    // name matches a fixed string resource, ignoring case, is left
                                    // out.
                                    if (!StringUtils.getFormattedString(baseActivity, 2131822116).equalsIgnoreCase(noteName)) {
                                        // The indent lines notes up under numbered titles. With
                                        // numbering on, it is repeated once per digit of the item
                                        // number plus one, so itemNumber 12 gives three units.
                                        // HTML uses &nbsp; so the spaces are not collapsed.
                                        String indent = setListExporter.exportFormat == OutputType.HTML ? "&nbsp;" : " ";
                                        if (setListExporter.numbered) {
                                            indent = StringUtils.repeatString(String.valueOf(itemNumber).length() + 1, indent);
                                        }
                                        textWriter.appendLine(Strings2.newBuilder(indent).append(SetListExporter.getDisplayName(noteEntry)).toString());
                                    }
                                }
                            } else {
                                // A break gets a blank line before it unless it is the first
                                // numbered item, and another after it unless it is the last one.
                                if (noteEntry.isTypeBreak() && itemNumber > 1) {
                                    textWriter.appendBreak();
                                }
                                String title = Strings2.newBuilder(setListExporter.numbered ? itemNumber + " " : "").append(SetListExporter.getDisplayName(noteEntry)).toString();
                                // Each title links to "#item" plus its number, for example #item3,
                                // and is wrapped in a bold element.
                                textWriter.appendRaw(HtmlEscape.link("#".concat("item" + itemNumber), MultiBuffer.wrapElement(title, "b")));
                                textWriter.appendBreak();
                                // itemNumber is compared with the number of non-note entries,
                                // since notes take no number.
                                if (noteEntry.isTypeBreak() && itemNumber < setListExporter.setList.size() - setListExporter.setList.count(SetListEntryType.Note)) {
                                    // For example, ten entries with two notes give eight numbered
                                    // items, so a break numbered 8 gets no trailing blank line.
                                    textWriter.appendBreak();
                                }
                                itemNumber++;
                            }
                        }
                    }
                    // Full entries are written in every mode except SetList. Null entries and
                    // entries without a name are skipped and take no number.
                    if (setListExporter.userInput != SongSection.SetList) {
                        int entryIndex = 1;
                        for (SetListEntry exportEntry : setListExporter.setList.getEntries()) {
                            if (exportEntry != null && exportEntry.hasName()) {
                                // Image and PDF cases advance entryIndex and append two breaks
                                // after the switch, and so do Break and Song; the Note case skips
                                // both by continuing. Any other type only gets the two breaks and
                                // the increment.
                                switch (exportEntry.getSetListEntryType()) {
                                    case Break:
                                        // exportReady puts a page break before each entry.
                                        // Otherwise breaks and notes get separators and the other
                                        // types get blank lines.
                                        if (setListExporter.exportReady) {
                                            SetListExporter.addPageBreak(textWriter);
                                        } else {
                                            setListExporter.addSeparator(textWriter, false);
                                        }
                                        // Breaks, notes and songs are titled with their raw name,
                                        // while images and PDFs use the display name.
                                        setListExporter.addItemNumber(textWriter, entryIndex, exportEntry.getName());
                                        if (setListExporter.showDetails) {
                                            setListExporter.addEntryInformation(textWriter, exportEntry);
                                        }
                                        textWriter.appendBreak();
                                        // addNote receives false for breaks and notes, and true
                                        // for images, PDFs and songs.
                                        setListExporter.addNote(textWriter, exportEntry, false);
                                        if (!setListExporter.exportReady) {
                                            setListExporter.addSeparator(textWriter, false);
                                        }
                                        break;
                                    case Image:
                                        if (setListExporter.exportReady) {
                                            SetListExporter.addPageBreak(textWriter);
                                        } else {
                                            textWriter.appendBreak();
                                            textWriter.appendBreak();
                                        }
                                        setListExporter.addItemNumber(textWriter, entryIndex, SetListExporter.getDisplayName(exportEntry));
                                        if (setListExporter.showDetails) {
                                            setListExporter.addEntryInformation(textWriter, exportEntry);
                                        }
                                        textWriter.appendBreak();
                                        setListExporter.addNote(textWriter, exportEntry, true);
                                        // The image source is the URI of an AudioSourceModel built
                                        // from the entry's reference. The inline style keeps the
                                        // image within the page and asks that it not be split or
                                        // pushed across a page boundary.
                                        textWriter.appendLine("<center><img src='" + new AudioSourceModel(baseActivity, null, exportEntry.getReference()).getUri() + "' style='max-width: 100% !important; max-height: 90vh !important; width: auto !important; height: auto !important; object-fit: contain; page-break-inside: avoid !important; break-inside: avoid-page !important; page-break-before: avoid !important; break-before: avoid-page !important; ' /></center>");
                                        break;
                                    case Note:
                                        if (setListExporter.exportReady) {
                                            SetListExporter.addPageBreak(textWriter);
                                        } else {
                                            setListExporter.addSeparator(textWriter, true);
                                        }
                                        setListExporter.addItemNumber(textWriter, null, exportEntry.getName());
                                        textWriter.appendBreak();
                                        setListExporter.addNote(textWriter, exportEntry, false);
                                        if (!setListExporter.exportReady) {
                                            setListExporter.addSeparator(textWriter, true);
                                        }
                                        // Notes are not numbered
                                        continue;
                                    case PDF:
                                        if (setListExporter.exportReady) {
                                            SetListExporter.addPageBreak(textWriter);
                                        } else {
                                            textWriter.appendBreak();
                                            textWriter.appendBreak();
                                        }
                                        setListExporter.addItemNumber(textWriter, entryIndex, SetListExporter.getDisplayName(exportEntry));
                                        if (setListExporter.showDetails) {
                                            setListExporter.addEntryInformation(textWriter, exportEntry);
                                        }
                                        textWriter.appendBreak();
                                        setListExporter.addNote(textWriter, exportEntry, true);
                                        break;
                                    case Song:
                                        if (setListExporter.exportReady) {
                                            SetListExporter.addPageBreak(textWriter);
                                        } else {
                                            textWriter.appendBreak();
                                            textWriter.appendBreak();
                                        }
                                        setListExporter.addItemNumber(textWriter, entryIndex, exportEntry.getName());
                                        if (setListExporter.showDetails) {
                                            setListExporter.addEntryInformation(textWriter, exportEntry);
                                        }
                                        textWriter.appendBreak();
                                        setListExporter.addNote(textWriter, exportEntry, true);
                                        String songName = exportEntry.getName();
                                        // The song is looked up by the entry's name. A missing
                                        // song is logged as a warning; only its title block is
                                        // exported, and it is still followed by the breaks and
                                        // counted.
                                        Song song = App.favoriteStore.getNoteTable().findByName(songName);
                                        if (song == null) {
                                            App.logger.warn(Strings2.concat("Can't export. Song does not exist: ", songName));
                                            break;
                                        }
                                        textWriter.appendBreak();
                                        // The renderer is created once per exporter and reused for
                                        // later songs. Its tuning is reset for each song, falling
                                        // back to the app default when the song has none.
                                        if (setListExporter.chordStyle == null) {
                                            setListExporter.chordStyle = new SongHtmlRenderer(AppContext.getInstance().getDefaultTuning());
                                        }
                                        SongHtmlRenderer billingOverrideHelper = setListExporter.chordStyle;
                                        Tuning tuning = song.tuning;
                                        if (tuning == null) {
                                            tuning = AppContext.getInstance().getDefaultTuning();
                                        }
                                        billingOverrideHelper.tuning = tuning;
                                        billingOverrideHelper.ensureParsed(song, false);
                                        PageSettings songSettings;
                                        // Songs mode starts from the song's own print settings
                                        // with the exporter's theme and type, while other modes
                                        // use fixed settings in SongbookMode.Lyrics. Chords are
                                        // switched off in both.
                                        if (setListExporter.userInput == SongSection.Songs) {
                                            songSettings = SongPrintExporter.createPageSettings(song);
                                            songSettings.theme = setListExporter.theme;
                                            songSettings.songColor = setListExporter.type;
                                        } else {
                                            songSettings = new PageSettings(song, SongbookMode.Lyrics, null, false, false, 1, false, false, false, true, false, false, 100, null, null, null, null, setListExporter.theme, setListExporter.type);
                                        }
                                        songSettings.showChords = false;
                                        // The settings are kept on the exporter, and the HTML
                                        // post-processing at the end of this case reads them from
                                        // there.
                                        setListExporter.pageSettings = songSettings;
                                        String songHtml = billingOverrideHelper.renderHtml(song, songSettings);
                                        // In Songs mode the rendered song is wrapped in a pre
                                        // block inside a div whose text and background colours
                                        // come from the theme.
                                        if (setListExporter.userInput == SongSection.Songs) {
                                            String preformatted = Strings2.wrap("<div align='left'><pre>", songHtml, "</pre></div>");
                                            AppTheme appTheme = setListExporter.pageSettings.theme;
                                            songHtml = Strings2.appendAndToString(Utils.concat("<div style='color: ", HtmlEscape.getColorHex(appTheme, SongStyleElement.Text), ";background:", HtmlEscape.getColorHex(appTheme, SongStyleElement.Background), ";'>"), preformatted, "</div>");
                                        }
                                        textWriter.appendLine(songHtml);
                                        break;
                                    default:
                                        break;
                                }
                                textWriter.appendBreak();
                                textWriter.appendBreak();
                                entryIndex++;
                            }
                        }
                    }
                    // The closing lines follow two breaks, whichever parts above were written.
                    textWriter.appendBreak();
                    textWriter.appendBreak();
                    textWriter.appendRaw(App.getString(2131821467));
                    textWriter.appendRaw(" ");
                    textWriter.appendFormatted(baseActivity.getString(2131822838), baseActivity.getString(2131822831));
                    exported = ((StringBuilder) textWriter.data).toString();
                }
                // TEXT output stores a plain-text conversion in title, and HTML output stores a
                // full page. Any other format leaves title as it was.
                if (setListExporter.exportFormat == OutputType.TEXT) {
                    setListExporter.title = HtmlEscape.toPlainText(exported);
                } else if (setListExporter.exportFormat == OutputType.HTML) {
                    // Font size and line height are applied only when page settings exist and
                    // themselves ask for a font size or a zoom.
                    PageSettings pageSettings = setListExporter.pageSettings;
                    if (pageSettings != null) {
                        if (pageSettings.fontSizeSet) {
                            setListExporter.chordStyle.getClass();
                            exported = SongHtmlRenderer.applyFontSize(pageSettings, exported);
                        }
                        if (setListExporter.pageSettings.hasZoom()) {
                            setListExporter.chordStyle.getClass();
                            exported = SongHtmlRenderer.applyLineHeight(setListExporter.pageSettings, exported);
                        }
                    }
                    // The possibly adjusted HTML is wrapped into a complete page with the
                    // exporter's type.
                    setListExporter.title = MultiBuffer.buildPage(exported, 1, setListExporter.type, null);
                }
                return;
            case 18:
                ((ManagedToggleButton) this.target).refresh();
                return;
            case 20:
                PcmRecorder recorder = (PcmRecorder) this.target;
                // stopped is set first, and is set even when no recorder exists. A failing stop()
                // is only logged at debug level and not rethrown.
                recorder.stopped = true;
                AudioRecord audioRecord = recorder.audioRecord;
                if (audioRecord != null) {
                    try {
                        audioRecord.stop();
                        return;
                    } catch (Exception e) {
                        App.logger.debug("AudioRecord.stop failed: " + e);
                        return;
                    }
                }
                return;
            case 21:
                // Only redraws the fret labels on the given activity.
                FretboardExplorerActivity.updateFretLabels((FretboardExplorerActivity) this.target);
                return;
            case 22:
                ((CountdownTask) this.target).stopped.set(true);
                return;
            case 23:
                ((QuizListView) this.target).gridView.fitToContent();
                return;
            case 24:
                ((LogActivity) this.target).logScroll.fullScroll(130);
                return;
            case 25:
                SyncDialog reportDialog = (SyncDialog) this.target;
                // The report is appended to the StringBuilder already held in the dialog's
                // payload, below a heading line.
                StringBuilder sb = (StringBuilder) reportDialog.payload;
                MaintenanceActivity maintenanceActivity = (MaintenanceActivity) reportDialog.owner;
                sb.append(maintenanceActivity.getString(2131822586));
                sb.append(":");
                sb.append(StringUtils.getLineSeparator());
                for (StoreItem storeItem : maintenanceActivity.storeItems) {
                    // Only items marked transient are handled. One whose name matches the item
                    // currently created for the activity's group is applied again; then its date
                    // is saved, its mark cleared and its name added to the report.
                    if (storeItem.transientFlag) {
                        StoreItem selectedItem = AppModels.createStoreItem(maintenanceActivity.getStoreGroup());
                        if (selectedItem != null && ObjectUtil.isEqual(selectedItem.getName(), storeItem.getName())) {
                            AppModels.applyStoreItem(StoreGroup.fromId(storeItem.uid), storeItem);
                        }
                        App.favoriteStore.updateStoreItemDate(storeItem, storeItem.createdDate);
                        // Because the mark is cleared once an item is handled, a second run finds
                        // nothing more to save or report for that item.
                        storeItem.transientFlag = false;
                        sb.append(storeItem.getName());
                        sb.append(StringUtils.getLineSeparator());
                    }
                }
                return;
            case 26:
                SyncDialog loadDialog = (SyncDialog) this.target;
                MaintenanceActivity loadActivity = (MaintenanceActivity) loadDialog.owner;
                // The loaded list is stored both as the dialog's payload and on the activity, and
                // the steps below read it back from the payload.
                loadDialog.payload = loadActivity.storeItems = App.favoriteStore.loadStoreItems(loadActivity.getStoreGroup());
                loadActivity.getActionHelper().owner = loadActivity;
                ObjectContainer actionHelper = loadActivity.getActionHelper();
                ArrayList loadedItems = (ArrayList) loadDialog.payload;
                actionHelper.getClass();
                // Only the first element's type is checked. When it is a SongItem, every element
                // is added as a song item, so the list is expected to hold one kind only.
                if (NullSafeCollections.isNotEmpty(loadedItems) && (loadedItems.get(0) instanceof SongItem)) {
                    for (StoreItem loadedItem : (ArrayList<StoreItem>) loadedItems) {
                        actionHelper.addSongItem((SongItem) loadedItem);
                    }
                }
                actionHelper.action = new ActionArgs(17);
                DrawableCache dataHelper = loadActivity.getDataHelper();
                ArrayList listItems = (ArrayList) loadDialog.payload;
                // The list model gets the same list and the activity as its callback. An empty
                // list is logged as an error only after this wiring is done.
                DataHelper storeListModel = (DataHelper) dataHelper.dataSource;
                storeListModel.items = listItems;
                storeListModel.callback = loadActivity;
                if (NullSafeCollections.isEmpty(listItems)) {
                    App.logger.error("Error init: No storeItems");
                    return;
                }
                return;
            case 28:
                IntroActivity introActivity = (IntroActivity) this.target;
                // An intro with no pages finishes at once. Otherwise the done button and the
                // navigation are synced to the pager's current page.
                if (introActivity.pageStore.pages.size() == 0) {
                    introActivity.finish();
                    return;
                }
                int currentItem = introActivity.viewPager.getCurrentItem();
                introActivity.doneButtonController.onPageSelected(currentItem);
                introActivity.updateNavigation(currentItem, introActivity.pageStore.getPage(currentItem));
                return;
            default:
                ((AbstractSearchActivity) this.target).performSearch();
                return;
        }
    }
}
