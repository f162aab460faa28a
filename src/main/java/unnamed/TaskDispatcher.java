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
 * Runs one of several posted tasks, selected by the task id, on the given payload.
 */
public final class TaskDispatcher implements Runnable {

    public final int taskId;

    public final Object payload;

    public TaskDispatcher(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 2: {
                ArpeggioActivity arpeggioActivity = (ArpeggioActivity) payload;

                App.dialogs.openPatternEditor(//
                        arpeggioActivity, //
                        arpeggioActivity.fretboardView.getTuning(), //
                        AppModels.getArpeggio().getChord(), //
                        null, //
                        arpeggioActivity.fretboardView.getPattern());
            }
            break;

            case 3: {
                ArpeggioPatternOverviewActivity arpeggioActivity = (ArpeggioPatternOverviewActivity) payload;

                App.dialogs.openPatternEditor(//
                        arpeggioActivity, //
                        Preferences.getInstance().getTuning(), //
                        AppModels.getArpeggio().getChord(), //
                        null, //
                        arpeggioActivity.patternAdapter.patternModel.getSelectedItem());
            }
            break;

            case 4: {
                AudioPlayerCC audio = (AudioPlayerCC) payload;
                AudioPlayerCC.lookupMediaStore(audio);
            }
            break;

            case 5: {
                Adapter2 adapter2 = (Adapter2) payload;
                AudioPlayerCC audio = (AudioPlayerCC) adapter2.target;
                audio.handler.removeCallbacks(audio.updateRunnable);
                audio.updateProgress();
                audio.updateViews();
            }
            break;

            case 6: {
                AudioTrackPlayerView audioTrack = (AudioTrackPlayerView) payload;

                // Little-endian 16 bit samples from the byte buffer
                for (int i = 0, j = 0; i < (audioTrack.audioBuffer.length - 1)
                        && j < audioTrack.samples.length; i += 2, j++) {
                    audioTrack.samples[j] = (short) ((audioTrack.audioBuffer[i] & 0xff)
                            | ((audioTrack.audioBuffer[i + 1] & 0xff) << 8));
                }
                audioTrack.playing = true;
                audioTrack.invalidate();
            }
            break;

            case 7: {
                ExpertLevelTask expertLevelTask = (ExpertLevelTask) payload;
                MaintenanceActivity maintenanceActivity = expertLevelTask.maintenance;

                if (CollectionUtils2.isNotEmpty(expertLevelTask.items)) {

                    if (expertLevelTask.contentType == ChordSheetItemType.KEY) {

                        // SONG KEY
                        ModeSelector modeSelector = new ModeSelector();
                        for (StoreItem storeItem : (List<StoreItem>) expertLevelTask.items) {
                            SongItem si = (SongItem) storeItem;

                            Song song = si.getSong();
                            // Songs whose lines are not yet prepared are prepared before their
                            // chords are read.
                            if (!CollectionUtils2.isNotEmpty(song.songLineInfos)) {
                                App.logger.debug("processSongKey: song not prepared");
                                expertLevelTask.getContext().prepareSong(song, false);
                            }

                            String newTagValue = null;
                            // Mode 1 fills in keys only for songs without one. Mode 2 recomputes
                            // keys for songs that have one and keeps the result only when it
                            // differs from the current tag.
                            if (expertLevelTask.mode == 1 && !song.hasKey()//
                                    || expertLevelTask.mode == 2 && song.hasKey()) {
                                String key = modeSelector.findName(TabJsonUtils.getNames(song
                                        .getChordSet()));

                                if (expertLevelTask.mode == 2) {
                                    if (!ObjectUtil.equals(key,
                                            song.getTagValue(ChordProTag.CHORD_PRO_KEY))) {
                                        newTagValue = key;
                                    }
                                } else if (expertLevelTask.mode == 1) {
                                    newTagValue = key;
                                }

                            }

                            // A blank or null result attaches nothing.
                            if (StringUtils.isNotBlank(newTagValue)) {
                                song = new Song(song.chordProText);
                                expertLevelTask.getContext().prepareSong(song, false);
                                song.setKey(newTagValue);

                                expertLevelTask.attach(newTagValue, si, song);
                            }
                        }

                    } else if (expertLevelTask.contentType == ChordSheetItemType.FINGERINGS) {
                        // FINGERINGS

                        String message = maintenanceActivity.getString(R.string.fingering) + ": ";

                        for (StoreItem storeItem : (List<StoreItem>) expertLevelTask.items) {
                            // Cancellation is checked before each item, so a running export stops
                            // at the next song.
                            if (expertLevelTask.getProgress().cancelled) {
                                break;
                            }
                            SongItem si = (SongItem) storeItem;
                            String text = StringFormat2.of(message).append(si.getName()).toString();
                            ProgressController progress = expertLevelTask.getProgress();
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
                            names = new ArrayList<String>();
                            for (StoreItem storeItem : (List<StoreItem>) expertLevelTask.items) {
                                names.add(storeItem.getName());
                            }
                        } else {
                            SQLiteOpenHelper helper = App.favoriteStore.storeHelper.getDatabaseHelper();
                            names = new ArrayList<String>();
                            Cursor cursor = null;
                            try {
                                cursor = helper.getReadableDatabase()
                                        .rawQuery("SELECT NAME FROM STORE_ITEM WHERE STORE_GROUP_ID = '1500'   AND IS_DELETED = 0",
                                                null);
                                if (cursor != null) {
                                    int columnIndex = cursor.getColumnIndex("NAME");
                                    cursor.moveToFirst();
                                    while (!cursor.isAfterLast()) {
                                        names.add(cursor.getString(columnIndex));
                                        cursor.moveToNext();
                                    }
                                }
                            } catch (Exception e) {
                                App.logger.logException(e);
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }

                        // The names are sorted before the media are loaded.
                        Collections.sort(names, new AlphanumericComparator(true));

                        MediaBundle mediaBundle = new MediaBundle(0);
                        mediaBundle.names = names;

                        List<MediaStoreObject> mediaStore = new ArrayList<MediaStoreObject>();
                        mediaBundle.items = mediaStore;
                        if (expertLevelTask.contentType == ChordSheetItemType.AUDIO_CONTENT) {
                            PdfLoader.loadAudio(maintenanceActivity, mediaBundle, false);
                        } else if (expertLevelTask.contentType == ChordSheetItemType.VIDEO_CONTENT) {
                            PdfLoader.loadVideo(maintenanceActivity, mediaBundle, false);
                        }

                        for (MediaStoreObject mediaObject : mediaStore) {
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
                                found = App.favoriteStore.storeHelper.findByName(name, 1500L);
                            }
                            SongItem si = (SongItem) found;

                            if (si != null) {
                                Song song = si.getSong();
                                if (!CollectionUtils2.isNotEmpty(song.songLineInfos)) {
                                    App.logger
                                            .debug("processSongContent: song not prepared");
                                    expertLevelTask.getContext().prepareSong(song, false);
                                }
                                boolean attachContent = false;

                                boolean hasContent = true;
                                // In mode 1, content is attached only to songs that have none yet.
                                // In mode 2, it is attached only to songs whose content is
                                // missing.
                                if (expertLevelTask.mode == 1) {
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
                                        String ext;
                                        if (expertLevelTask.contentType == ChordSheetItemType.AUDIO_CONTENT) {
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
                                                    hasContentFile = !audioFile.canRead();
                                                }
                                            }

                                        } else if (expertLevelTask.contentType == ChordSheetItemType.VIDEO_CONTENT) {

                                            hasContentFile = true;
                                            ext = song.getVideoContent();
                                            if (StringUtils.isBlank(ext)) {
                                                hasContentFile = false;
                                            } else {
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

                                    String contentValue = mediaObject.resolveLocation();
                                    if (expertLevelTask.contentType == ChordSheetItemType.AUDIO_CONTENT) {
                                        song.setAudioContent(contentValue, false);
                                        if (!ObjectUtil.equals(song.audioFile, null)) {
                                            song.audioFile = null;
                                            song.setTagValue("x_sccrd_af", null);
                                            song.setDuration(0);
                                        }
                                    }

                                    if (expertLevelTask.contentType == ChordSheetItemType.VIDEO_CONTENT) {
                                        if (!ObjectUtil.equals(song.videoContent, contentValue)) {
                                            song.videoContent = contentValue;
                                            song.setTagValue("x_sccrd_vc", contentValue);
                                        }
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

                                    expertLevelTask.attach(mediaObject.resolveLocation(), si, song);
                                }
                            }
                        }
                    }
                }
            }
            break;
            case 8: {
                ((PurchaseManager) payload).startConnection();
            }
            break;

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
                    App.dialogs.showKeyboard(editText.getContext(), editText);
                }
            }
            break;

