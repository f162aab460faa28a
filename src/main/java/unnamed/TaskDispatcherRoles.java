/*
 * A Runnable that picks one job by taskId, casts payload to the type that job expects and carries
 * it out on the spot. Case 7 is the largest. For the chosen content type it walks store items,
 * fills in song keys, gathers fingering export entries, or matches loaded audio or video media to
 * songs by name. Each changed song goes back to ExpertLevelTask.attach, and progress text is sent
 * to the maintenance screen. The other cases are short UI jobs: focusing a text field, scrolling a
 * list, dismissing a dialog, sizing chord grids, cycling the circle mode, opening the diatonic
 * settings dialog and connecting to the cloud.
 */
package unnamed;

import com.google.api.services.drive.Drive;
import de.bravitro.droid.R;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import de.ralribex.chords.model.ChordPad;
import de.ralribex.chords.model.ChordPadItem;
import de.ralribex.droid.sound.AudioTrackPlayerView;
import de.bravitro.droid.arpeggio.ArpeggioActivity;
import de.bravitro.droid.arpeggio.ArpeggioPatternOverviewActivity;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.chord.choose.ChordChooseActivity;
import de.bravitro.droid.chord.cp.ChordProgressionActivity;
import de.bravitro.droid.cloud.CloudExplorerActivity;
import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The tasks of TaskDispatcher that no caller in the program posts (a task id picks the task and
 * fixes the payload's type, as there): the maintenance screen's expert-level item tasks (7), a
 * focus request (9), a list refresh (10), a progress dialog (16), the chord grid columns (18), the
 * song editor's scale (19) and diatonic chord settings (20), and a cloud connect (23). They stood
 * in TaskDispatcher and need classes of another version of the app (ExpertLevelTask,
 * ProgressController, MediaBundle, FocusHolder, ListHolder, ProgressDialog, ColumnsTask,
 * SongEditorContext, QuizSetting, InstanceDialog, CloudConnector, ...), so this file stays out of
 * the build (README).
 */
public final class TaskDispatcherRoles implements Runnable {

    /**
     * Selects the branch of run; an id that matches no case makes run return without doing
     * anything, since the switch has no default.
     */
    public final int taskId;

    /**
     * Its required class depends on taskId (ExpertLevelTask for 7, FocusHolder for 9, and so on);
     * a payload of the wrong class fails with a ClassCastException at that case's first cast, not
     * here.
     */
    public final Object payload;

    /**
     * Stores the pair without any checks, so a mismatched id and payload surfaces only when run
     * executes.
     */
    public TaskDispatcherRoles(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    /**
     * Runs the job on whatever thread calls it; every case ends in break, so no case falls through
     * into the next.
     */
    @Override
    public void run() {
        switch (taskId) {
            // Expert-level maintenance job: the task's contentType picks the branch (key,
            // fingerings, or audio and video as the fallback), and mode (1 or 2) picks which songs
            // are changed.
            case 7: {
                ExpertLevelTask expertLevelTask = (ExpertLevelTask) payload;
                // The maintenance screen supplies string resources, the files directory and the
                // context for loading media in the branches below.
                MaintenanceActivity maintenanceActivity = expertLevelTask.maintenance;

                // The whole job is skipped when the item list fails this emptiness check.
                if (NullSafeCollections.isNotEmpty(expertLevelTask.items)) {

                    if (expertLevelTask.contentType == ChordSheetItemType.KEY) {

                        // SONG KEY
                        ModeSelector modeSelector = new ModeSelector();
                        // One ModeSelector, built just before the loop, serves every song; each
                        // store item is cast to SongItem, so an item of another class throws here.
                        for (StoreItem storeItem : (List<StoreItem>) expertLevelTask.items) {
                            SongItem si = (SongItem) storeItem;

                            Song song = si.getSong();
                            // Songs whose lines are not yet prepared are prepared before their
                            // chords are read.
                            if (!NullSafeCollections.isNotEmpty(song.songLineInfos)) {
                                App.logger.debug("processSongKey: song not prepared");
                                expertLevelTask.getContext().prepareSong(song, false);
                            }

                            // Stays null when the song is not to be changed, which the blank check
                            // further down turns into a skip.
                            String newTagValue = null;
                            // Mode 1 fills in keys only for songs without one. Mode 2 recomputes
                            // keys for songs that have one and keeps the result only when it
                            // differs from the current tag.
                            if (expertLevelTask.mode == 1 && !song.hasKey()//
                                    || expertLevelTask.mode == 2 && song.hasKey()) {
                                // The key is derived from the names of the song's chord set, not
                                // from any existing key tag.
                                String key = modeSelector.findName(TabJsonUtils.getNames(song
                                        .getChordSet()));

                                // Example: a song tagged "G" whose chords again yield "G" is left
                                // alone; if they yield "Em", "Em" becomes the new tag value.
                                if (expertLevelTask.mode == 2) {
                                    if (!ObjectUtil.equals(key,
                                            song.getTagValue(ChordProTag.CHORD_PRO_KEY))) {
                                        newTagValue = key;
                                    }
                                } else if (expertLevelTask.mode == 1) {
                                    // Mode 1 reaches this line only for songs without a key, so
                                    // any computed key is taken.
                                    newTagValue = key;
                                }

                            }

                            // A blank or null result attaches nothing.
                            if (StringUtils.isNotBlank(newTagValue)) {
                                // The key is set on a new Song parsed from the stored ChordPro
                                // text and prepared first, not on the item's own song object.
                                song = new Song(song.chordProText);
                                expertLevelTask.getContext().prepareSong(song, false);
                                song.setKey(newTagValue);

                                // attach receives the new tag value, the original store item and
                                // the rebuilt song.
                                expertLevelTask.attach(newTagValue, si, song);
                            }
                        }

                    } else if (expertLevelTask.contentType == ChordSheetItemType.FINGERINGS) {
                        // FINGERINGS

                        String message = maintenanceActivity.getString(R.string.fingering) + ": ";

                        // Export of fingerings: each selected song that yields an entry adds one
                        // ExportEntry to the task's entries list.
                        for (StoreItem storeItem : (List<StoreItem>) expertLevelTask.items) {
                            // Cancellation is checked before each item, so a running export stops
                            // at the next song.
                            if (expertLevelTask.getProgress().cancelled) {
                                break;
                            }
                            SongItem si = (SongItem) storeItem;
                            // Progress text is the fingering string resource followed by ": " and
                            // the item's name.
                            String text = StringFormat2.of(message).append(si.getName()).toString();
                            ProgressController progress = expertLevelTask.getProgress();
                            // The progress text is handed over together with the activity's weak
                            // reference; without a progress view nothing is shown, but the export
                            // goes on.
                            if (progress.progressView != null) {
                                WeakUiRunner.runOnUi((WeakReference) progress.activityRef,
                                        new ProgressUpdate(3, progress, text));
                            }
                            ExportEntry exportEntry = ExpertLevelTask.createEntry(
                                    expertLevelTask.getContext(), si);
                            // Songs that produce no entry are skipped.
                            if (exportEntry != null) {
                                expertLevelTask.entries.add(exportEntry);
                            }
                        }
                    } else {

                        // AUDIO/VIDEO

                        List<String> names;
                        // With no selected items, the names come from all non-deleted store items
                        // in group 1500.
                        if (expertLevelTask.items != null) {
                            // With a selection, the media names are simply the selected items'
                            // names, in selection order until sorted below.
                            names = new ArrayList<String>();
                            for (StoreItem storeItem : (List<StoreItem>) expertLevelTask.items) {
                                names.add(storeItem.getName());
                            }
                        } else {
                            // Reads names straight from the favorites store's database through its
                            // SQLite helper.
                            SQLiteOpenHelper helper = App.favoriteStore.storeHelper.getDatabaseHelper();
                            names = new ArrayList<String>();
                            Cursor cursor = null;
                            try {
                                cursor = helper.getReadableDatabase()
                                        .rawQuery("SELECT NAME FROM STORE_ITEM WHERE STORE_GROUP_ID = '1500'   AND IS_DELETED = 0",
                                                null);
                                if (cursor != null) {
                                    int columnIndex = cursor.getColumnIndex("NAME");
                                    // On an empty result, moveToFirst fails and isAfterLast is
                                    // already true, so the loop adds nothing.
                                    cursor.moveToFirst();
                                    while (!cursor.isAfterLast()) {
                                        names.add(cursor.getString(columnIndex));
                                        cursor.moveToNext();
                                    }
                                }
                            } catch (Exception e) {
                                // A failed query is logged and not rethrown; names keeps whatever
                                // was read before the failure and processing continues.
                                App.logger.logException(e);
                            } finally {
                                // Closing in finally releases the cursor on both the normal and
                                // the failing path.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }

                        // The names are sorted before the media are loaded.
                        Collections.sort(names, new AlphanumericComparator(true));

                        // The bundle carries the sorted names in; the list set as its items is the
                        // same object the loop below reads.
                        MediaBundle mediaBundle = new MediaBundle(0);
                        mediaBundle.names = names;

                        List<MediaStoreObject> mediaStore = new ArrayList<MediaStoreObject>();
                        mediaBundle.items = mediaStore;
                        // For a content type that is neither audio nor video no loader runs, so
                        // mediaStore stays empty and nothing is attached.
                        if (expertLevelTask.contentType == ChordSheetItemType.AUDIO_CONTENT) {
                            PdfLoader.loadAudio(maintenanceActivity, mediaBundle, false);
                        } else if (expertLevelTask.contentType == ChordSheetItemType.VIDEO_CONTENT) {
                            PdfLoader.loadVideo(maintenanceActivity, mediaBundle, false);
                        }

                        for (MediaStoreObject mediaObject : mediaStore) {
                            // The progress prefix is rebuilt for every media object; cancellation
                            // is checked before any work on that object.
                            String message = maintenanceActivity.getString(R.string.fingering) + ": ";
                            if (expertLevelTask.getProgress().cancelled) {
                                break;
                            }
                            String text = Utils.concatStrings(message, mediaObject.name);
                            ProgressController progress = expertLevelTask.getProgress();
                            if (progress.progressView != null) {
                                WeakUiRunner.runOnUi((WeakReference) progress.activityRef,
                                        new ProgressUpdate(3, progress, text));
                            }
                            String name = mediaObject.name;
                            StoreItem found = null;
                            // The selection is searched by name, case-insensitively, and the first
                            // match wins.
                            if (expertLevelTask.items != null) {
                                for (StoreItem storeItem : (List<StoreItem>) expertLevelTask.items) {
                                    if (StringUtils.equalsIgnoreCaseNullable(storeItem.getName(),
                                            name)) {
                                        found = storeItem;
                                        break;
                                    }
                                }
                            }
                            // Items not in the selection are looked up by name in store group
                            // 1500.
                            if (found == null) {
                                // Otherwise the item is looked up by name in store group 1500;
                                // when neither search finds it, si is null and the object is
                                // skipped.
                                found = App.favoriteStore.storeHelper.findByName(name, 1500L);
                            }
                            SongItem si = (SongItem) found;

                            if (si != null) {
                                Song song = si.getSong();
                                if (!NullSafeCollections.isNotEmpty(song.songLineInfos)) {
                                    App.logger
                                            .debug("processSongContent: song not prepared");
                                    expertLevelTask.getContext().prepareSong(song, false);
                                }
                                // Set to true by the mode checks below; a song is rebuilt and
                                // attached only when it ends up true.
                                boolean attachContent = false;

                                boolean hasContent = true;
                                // In mode 1, content is attached only to songs that have none yet.
                                // In mode 2, it is attached only to songs whose content is
                                // missing.
                                if (expertLevelTask.mode == 1) {
                                    // hasContent starts as true, so an unsupported content type
                                    // only logs a warning and never attaches in mode 1.
                                    if (expertLevelTask.contentType == ChordSheetItemType.AUDIO_CONTENT) {
                                        hasContent = song.hasAudio();
                                    } else if (expertLevelTask.contentType == ChordSheetItemType.VIDEO_CONTENT) {
                                        hasContent = song.hasVideo();
                                    } else {
                                        App.logger.warn("Error hasContent: not supported");
                                    }
                                    if (!hasContent) {
                                        attachContent = true;
                                    }
                                }

                                // Mode 2 attaches when the song refers to content that cannot be
                                // found, per the cached check below.
                                if (expertLevelTask.mode == 2) {
                                    String songName = song.getDisplayName();

                                    // true if the song refers to content that is not available
                                    boolean hasContentFile;
                                    // Results are cached per display name for the whole run. A
                                    // cached true means the referenced content could not be found.
                                    if (expertLevelTask.existenceCache.containsKey(songName)) {
                                        hasContentFile = (Boolean) expertLevelTask.existenceCache
                                                .get(songName);
                                    } else {
                                        // ext holds first the content reference and then the file
                                        // name, each read from the song.
                                        String ext;
                                        if (expertLevelTask.contentType == ChordSheetItemType.AUDIO_CONTENT) {
                                            // Example: a content reference whose AudioSourceModel
                                            // does not exist gives true, and the file is not
                                            // checked; a blank reference gives false, and then an
                                            // unreadable audio file gives true while a readable or
                                            // blank one gives false.
                                            hasContentFile = true;
                                            ext = song.getAudioContent();
                                            if (StringUtils.isBlank(ext)) {
                                                hasContentFile = false;
                                            } else {
                                                // The content reference is checked first. The file
                                                // under the app's files directory is checked only
                                                // when no missing reference was found.
                                                hasContentFile = !new AudioSourceModel(maintenanceActivity,
                                                        null, ext).exists();
                                            }

                                            if (!hasContentFile) {
                                                ext = song.getAudioFile();
                                                if (StringUtils.isBlank(ext)) {
                                                    hasContentFile = false;
                                                } else {
                                                    File audioFile = new File(maintenanceActivity.getFilesDir(),
                                                            ext);
                                                    // canRead is false for a file that does not exist as
                                                    // well as for one that cannot be read, so both count
                                                    // as missing.
                                                    hasContentFile = !audioFile.canRead();
                                                }
                                            }

                                        } else if (expertLevelTask.contentType == ChordSheetItemType.VIDEO_CONTENT) {

                                            hasContentFile = true;
                                            ext = song.getVideoContent();
                                            if (StringUtils.isBlank(ext)) {
                                                hasContentFile = false;
                                            } else {
                                                // Video follows the same two-step logic as audio:
                                                // the content reference first, then the file under
                                                // the files directory.
                                                hasContentFile = !new AudioSourceModel(maintenanceActivity,
                                                        null, ext).exists();
                                            }

                                            if (!hasContentFile) {
                                                ext = song.getVideoFile();
                                                if (StringUtils.isBlank(ext)) {
                                                    hasContentFile = false;
                                                } else {
                                                    File videoFile = new File(maintenanceActivity.getFilesDir(),
                                                            ext);
                                                    hasContentFile = !videoFile.canRead();
                                                }
                                            }
                                        } else {
                                            // Content types other than audio and video never count
                                            // as missing.
                                            hasContentFile = false;
                                        }
                                        // The result is stored under the display name, so songs
                                        // sharing a display name share one check during this run.
                                        expertLevelTask.existenceCache.put(songName, hasContentFile);
                                    }

                                    if (hasContentFile) {
                                        attachContent = true;
                                    }
                                }

                                if (attachContent) {

                                    App.logger.debug("attachContentToSong: " + mediaObject);

                                    // The change is made on a fresh Song parsed from the ChordPro
                                    // text and prepared again before attaching.
                                    song = new Song(song.chordProText);
                                    expertLevelTask.getContext().prepareSong(song, false);

                                    // The media object's location becomes the new content value;
                                    // it is resolved again for the attach call below.
                                    String contentValue = mediaObject.resolveLocation();
                                    if (expertLevelTask.contentType == ChordSheetItemType.AUDIO_CONTENT) {
                                        song.setAudioContent(contentValue, false);
                                        // A song switched to this content loses its local audio
                                        // file reference and that tag, and its duration is reset
                                        // to zero.
                                        if (!ObjectUtil.equals(song.audioFile, null)) {
                                            song.audioFile = null;
                                            song.setTagValue("x_sccrd_af", null);
                                            song.setDuration(0);
                                        }
                                    }

                                    if (expertLevelTask.contentType == ChordSheetItemType.VIDEO_CONTENT) {
                                        // The video content field and tag are written only when
                                        // the value actually differs.
                                        if (!ObjectUtil.equals(song.videoContent, contentValue)) {
                                            song.videoContent = contentValue;
                                            song.setTagValue("x_sccrd_vc", contentValue);
                                        }
                                        // As with audio, a local video file reference and its tag
                                        // are cleared and the duration is reset.
                                        if (!ObjectUtil.equals(song.videoFile, null)) {
                                            song.videoFile = null;
                                            song.setTagValue("x_sccrd_vf", null);
                                            song.setDuration(0);
                                        }
                                    }
                                    // A positive media duration overrides the duration that was
                                    // reset to zero above.
                                    if (mediaObject.duration > 0) {
                                        song.setDuration(mediaObject.duration);
                                    }

                                    // attach receives the resolved location, the original store
                                    // item and the rebuilt song.
                                    expertLevelTask.attach(mediaObject.resolveLocation(), si, song);
                                }
                            }
                        }
                    }
                }
            }
            break;
            // Focus request: with a null edit text nothing happens.
            case 9: {
                FocusHolder focusHolder = (FocusHolder) payload;
                EditText editText = (EditText) focusHolder.editText;
                if (editText != null) {
                    editText.requestFocus();
                    // The cursor is put after the last character so typing continues at the end.
                    if (editText.getText() != null && !editText.getText().toString().isEmpty()) {
                        int position = editText.getText().toString().length();
                        editText.setSelection(position, position);
                    }
                    // The keyboard is shown after the field has taken focus, for the field's own
                    // context.
                    App.dialogs.showKeyboard(editText.getContext(), editText);
                }
            }
            break;

            // List refresh: scrolls the holder's list view to the position its bookmark adapter
            // marks as selected.
            case 10: {
                SpinnerModelFactory spinnerModelFactory = (SpinnerModelFactory) payload;
                ListHolder listHolder = (ListHolder) spinnerModelFactory.holder;

                int position = ((BookmarkListAdapter) listHolder.adapter).selectedPosition;

                ListViewUtils.scrollToPosition((ListView) listHolder.listView, position, true);
            }
            break;

            // Closes the progress dialog passed as payload.
            case 16: {
                ProgressDialog progressDialog = (ProgressDialog) payload;
                progressDialog.dismiss();
            }
            break;

            // All grids get one shared column count, computed from the items of all the grids
            // together.
            case 18: {
                ColumnsTask columnsTask = (ColumnsTask) payload;

                List<String> itemList = new ArrayList<String>();
                // Ends up as the adapter of the last grid that has one; its computeColumnCount
                // decides for every grid. Example: grids with items [C, G] and [Am] give the list
                // [C, G, Am], measured against the screen's content width.
                BackgroundTextStyle lastAdapter = null;

                for (GridView gridView : (List<GridView>) columnsTask.gridViews) {
                    BackgroundTextStyle adapter = (BackgroundTextStyle) gridView
                            .getAdapter();
                    if (adapter != null) {
                        List<String> items = adapter.getAllItems();
                        if (NullSafeCollections.isNotEmpty(items)) {
                            itemList.addAll(items);
                        }
                        lastAdapter = adapter;
                    }
                }

                // One column is the default when no grid has any items. Only grids with an adapter
                // are updated.
                int columns = 1;
                // When no grid has an adapter, nothing is changed.
                if (lastAdapter != null) {
                    if (NullSafeCollections.isNotEmpty(itemList)) {
                        columns = lastAdapter.computeColumnCount(columnsTask.activity
                                .getContentWidth(), itemList);
                    }

                    for (GridView gridView : (List<GridView>) columnsTask.gridViews) {
                        if (gridView.getAdapter() != null) {
                            gridView.setNumColumns(columns);
                            // invalidateViews rebuilds the grid's child views for the new column
                            // count, and invalidate redraws the grid itself.
                            gridView.invalidateViews();
                            gridView.invalidate();
                        }
                    }
                }
            }
            break;

            // Cycles the song writer's circle mode to the next value of CircleMode and then sets
            // up the song editor again.
            case 19: {
                CircleMode nextMode = CircleMode.CircleOfFifth;
                SongEditorContext songEditorContext = (SongEditorContext) payload;

                DisplaySettings settings = AppModels.getSongWriter();
                // A missing mode is first set to CircleOfFifth, so the search below always starts
                // from a real value.
                if (settings.circleMode == null) {
                    settings.circleMode = nextMode;
                }
                CircleMode currentMode = settings.circleMode;
                // values() lists the modes in declaration order, which fixes the cycling order.
                CircleMode[] modes = CircleMode.values();
                // Cycle to the mode after the current one, wrapping around
                if (!ArrayUtil.isEmpty(modes)) {
                    int index = 0;
                    while (true) {
                        // A linear search finds the current mode. The index becomes -1 when the
                        // mode is not in the list, and the result then stays CircleOfFifth.
                        if (index >= modes.length) {
                            index = -1;
                            break;
                        }
                        if (ObjectUtil.equals(currentMode, modes[index])) {
                            break;
                        }
                        index++;
                    }
                    if (index != -1) {
                        // The last mode wraps to the first. With three modes, index 2 goes to
                        // index 0.
                        if (index == modes.length - 1) {
                            nextMode = modes[0];
                        } else {
                            nextMode = modes[index + 1];
                        }
                    }
                }
                // Settings are fetched again before the write, and the comparison uses the value
                // stored there.
                DisplaySettings updatedSettings = AppModels.getSongWriter();
                // Listeners are notified only when the mode really changes.
                if (updatedSettings.circleMode != nextMode) {
                    updatedSettings.circleMode = nextMode;
                    updatedSettings.notifyChanged(null);
                }
                // onSetup runs whether or not the mode changed.
                songEditorContext.onSetup();
            }
            break;

            // Builds and opens the diatonic chord settings: a group with the scale choice and
            // chord filter, both bound to the editor's scale view, plus two value settings.
            case 20: {
                DiatonicListener diatonicListener = (DiatonicListener) payload;
                BaseActivity context = diatonicListener.context;
                SongEditorContext songEditorContext = diatonicListener.owner;

                ChoiceSetting scaleSetting = new ChoiceSetting(2, songEditorContext.scaleView);
                ChordFilter chordFilter = new ChordFilter(10, songEditorContext.scaleView);

                // The numbers passed here and to the child settings below are ids that this group
                // and its items are built with.
                ExpandableSettingsGroup sg = new SettingsGroup(context,
                        53812, R.string.configureChordScaleOfDiatonic,
                        R.string.configureChordScaleOfDiatonic_tt, R.drawable.ic_fputs);

                sg.addChild(new SectionTagItem(context, scaleSetting), false);

                sg.addChild(new SectionTagItem(context, chordFilter), false);

                sg.addChild(new QuizSetting(context,
                                53813,
                                R.string.diatonicChordsPostponeValue, R.string.explanation_quiz,
                                14),
                        false);

                sg.addChild(new ValueDelegate(context, 53825,
                                R.string.diatonicChordsTransposeValue,
                                R.string.transposeDiatonicChordsValue_tt),
                        false);

                // The dismiss listener is set before show, so it is in place for every way the
                // dialog can close.
                InstanceDialog dialog = App.dialogs.showInstanceDialog(context, sg);
                dialog.setOnDismissListener(new OnDismissHandler(1, diatonicListener));
                dialog.show();
            }
            break;

            // Hands control to the cloud connector with the argument true.
            case 23:
                ((CloudConnector) payload).connect(true);
                break;

        }
    }
}
