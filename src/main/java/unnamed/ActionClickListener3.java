/*
 * Turns one of many UI clicks into an action, chosen by an integer kind that is fixed when the
 * listener is built. The click handler switches on that kind, casts the untyped target and
 * argument to the types that branch expects, and runs the action. The actions include backup
 * restore, chord favorites, screenshot sharing, settings import, MIDI recording, list cleanup and
 * video selection. Most branches go through static app singletons such as App.dialogs, App.logger,
 * App.favoriteStore and AppModels rather than state held here. A target or argument of the wrong
 * type for its kind only fails, with ClassCastException, when the view is clicked.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;

import de.ralribex.chords.video.model.Video;
import de.ralribex.droid.LogActivity;
import de.ralribex.droid.widget.SeekBarCC;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.backup.BackupActivity;
import de.bravitro.droid.chord.choose.ChordChooseActivity;
import de.bravitro.droid.help.HelpActivity;
import de.bravitro.droid.midi.recording.MidiRecorderCC;
import de.bravitro.droid.scale.ScaleFavoriteActivity;
import de.bravitro.droid.shop.ShopActivity;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.youtube.YouTubeSearchActivity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Second operand of the action, whose type depends on kind: for example a String path for kind
     * 1, a Uri for kind 2 and a PromptDialog for kinds 7, 13 and 14.
     */
    public final Object argument;
    /**
     * Selects the switch branch in onClick; values 0 to 25 have their own case, and any other
     * value runs the default branch, which expects a CloudVideoAdapter target.
     */
    public final int kind;
    /**
     * Object the action works on, cast per kind, for example BackupActivity for kinds 1 and 2 and
     * MidiRecorderCC for kinds 12 and 13.
     */
    public final Object target;

    /**
     * Fixes kind 7 and leaves the AppNavigator parameter unused, so the click resets the song
     * search.
     */
    public ActionClickListener3(AppNavigator appNavigator, BaseActivity baseActivity, PromptDialog songSearchDialog) {
        this.kind = 7;
        this.target = baseActivity;
        this.argument = songSearchDialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // Every case ends in return, so no branch falls through into the next one.
        switch (kind) {
            case 0:
                AudioPlayerCC audioPlayerCC = (AudioPlayerCC) target;
                String audioSource = (String) argument;
                AppNavigator appNavigator = App.dialogs;
                BaseActivity playerActivity = audioPlayerCC.activity;
                appNavigator.getClass();
                // The launch is passed to runWithPermission with the player's activity rather than
                // started directly, and the trailing 1 is handed through unchanged.
                ActivityLauncher.runWithPermission(playerActivity, new ActivityIntentLauncher(playerActivity, audioSource, 1));
                return;
            case 1:
                BackupActivity backupActivity = (BackupActivity) target;
                String path = (String) argument;
                int backupIndex = BackupActivity.defaultIndex;
                ZipBackupProvider backupManager = App.getCache();
                backupManager.getClass();
                App.logger.debug(Strings2.concat("restoreFromFile: ", path));
                // The current backup folder is saved so that the finally block can put it back.
                // backupDir points at the chosen file's folder only while restoreBackup runs, even
                // when that call throws.
                File file = backupManager.getBackupFolder();
                try {
                    String baseName = FileUtils.getBaseNameWithoutExtension(path);
                    String parentPath = FileUtils.getParentPath(path);
                    backupManager.backupDir = new File(parentPath);
                    backupManager.restoreBackup(baseName);
                } catch (CodedException e) {
                    App.dialogs.showError(backupManager.activity, e);
                    App.logger.error(e, "Problems to restore Backup: " + path);
                } catch (Exception e) {
                    App.logger.error(e, "Problems to restore Backup: " + path);
                } finally {
                    backupManager.backupDir = file;
                }
                // The activity is restarted whether or not the restore succeeded.
                backupActivity.restartActivity();
                return;
            case 2:
                BackupActivity backupActivity2 = (BackupActivity) target;
                Uri uri = (Uri) argument;
                int backupIndex2 = BackupActivity.defaultIndex;
                ZipBackupProvider uriBackupManager = App.getCache();
                uriBackupManager.getClass();
                App.logger.debug(Utils.concatUri(uri, "restoreFromFileUri: "));
                File previousFolder = uriBackupManager.getBackupFolder();
                InputStream inputStream = null;
                // The last path segment of the Uri names both the local copy and the backup that
                // is restored.
                String lastPathSegment = uri.getLastPathSegment();
                try {
                    String baseName = FileUtils.getBaseNameWithoutExtension(lastPathSegment);
                    String fileName = FileUtils.getFileName(lastPathSegment);
                    File cacheFile = FileUtils.getCacheFile(uriBackupManager.activity, fileName);
                    // From here on, error messages log the cache copy's absolute path instead of
                    // the Uri segment. A failure before this line logs the segment itself.
                    lastPathSegment = cacheFile.getAbsolutePath();
                    inputStream = uriBackupManager.activity.getContentResolver().openInputStream(uri);
                    FileUtils.copyStreamToFile(cacheFile, inputStream);
                    // The content is first copied into the app cache directory, and backupDir is
                    // pointed there, so restoreBackup works from the local copy and not from the
                    // Uri.
                    uriBackupManager.backupDir = uriBackupManager.activity.getCacheDir();
                    uriBackupManager.restoreBackup(baseName);
                } catch (CodedException e) {
                    App.dialogs.showError(uriBackupManager.activity, e);
                    App.logger.error(e, "Problems to restore Backup: " + lastPathSegment);
                } catch (Exception e) {
                    App.logger.error(e, "Problems to restore Backup: " + lastPathSegment);
                } finally {
                    // Closes the stream and restores the saved folder on success and on failure
                    // alike.
                    CloseUtil.closeQuietly(inputStream);
                    uriBackupManager.backupDir = previousFolder;
                }
                backupActivity2.restartActivity();
                return;
            case 3:
                ZipBackupProvider cloudBackupManager = (ZipBackupProvider) target;
                // Stores the chosen file on the provider and then opens the cloud login action for
                // its activity; no upload happens in this branch.
                cloudBackupManager.pendingBackupFile = (File) argument;
                AppNavigator appNavigator2 = App.dialogs;
                BaseActivity cloudActivity = cloudBackupManager.activity;
                appNavigator2.getClass();
                AppNavigator.openCloudLoginAction(cloudActivity);
                return;
            case 4:
                ChordChooseActivity chordChooseActivity = (ChordChooseActivity) target;
                String chordName = (String) argument;
                int requestCode = ChordChooseActivity.defaultRequestCode;
                StoreDatabase chordStore = App.favoriteStore;
                StoreGroup customChordGroup = StoreGroup.CUSTOM_CHORD;
                // The store is opened before its helper deletes the chord from the custom chord
                // group.
                chordStore.ensureOpen();
                chordStore.storeHelper.delete(customChordGroup, chordName);
                // The in-memory maps are only touched when the chord is a known custom chord.
                // Setting visibleVariationNames to null drops the name list that still held it.
                if (ChordVariations.customChords.containsKey(chordName)) {
                    ChordVariations.customChords.remove(chordName);
                    ChordVariations.visibleVariationMap.remove(chordName);
                    ChordVariations.visibleVariationNames = null;
                }
                AppContext.getInstance().removeFavorite(chordName);
                // After the chord is gone from the store, the maps and the favorites, the activity
                // is told of a setting change under a fixed code and then redraws.
                chordChooseActivity.onSettingChanged(50243);
                chordChooseActivity.updateUI();
                return;
            case 5:
                ChordDictionaryAdapter chordDictionaryAdapter = (ChordDictionaryAdapter) target;
                String removedChord = (String) argument;
                AppContext.getInstance().removeFavorite(removedChord);
                chordDictionaryAdapter.notifyDataSetChanged();
                return;
            case 6:
                ChordSelectionItem selectionItem = (ChordSelectionItem) target;
                String chordDefinition = (String) argument;
                App.logger.debug(Strings2.concat("onStepClick: ChordDef: ", chordDefinition));
                ChordChooseListener listener = selectionItem.callback;
                // A result is reported only when a callback exists, the current filter is non-null
                // and the filter differs from the clicked definition. With filter "C", clicking
                // "Am" sends ChordDef("Am"), while clicking "C" sends nothing. The item is
                // dismissed in every case.
                if (listener != null) {
                    String currentChord = selectionItem.filter;
                    if (currentChord != null && !currentChord.equals(chordDefinition)) {
                        listener.onResult(new ChordDef(chordDefinition));
                    }
                }
                selectionItem.dismiss();
                return;
            case 7:
                BaseActivity baseActivity2 = (BaseActivity) target;
                PromptDialog promptDialog2 = (PromptDialog) argument;
                // The search term is emptied before the screens open, so the search screen starts
                // without a term. The song screen opens before the search screen, and the prompt
                // closes last.
                AppModels.getSongbook().searchTerm = "";
                AppNavigator.openSong(baseActivity2, true);
                AppNavigator.openSongSearch(baseActivity2, false, null, null);
                promptDialog2.dismiss();
                return;
            case 8:
                BaseActivity baseActivity3 = (BaseActivity) target;
                File screenshotFile = (File) argument;
                String subject = AppContext2.getAppTitle() + " " + App.getString(baseActivity3.getTitleResId());
                // The body holds a fixed string, the word for screenshot, the quoted screen title,
                // six line separators and the device info.
                String body = baseActivity3.getString(2131821307) + " " + baseActivity3.getString(R.string.screenshot) + " '" + baseActivity3.getString(baseActivity3.getTitleResId()) + "': " + StringUtils.repeatString(6, StringUtils.getLineSeparator()) + AppUtils.getDeviceInfo();
                // For help pages, the page HTML is turned into plain text and appended after a
                // space, so the shared mail also carries the text of the page.
                if (baseActivity3 instanceof HelpActivity) {
                    StringBuilder bodyBuilder = FormatUtils.builderOf(body, " ");
                    HelpActivity helpActivity = (HelpActivity) baseActivity3;
                    bodyBuilder.append(HtmlEscape.toText(helpActivity.pageHtml));
                    body = bodyBuilder.toString();
                }
                App.dialogs.shareFile(baseActivity3, baseActivity3.getString(R.string.sc_home), subject, body, screenshotFile, "image/*", null);
                return;
            case 9:
                SetListZipExporter exporter = (SetListZipExporter) target;
                File directory = (File) argument;
                AppNavigator appNavigator3 = App.dialogs;
                BaseActivity exporterActivity = exporter.activity;
                String directoryPath = directory.getAbsolutePath();
                appNavigator3.getClass();
                // Opens the file explorer in Explorer mode at the absolute path of the export
                // directory.
                AppNavigator.openFileExplorer(exporterActivity, directoryPath, ExplorerMode.Explorer, null);
                return;
            case 10:
                ChoiceListDialog choiceListDialog = (ChoiceListDialog) target;
                ((ArrayConsumer) argument).accept(choiceListDialog.getSelectedItems());
                return;
            case 11:
                LogActivity logActivity = (LogActivity) target;
                TextDialog textDialog = (TextDialog) argument;
                int noValue = LogActivity.NO_VALUE;
                String dump = textDialog.editText.getText().toString();
                Settings3 midiDriver = App.settingsPrefs;
                ((SharedPreferences.Editor) midiDriver.secondary).clear();
                ((SharedPreferences.Editor) midiDriver.secondary).commit();
                String key = "";
                String value = key;
                boolean inSettings = false;
                // Only lines between the begin and end markers count. A line whose ": " sits after
                // position 2 starts a new key and first writes the pending one. A line ending in
                // ":" with no ": " is a section header that writes the pending key and resets it.
                // Every other line is appended to the current value after a line separator.
                for (String line : dump.split(StringUtils.getLineSeparator())) {
                    if ("###Settings begin###".equals(line)) {
                        inSettings = true;
                    } else if (inSettings) {
                        if ("###Settings end#####".equals(line)) {
                            if (StringUtils.isNotBlank(key)) {
                                midiDriver.putString(key, value);
                            }
                            // Writes the last pending key before leaving the loop. If there is no
                            // end marker, the loop simply runs out and that pending key is not
                            // written.
                            break;
                        }
                        int indexOf = line.indexOf(": ");
                        if (indexOf < 0 && line.endsWith(":")) {
                            if (StringUtils.isNotBlank(key)) {
                                midiDriver.putString(key, value);
                            }
                            key = "";
                            value = key;
                        } else {
                            // The indexOf of -1 also lands here, so lines without ": " are
                            // continuation lines. For example, "theme: dark" followed by "x" gives
                            // the value "dark", a separator, then "x". A short key such as "ab: 1"
                            // has ": " at 2 and is also appended instead of becoming a key.
                            if (indexOf <= 2) {
                                value = Strings2.newBuilder(value).append(StringUtils.getLineSeparator()).append(line).toString();
                            } else if (indexOf > 2) {
                                if (StringUtils.isNotBlank(key)) {
                                    midiDriver.putString(key, value);
                                }
                                key = line.substring(0, indexOf);
                                value = line.substring(indexOf + 2);
                                // The literal text "null" is stored as a null value.
                                if ("null".equals(value)) {
                                    value = null;
                                }
                            }
                        }
                    }
                }
                // Commits the parsed values, and each model then reloads so that its in-memory
                // state follows the imported preferences.
                midiDriver.commit();
                AppModels.getAds().reload();
                AppModels.appModel.reload();
                AppModels.getAaprc().reload();
                AppModels.getArpeggio().reload();
                AppModels.getChordComposer().reload();
                AppModels.getChordName().reload();
                AppModels.getChordProgression().reload();
                AppModels.getCircleOfFifths().reload();
                AppModels.getCloud().reload();
                // Sound settings are created under the name "flash" and loaded the first time they
                // are needed here, then reloaded like the other models.
                if (AppModels.soundSettings == null) {
                    SoundSettings settings = new SoundSettings("flash", AppModels.appContext);
                    settings.load();
                    AppModels.soundSettings = settings;
                }
                AppModels.soundSettings.reload();
                AppModels.getFretboardExplorer().reload();
                AppModels.getKeyIdent().reload();
                AppModels.getMetronome().reload();
                AppModels.getNotepad().reload();
                AppModels.getPractice().reload();
                AppModels.getPattern().reload();
                AppModels.getPiano().reload();
                AppModels.storeRegistry.reload();
                AppModels.getStoreSync().reload();
                AppModels.getSync().reload();
                AppModels.getScale().reload();
                AppModels.getScaleName().reload();
                AppModels.getSongbook().reload();
                AppModels.getSetList().reload();
                AppModels.getCloud().reload();
                AppModels.getTimer().reload();
                AppModels.getToneGenerator().reload();
                AppModels.getTranspose().reload();
                AppModels.getTuner().reload();
                AppModels.getVirtualInstrument().reload();
                // The instrument is applied after appModel has reloaded, so it uses the imported one.
                AppContext.setInstrument(AppModels.appModel.currentInstrument);
                // The stores and the print settings reload after the instrument has been applied,
                // and the log screen redraws last.
                AppModels.appStore.reload();
                AppModels.printSettings.reload();
                App.logger.info("Dump successfully imported");
                logActivity.updateUI();
                return;
            case 12:
                MidiRecorderCC midiRecorderCC = (MidiRecorderCC) target;
                MidiRecording recording = (MidiRecording) argument;
                int recorderState = MidiRecorderCC.NO_FLAGS;
                // Starts recording with the recording object that was passed to this listener.
                midiRecorderCC.startRecording(recording);
                return;
            case 13:
                MidiRecorderCC midiRecorderCC2 = (MidiRecorderCC) target;
                PromptDialog promptDialog3 = (PromptDialog) argument;
                int recorderState2 = MidiRecorderCC.NO_FLAGS;
                // The prompt closes before the chooser task is built or run.
                promptDialog3.dismiss();
                MidiRecorderTask recorderTask = new MidiRecorderTask(midiRecorderCC2, 0);
                BaseActivity recorderActivity = midiRecorderCC2.activity;
                StoreGroup currentGroup = recorderActivity.getStoreGroup();
                StoreGroup recordingGroup = StoreGroup.MIDI_RECORDING;
                // Save the open recording first if one is being edited
                boolean saveFirst = currentGroup == recordingGroup && recorderActivity.getContentDelegate() != null;
                // The same saveFirst flag is passed into ChooserTask, so that task knows which
                // path started it.
                ChooserTask chooserTask = new ChooserTask(midiRecorderCC2, saveFirst, recorderTask, 2);
                if (saveFirst) {
                    // With an open recording, the chooser runs through runIfUnchanged on the
                    // content delegate; otherwise it runs at once.
                    recorderActivity.getContentDelegate().runIfUnchanged(chooserTask);
                } else {
                    chooserTask.run();
                }
                return;
            case 14:
                OfferManager shopHint = (OfferManager) target;
                PromptDialog promptDialog4 = (PromptDialog) argument;
                AppNavigator appNavigator4 = App.dialogs;
                BaseActivity shopActivity = shopHint.context;
                appNavigator4.getClass();
                // Starts the shop screen from the offer's context and then closes the prompt.
                AppNavigator.startActivitySafely(shopActivity, ShopActivity.class, null);
                promptDialog4.dismiss();
                return;
            case 15:
                ActionDialog actionDialog = (ActionDialog) target;
                Runnable onAction = (Runnable) argument;
                // The dialog is dismissed before the action runs, so the Runnable runs with the
                // dialog already closed.
                actionDialog.dismiss();
                onAction.run();
                return;
            case 16:
                ActionArgs deleteArgs = (ActionArgs) target;
                for (String song : (String[]) argument) {
                    App.logger.info(Strings2.concat("deleted: ", song));
                    // Every name is logged as deleted before the lookup, whether or not a stored
                    // item exists for it.
                    StoreDatabase deleteStore = App.favoriteStore;
                    StoreGroup group = deleteArgs.storeGroup;
                    deleteStore.ensureOpen();
                    DatabaseHelper helper = deleteStore.storeHelper.getDatabaseHelper();
                    helper.getClass();
                    // Each name is looked up in the group stored in deleteArgs.storeGroup, and names
                    // with no stored item are skipped. The list dialog closes after all names are
                    // handled.
                    StoreItem storeItem = StoreDao.findStoreItem(helper, group.id, song, true);
                    if (storeItem != null) {
                        helper.delete(storeItem);
                    }
                }
                ((ChoiceListDialog) deleteArgs.dialog).dismiss();
                return;
            case 17:
                AbstractStoreItemListActivity listActivity = (AbstractStoreItemListActivity) target;
                ArrayList removedItems = (ArrayList) argument;
                // Finds out whether the selected item is one of those being removed. If so,
                // selectedIndex holds its position in the list before removal; otherwise it stays
                // -1.
                String selectedName = listActivity.controller.getInitialSelection();
                int selectedIndex = -1;
                if (!StringUtils.isBlank(selectedName)) {
                    Iterator removedIterator = removedItems.iterator();
                    while (true) {
                        if (!removedIterator.hasNext()) {
                            break;
                        } else if (selectedName.equals(((Schedulable) removedIterator.next()).getName())) {
                            selectedIndex = listActivity.indexOfItem(selectedName);
                            break;
                        }
                    }
                }
                StoreItemAdapter listAdapter = listActivity.listAdapter;
                // The selection and the check marks are cleared before anything is removed.
                listAdapter.selectedPosition = -1;
                listAdapter.checkedItems.clear();
                Iterator removeIterator = removedItems.iterator();
                while (removeIterator.hasNext()) {
                    Schedulable schedulable = (Schedulable) removeIterator.next();
                    // Deletes each removed item's backup through the controller. The item is
                    // removed through the adapter and also from its items list. The selection
                    // reset and the refresh only run when the items list held the item.
                    listActivity.controller.deleteBackup(schedulable.getName());
                    StoreItemAdapter adapter = listActivity.listAdapter;
                    adapter.remove(schedulable);
                    if (adapter.items.remove(schedulable)) {
                        adapter.setSelectedPosition(-1, true);
                        adapter.notifyDataSetChanged();
                    }
                }
                StoreGroup storeGroup = listActivity.controller.getStoreGroup();
                // Asks AppModels for the group's current item; when that is null, the selection is
                // left as it is.
                StoreItem currentItem = AppModels.createStoreItem(storeGroup);
                int groupId = storeGroup.id;
                if (currentItem != null) {
                    // If the selected item survived, it is selected again by name, provided the
                    // current item has a non-blank title.
                    if (selectedIndex < 0) {
                        if (StringUtils.isNotBlank(currentItem.title)) {
                            listActivity.selectItemByName(currentItem.getName());
                        }
                    } else {
                        // Otherwise the item at the old index is chosen, clamped to the new last
                        // index. With 5 items, the selection at 4 and two of them removed, min(4,
                        // 2) picks index 2. An empty list gives -1 and falls back to the first
                        // entry of a copy of items, or null.
                        int min = Math.min(selectedIndex, listActivity.listAdapter.getCount() - 1);
                        StoreItemAdapter itemAdapter = listActivity.listAdapter;
                        StoreItem nextStoreItem = null;
                        Schedulable item;
                        if (min >= 0) {
                            item = (Schedulable) itemAdapter.getItem(min);
                        } else {
                            itemAdapter.getClass();
                            List list = new ArrayList(itemAdapter.items);
                            if (NullSafeCollections.isNotEmpty(list)) {
                                item = (Schedulable) list.get(0);
                            } else {
                                item = null;
                            }
                        }
                        if (item != null) {
                            StoreDatabase itemStore = App.favoriteStore;
                            String name = item.getName();
                            nextStoreItem = itemStore.storeHelper.findByName(name, groupId);
                        }
                        // When no stored item matches, a blank item is applied, with id -1, an
                        // empty title and the current time as both dates. Otherwise the found item
                        // is applied and selected by name if it is still in the list.
                        if (nextStoreItem == null) {
                            Date date = new Date();
                            AppModels.applyStoreItem(storeGroup, StoreItemFactory.create(groupId, -1, "", date, date));
                        } else {
                            AppModels.applyStoreItem(storeGroup, nextStoreItem);
                            if (listActivity.indexOfItem(item.getName()) >= 0) {
                                listActivity.selectItemByName(item.getName());
                            }
                        }
                    }
                }
                // The screen redraws in every outcome of the reselection.
                listActivity.updateUI();
                return;
            case 18:
                ScaleDialog scaleDialog = (ScaleDialog) target;
                BaseActivity scaleActivity = (BaseActivity) argument;
                App.dialogs.getClass();
                // Opens the scale favorites screen and then closes the scale dialog.
                AppNavigator.startActivitySafely(scaleActivity, ScaleFavoriteActivity.class, null);
                scaleDialog.dismiss();
                return;
            case 19:
                SeekBarCC seekBarCC = (SeekBarCC) target;
                Range range = (Range) argument;
                int seekBarState = SeekBarCC.NONE;
                int progress = seekBarCC.getProgress();
                // Steps the seek bar up by one until the progress reaches the range size. With
                // size 10, a progress of 9 becomes 10, and 10 stays at 10.
                if (progress < range.getSize()) {
                    seekBarCC.setProgress(progress + 1);
                    return;
                }
                return;
            case 20:
                CheckBoxDialog checkBoxDialog = (CheckBoxDialog) target;
                ActionClickListener3 nextListener = (ActionClickListener3) argument;
                CompoundButton checkBox = checkBoxDialog.checkBox;
                // Songs are only removed from set lists when the checkbox exists and is checked.
                // In both cases the next listener runs afterwards with the same view.
                if (checkBox != null && checkBox.isChecked()) {
                    ActionArgs setLists = checkBoxDialog.owner;
                    int removedCount = 0;
                    for (String songName : (ArrayList<String>) checkBoxDialog.items) {
                        // A song with no entry in the map counts as having no set lists.
                        List setListItems = (List) ((HashMap) setLists.first).get(songName);
                        if (setListItems == null) {
                            setListItems = Collections.EMPTY_LIST;
                        }
                        // The entries are copied into an array before removeWhere runs, so the
                        // loop walks a fixed snapshot of them.
                        SetListItem[] itemArray = (SetListItem[]) setListItems.toArray(new SetListItem[0]);
                        for (SetListItem setListItem : itemArray) {
                            setLists.removeWhere(setListItem, entry -> ActionArgs.matches(entry, songName));
                            // The count goes up by one for each set list entry handled for a song.
                            removedCount++;
                        }
                    }
                    App.logger.info("removeFromSetLists: removed %d songs from set lists", removedCount);
                }
                nextListener.onClick(view);
                return;
            case 21:
                MenuPopup menuPopup = (MenuPopup) target;
                ((View.OnClickListener) argument).onClick(view);
                menuPopup.dismiss();
                return;
            case 22:
                SongWriterCommands commands = (SongWriterCommands) target;
                CompletionTracker tracker = (CompletionTracker) argument;
                App.logger.debug("showKeyIdentifierResult: ");
                // Sets the song's scale from the descriptor held by the tracker before the index
                // change below is sent.
                commands.editor.setSongScale(tracker.getDescriptor());
                // Saved as the song's scale, as a pick on the circle is.
                commands.editor.assignment.onIndexChanged(0);
                return;
            case 23:
                AutoScroller autoScroller = (AutoScroller) target;
                String speedText = (String) argument;
                SongActivity songActivity = autoScroller.songActivity;
                // The message holds the speed heading, two line separators, the speed text and a
                // help link, and the whole text is converted to HTML.
                String message = HtmlEscape.toHtml(Strings2.newBuilder(songActivity.getString(R.string.this_songs_speed)).append(StringUtils.getLineSeparator()).append(StringUtils.getLineSeparator()).append(speedText).append(StringUtils.getLineSeparator()).append("<a href='https://app.example/docs/songbook/scrolling'>" + songActivity.getString(R.string.help) + "</a>").toString());
                AppNavigator appNavigator5 = App.dialogs;
                AutoScrollAction scrollAction = new AutoScrollAction(autoScroller, 2);
                appNavigator5.getClass();
                // The apply button runs AutoScrollAction built with tag 2, while the cancel button
                // is given no action.
                AppNavigator.showDialogWithButtons(songActivity, 2131821307, message, R.string.apply, R.string.cancel, scrollAction, null);
                return;
            case 24:
                ItemActionHandler handler = (ItemActionHandler) target;
                // Calls saveThen with false and the Runnable, and updateUI runs as soon as that
                // call returns.
                handler.saveThen(false, (Runnable) argument);
                handler.activity.updateUI();
                return;
            case 25:
                ChordPlayerHolder playerHolder = (ChordPlayerHolder) target;
                HashSet set = (HashSet) argument;
                playerHolder.getClass();
                List emptyList = CollectionUtil.EMPTY_LIST;
                Iterator setIterator = set.iterator();
                // Copies the set into a list in the set's iteration order, which a HashSet does
                // not define.
                ArrayList selection = new ArrayList();
                while (setIterator.hasNext()) {
                    selection.add(setIterator.next());
                }
                try {
                    new SyncDialog(playerHolder, playerHolder.activity, selection).show();
                    return;
                } catch (Exception e) {
                    // A failure while building or showing the sync dialog is only logged, and the
                    // click then ends.
                    App.logger.exception(e);
                    return;
                }
            default:
                CloudVideoAdapter videoAdapter = (CloudVideoAdapter) target;
                YouTubeSearchActivity activity = (YouTubeSearchActivity) argument;
                // Clicks on views whose tag is not a Video do nothing.
                Video video = view.getTag() instanceof Video ? (Video) view.getTag() : null;
                if (video != null) {
                    // The adapter's items field holds the selected video. A newly picked video
                    // updates the adapter and the activity's selectedVideo before both refresh.
                    if (((Video) videoAdapter.items) != video) {
                        videoAdapter.items = video;
                        YouTubeSearchActivity youTubeSearchActivity = (YouTubeSearchActivity) videoAdapter.fileIcon;
                        youTubeSearchActivity.selectedVideo = video;
                        youTubeSearchActivity.updateUI();
                        videoAdapter.notifyDataSetChanged();
                    }
                    AppNavigator appNavigator6 = App.dialogs;
                    String description = video.getDescription();
                    appNavigator6.getClass();
                    // The video description is shown in an HTML dialog every time, even when the
                    // video was already selected.
                    AppNavigator.showHtmlDialog(17, activity, description);
                    return;
                }
                return;
        }
    }

    /**
     * Takes any kind and any objects without checking them, so a mismatch only shows up later as a
     * failed cast in onClick.
     */
    public ActionClickListener3(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