            case 10: {
                SpinnerModelFactory spinnerModelFactory = (SpinnerModelFactory) payload;
                ListHolder listHolder = (ListHolder) spinnerModelFactory.holder;

                int position = ((BookmarkListAdapter) listHolder.adapter).selectedPosition;

                ListViewUtils.scrollToPosition((ListView) listHolder.listView, position, true);
            }
            break;

            case 12: {
                ClickListener clickListener = (ClickListener) payload;
                BaseFretboardActivity fretboardActivity = (BaseFretboardActivity) clickListener.target;
                final View anchorView = fretboardActivity.findViewById(R.id.moreMenu);

                List<MenuItemInfo> actions = new ArrayList<MenuItemInfo>();

                actions.add(new MenuItemInfo(2131298214, R.string.chordAnalyzer,
                        R.drawable.ic_more_horiz_white_24dp,
                        ActionPlacement.BOTTOM));

                actions.add(
                        new MenuItemInfo(2131298220, R.string.chordService,
                                R.drawable.ic_more_horiz_white_24dp,
                                ActionPlacement.BOTTOM));

                PopupMenuBuilder popupMenu = new PopupMenuBuilder(fretboardActivity, anchorView, actions,
                        false);
                popupMenu.listener = fretboardActivity;
                popupMenu.show();
            }
            break;

            case 13: {
                SyncDialog syncDialog = (SyncDialog) payload;
                syncDialog.payload = Preferences.getInstance().isSyncEnabled();
            }
            break;

            case 14: {
                ChordChooseActivity chordChooseActivity = (ChordChooseActivity) payload;
                App.dialogs.showChordSelectionDialog(chordChooseActivity,
                        chordChooseActivity.getChord().getName(), new ChordChooseListener(
                                chordChooseActivity,
                                4));
            }
            break;

            case 15: {
                ChordProgressionController chordPadTask = (ChordProgressionController) payload;
                ChordProgressionActivity chordProgressionActivity = chordPadTask.activity;

                // With no chords in the progression, only a warning is logged and no pad is
                // opened.
                if (!CollectionUtils2.isNotEmpty(chordPadTask.chordProgression.chordInstances)) {
                    App.logger.warn("No chords to create ChordPad");
                } else {
                    ChordPad chordPad = new ChordPad();
                    if (chordProgressionActivity.getContentDelegate().hasCurrentName()) {
                        chordPad.setName(chordProgressionActivity.getContentDelegate().getCurrentItemName());
                    }
                    List<ChordInstance> chords = new ArrayList<ChordInstance>(
                            chordPadTask.chordProgression.chordInstances);
                    // Chords are sorted on a copy, so the order of the progression itself is kept.
                    Collections.sort(chords, new ChordComparator(3));
                    for (ChordInstance chordInstance : chords) {
                        String name = chordInstance.chord.chord.name;
                        chordPad.addItem(new ChordPadItem(name, chordPad.getMidiInstrument()));
                    }
                    App.dialogs.openChordPadFor(chordProgressionActivity, chordPad);
                }
            }
            break;

            case 16: {
                ProgressDialog progressDialog = (ProgressDialog) payload;
                progressDialog.dismiss();
            }
            break;

            case 17: {
                ChordPadFragment chordPadFragment = (ChordPadFragment) payload;
                chordPadFragment.togglePlayMode();
            }
            break;

            case 18: {
                ColumnsTask columnsTask = (ColumnsTask) payload;

                List<String> itemList = new ArrayList<String>();
                BackgroundTextStyle lastAdapter = null;

                for (GridView gridView : (List<GridView>) columnsTask.gridViews) {
                    BackgroundTextStyle adapter = (BackgroundTextStyle) gridView
                            .getAdapter();
                    if (adapter != null) {
                        List<String> items = adapter.getAllItems();
                        if (CollectionUtils2.isNotEmpty(items)) {
                            itemList.addAll(items);
                        }
                        lastAdapter = adapter;
                    }
                }

                // One column is the default when no grid has any items. Only grids with an adapter
                // are updated.
                int columns = 1;
                if (lastAdapter != null) {
                    if (CollectionUtils2.isNotEmpty(itemList)) {
                        columns = lastAdapter.computeColumnCount(columnsTask.activity
                                .getContentWidth(), itemList);
                    }

                    for (GridView gridView : (List<GridView>) columnsTask.gridViews) {
                        if (gridView.getAdapter() != null) {
                            gridView.setNumColumns(columns);
                            gridView.invalidateViews();
                            gridView.invalidate();
                        }
                    }
                }
            }
            break;

            case 19: {
                CircleMode nextMode = CircleMode.CircleOfFifth;
                SongEditorContext songEditorContext = (SongEditorContext) payload;

                DisplaySettings settings = AppModels.getSongWriter();
                if (settings.circleMode == null) {
                    settings.circleMode = nextMode;
                }
                CircleMode currentMode = settings.circleMode;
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
                DisplaySettings updatedSettings = AppModels.getSongWriter();
                // Listeners are notified only when the mode really changes.
                if (updatedSettings.circleMode != nextMode) {
                    updatedSettings.circleMode = nextMode;
                    updatedSettings.notifyChanged(null);
                }
                songEditorContext.onSetup();
            }
            break;

            case 20: {
                DiatonicListener diatonicListener = (DiatonicListener) payload;
                BaseActivity context = diatonicListener.context;
                SongEditorContext songEditorContext = diatonicListener.owner;

                ChoiceSetting scaleSetting = new ChoiceSetting(2, songEditorContext.scaleView);
                ChordFilter chordFilter = new ChordFilter(10, songEditorContext.scaleView);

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

                InstanceDialog dialog = App.dialogs.showInstanceDialog(context, sg);
                dialog.setOnDismissListener(new OnDismissHandler(1, diatonicListener));
                dialog.show();
            }
            break;

            case 21: {
                CircleOfFifthActivity circleOfFifthActivity = (CircleOfFifthActivity) payload;

                if (!CollectionUtils2.isNotEmpty(circleOfFifthActivity.controller.circleView.getChordInstances())) {
                    App.logger.warn("No chords to create ChordPad");
                } else {
                    ChordPad chordPad = new ChordPad();
                    chordPad.setName(circleOfFifthActivity.controller.circleView.getScale().getName());
                    List<ChordInstance> chords = new ArrayList<ChordInstance>(
                            circleOfFifthActivity.controller.circleView.getChordInstances());
                    Collections.sort(chords, new ChordComparator(3));
                    for (ChordInstance chordInstance : chords) {
                        String name = chordInstance.chord.chord.name;
                        chordPad.addItem(new ChordPadItem(name, chordPad.getMidiInstrument()));
                    }
                    App.dialogs.openChordPadFor(circleOfFifthActivity, chordPad);
                }
            }
            break;

            case 22: {
                CircleOfFifthPanel circleOfFifthPanel = (CircleOfFifthPanel) payload;
                App.dialogs.showScalePicker(circleOfFifthPanel.host, circleOfFifthPanel.circleView.getScale().scaleType.displayName,
                        new CallbackAdapter2(12, circleOfFifthPanel));
            }
            break;

            case 23:
                ((CloudConnector) payload).connect(true);
                break;

            case 24: {
                com.esotericsoftware.kryonet.Client client = (com.esotericsoftware.kryonet.Client) payload;
                try {
                    Thread.sleep(300L);

                    client.dispose();
                } catch (Exception e) {
                    Logger4.getLogger().error(e, "Error dispose Client");
                }
            }
            break;

            case 25: {
                DropboxCloudStorage dropboxCloudStorage = (DropboxCloudStorage) payload;

                boolean linked = dropboxCloudStorage.client.isLinked();
                dropboxCloudStorage.linked = linked;

                // The state is advanced only when the client reports a link. The linked flag is
                // stored either way.
                if (linked) {
                    dropboxCloudStorage.onValueChanged(5);
                }
            }
            break;
            case 26:
                prepareFolderStructure();
                return;
            case 27:
                checkServerConnection();
                return;
            case 28:
                ((CloudExplorerActivity) payload).startListing();
                break;
            // Every task id not handled above runs this download.
            default: {
                SyncDialog syncDialog = (SyncDialog) payload;
                CloudExplorerActivity cloudExplorerActivity = (CloudExplorerActivity) syncDialog.owner;
                InputStream inputStream = null;
                try {
                    CloudMetaData resourceInfo = cloudExplorerActivity.selectedFile;
                    if (resourceInfo != null) {
                        // The cache file is chosen from the resource name before opening the
                        // stream. A null stream only logs a warning.
                        syncDialog.payload = FileUtils.getCacheFile(cloudExplorerActivity, resourceInfo.name);
                        inputStream = cloudExplorerActivity.cloudController.currentCloud.openResource(cloudExplorerActivity.selectedFile);
                        if (inputStream != null) {
                            FileUtils.copyStreamToFile((File) syncDialog.payload, inputStream);
                            App.logger.debug("fileDownloaded %s with size %d", ((File) syncDialog.payload).getAbsoluteFile(), ((File) syncDialog.payload).length());
                        } else {
                            App.logger.warn("Could not download file: " + cloudExplorerActivity.selectedFile);
                        }
                    }
                } catch (Exception e) {
                    App.logger.error(e, "Error file downloaded");
                } finally {
                    // The stream is closed even when the copy fails.
                    CloseUtil.closeQuietly(inputStream);
                }
            }
            break;
        }
    }

    private void prepareFolderStructure() {
        DriveStorage driveStorage = (DriveStorage) payload;
        BaseActivity context = driveStorage.context;
        Drive driveService = driveStorage.driveService;
        DriveClient driveClient = new DriveClient();
        driveClient.context = context;
        driveClient.service = driveService;
        driveStorage.driveClient = driveClient;
        try {
            com.google.api.services.drive.model.File rootFile = new com.google.api.services.drive.model.File();
            driveClient.rootFile = rootFile;
            rootFile.setName(String.valueOf('/'));
            driveClient.rootFolder = new DriveFolder(driveClient, (com.google.api.services.drive.model.File) driveClient.rootFile);
            ArrayList<com.google.api.services.drive.model.File> queryFiles = driveClient.listFiles(
                    "(mimeType='application/vnd.google-apps.folder' "
                            + " or mimeType='application/vnd.google-apps.shortcut') "
                            + " and trashed=false", "files(id, name, parents)");
            driveClient.byId = new HashMap<>();
            HashMap<String, DriveFolder> folderById = (HashMap<String, DriveFolder>) driveClient.byId;
            Iterator<com.google.api.services.drive.model.File> it = queryFiles.iterator();
            while (it.hasNext()) {
                com.google.api.services.drive.model.File next = it.next();
                App.logger.debug("Folder: " + next.getName());
                DriveFolder folder = new DriveFolder(driveClient, next);
                folderById.put(next.getId(), folder);
            }
            com.google.api.services.drive.model.File root = (com.google.api.services.drive.model.File) driveClient.rootFile;
            DriveFolder rootFolder = (DriveFolder) driveClient.rootFolder;
            Iterator<DriveFolder> it2 = folderById.values().iterator();
            while (it2.hasNext()) {
                DriveFolder next2 = it2.next();
                com.google.api.services.drive.model.File file = next2.file;
                // Folders without parents are left out of the tree entirely.
                if (CollectionUtils2.isNotEmpty(file.getParents())) {
                    Iterator<String> it3 = ((List<String>) file.getParents()).iterator();
                    while (it3.hasNext()) {
                        DriveFolder driveFolder2 = folderById.get(it3.next());
                        if (driveFolder2 != null) {
                            driveFolder2.addSubfolder(next2);
                        } else {
                            App.logger.info("Must be top level folder as no parent folder was listed: " + next2);
                            // The root id is taken from the first parent of the first top-level
                            // folder found.
                            if (root.getId() == null && CollectionUtils2.isNotEmpty(file.getParents())) {
                                root.setId((String) file.getParents().get(0));
                                if (file.getParents().size() > 1) {
                                    App.logger.warn("Top level folder with multiple parents");
                                }
                            }
                            rootFolder.addSubfolder(next2);
                        }
                    }
                } else {
                    App.logger.info("prepareFolderStructure: folder ignored, as it has no parents: " + next2);
                }
            }
            // The root is registered under its id only after all folders are linked.
            folderById.put(root.getId(), rootFolder);
            driveClient.byPath = new HashMap<>();
            driveClient.indexFolder(rootFolder);
            // When the visited folders and the tree size disagree, the structure is rejected with
            // state 1.
            if (((HashMap) driveClient.byPath).size() != rootFolder.countNodes()) {
                App.logger.warn("Folder count unclear: " + rootFolder.countNodes());
                driveStorage.onValueChanged(1);
                return;
            }
            App.logger.debug("Folder structure with folders: " + rootFolder.countNodes());
            driveStorage.onValueChanged(8);
        } catch (Exception e) {
            App.logger.error(e, "Error ");
            driveStorage.onValueChanged(1);
        }
    }

    private void checkServerConnection() {
        NextcloudProvider ncProvider = (NextcloudProvider) payload;
        NextcloudDavClient client = ncProvider.client;
        boolean reachable;
        if (!client.isLoggedIn()) {
            App.logger.verbose("checkServerConnection: not logged in");
            reachable = false;
        } else {
            // PROPFIND on the root of the user's dav space, asking only for the resource type
            final okhttp3.Request.Builder request = client.buildRequest(
                    NextcloudDavClient.normalizePath(""),
                    "PROPFIND",
                    okhttp3.RequestBody.create(
                            "<?xml version=\"1.0\"?>\n" +
                                    "<d:propfind xmlns:d=\"DAV:\">\n" +
                                    "  <d:prop>\n" +
                                    "    <d:resourcetype/>\n" +
                                    "  </d:prop>\n" +
                                    "</d:propfind>",
                            NextcloudDavClient.MEDIA_TYPE_XML
                    )
            );
            request.addHeader("Depth", "0"); // Only the root folder itself, not its contents.

            try {
                okhttp3.Response response = client.httpClient.newCall(request.build()).execute();
                // The response is closed on both the normal and the failing path. A failure while
                // closing is attached to the original error.
                try {
                    App.logger.debug("Nextcloud (OkHttp): checkServerConnection PROPFIND on root got response code: " + response.code());
                    reachable = response.isSuccessful();
                } catch (Throwable th) {
                    try {
                        response.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                response.close();
            } catch (IOException e) {
                App.logger.error(e, "Nextcloud (OkHttp): IOException during checkServerConnection.");
                reachable = false;
            }
        }
        // Only a successful PROPFIND marks the provider as connected. Not being logged in counts
        // as unreachable.
        if (reachable) {
            ncProvider.connected = true;
            ncProvider.onValueChanged(5);
        } else {
            ncProvider.connected = false;
            DialogUtil.show(ncProvider.context, App.getStringWithPlaceholder(R.string.noServerFound, App.getSecureSettings().getValue(2, 4)), false, MessageType.Warning);
            ncProvider.flush();
        }
        // The login flag is cleared on every outcome, so a new login can start.
        ncProvider.loginInProgress.set(false);
    }
}
