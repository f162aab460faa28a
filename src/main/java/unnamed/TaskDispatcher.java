/*
 * Runs one of many posted jobs on a background or handler thread, choosing the branch by taskId
 * and casting payload to whatever type that branch expects. Most branches hand off to dialogs,
 * activities or players held in the payload. Three longer jobs are inline: converting an audio
 * byte buffer to samples, downloading the selected cloud file into the cache, and, in two private
 * helpers, building the Google Drive folder tree and probing a Nextcloud server with a WebDAV
 * PROPFIND. The helpers report their outcome through onValueChanged codes on the payload.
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
 * Runs one of several posted tasks, selected by the task id, on the given payload.
 */
public final class TaskDispatcher implements Runnable {

    /**
     * Selects the switch branch in run; any id without its own case goes to the default download
     * branch.
     */
    public final int taskId;

    /**
     * Cast to a different type in each branch, so it must match the type the chosen taskId expects
     * or run throws ClassCastException.
     */
    public final Object payload;

    public TaskDispatcher(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 2: {
                // The tuning and current pattern both come from this activity's fretboard view,
                // whereas case 3 takes the tuning from Preferences.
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
                // Same editor as case 2, but the pattern is the one selected in the overview list
                // and the tuning is the global preference.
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
                // The player arrives wrapped in an Adapter2 and is taken from its target field.
                Adapter2 adapter2 = (Adapter2) payload;
                AudioPlayerCC audio = (AudioPlayerCC) adapter2.target;
                // Drops any pending post of updateRunnable on the handler before updating progress
                // and refreshing directly.
                audio.handler.removeCallbacks(audio.updateRunnable);
                audio.updateProgress();
                audio.refresh();
            }
            break;

            case 6: {
                AudioTrackPlayerView audioTrack = (AudioTrackPlayerView) payload;

                // Little-endian 16 bit samples from the byte buffer
                for (int i = 0, j = 0; i < (audioTrack.audioBuffer.length - 1)
                        && j < audioTrack.samples.length; i += 2, j++) {
                    // For example, bytes 0x34 then 0x12 give 0x1234 (4660), and 0xFF, 0xFF give -1
                    // after the short cast. The loop stops at whichever array runs out first, and
                    // a trailing odd byte is skipped because i stays below length - 1.
                    audioTrack.samples[j] = (short) ((audioTrack.audioBuffer[i] & 0xff)
                            | ((audioTrack.audioBuffer[i + 1] & 0xff) << 8));
                }
                // The flag is set only after samples is filled, and invalidate asks the view to
                // redraw with the new data.
                audioTrack.playing = true;
                audioTrack.invalidate();
            }
            break;

            case 8: {
                ((PurchaseManager) payload).startConnection();
            }
            break;

            case 12: {
                ClickListener clickListener = (ClickListener) payload;
                BaseFretboardActivity fretboardActivity = (BaseFretboardActivity) clickListener.target;
                // The popup is anchored to the moreMenu view, and the activity becomes its
                // listener, so the activity handles whichever of the two entries is picked.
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
                // Stores the current layout preference in the dialog's payload slot, the same
                // field the default branch uses for a downloaded File.
                syncDialog.payload = Preferences.getInstance().getLayout();
            }
            break;

            case 14: {
                ChordChooseActivity chordChooseActivity = (ChordChooseActivity) payload;
                // The chord's current name is passed so the dialog can show it, and the selection
                // goes to a ChordChooseListener bound to this activity.
                App.dialogs.showChordSelectionDialog(chordChooseActivity,
                        chordChooseActivity.getChord().getName(), new ChordChooseListener(
                                chordChooseActivity,
                                4));
            }
            break;

            case 15: {
                ChordProgressionController chordPadTask = (ChordProgressionController) payload;
                ChordProgressionActivity chordProgressionActivity = chordPadTask.activity;

                // When the progression yields no chord instances, only a warning is logged and no
                // pad dialog opens.
                if (!NullSafeCollections.isNotEmpty(chordPadTask.chordProgression.chordInstances)) {
                    App.logger.warn("No chords to create ChordPad");
                } else {
                    ChordPad chordPad = new ChordPad();
                    // The pad keeps its default name unless the content delegate reports a current
                    // item name.
                    if (chordProgressionActivity.getContentDelegate().hasCurrentName()) {
                        chordPad.setName(chordProgressionActivity.getContentDelegate().getCurrentItemName());
                    }
                    // Sorting a copy leaves the progression's own chordInstances order unchanged.
                    List<ChordInstance> chords = new ArrayList<ChordInstance>(
                            chordPadTask.chordProgression.chordInstances);
                    Collections.sort(chords, new ChordComparator(3));
                    for (ChordInstance chordInstance : chords) {
                        String name = chordInstance.chord.chord.name;
                        // Items are added in sorted order, each using the pad's own MIDI
                        // instrument.
                        chordPad.addItem(new ChordPadItem(name, chordPad.getMidiInstrument()));
                    }
                    App.dialogs.openChordPadFor(chordProgressionActivity, chordPad);
                }
            }
            break;

            case 17: {
                ChordPadFragment chordPadFragment = (ChordPadFragment) payload;
                chordPadFragment.togglePlayMode();
            }
            break;

            case 21: {
                CircleOfFifthActivity circleOfFifthActivity = (CircleOfFifthActivity) payload;

                // Mirrors case 15, but the chords come from the circle view and the pad is always
                // named after the displayed scale.
                if (!NullSafeCollections.isNotEmpty(circleOfFifthActivity.controller.circleView.getChordInstances())) {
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
                // The picker opens with the current scale type's display name, and its result goes
                // to a CallbackAdapter2 holding the panel.
                App.dialogs.showScalePicker(circleOfFifthPanel.host, circleOfFifthPanel.circleView.getScale().scaleType.displayName,
                        new CallbackAdapter2(12, circleOfFifthPanel));
            }
            break;

            case 24: {
                com.esotericsoftware.kryonet.Client client = (com.esotericsoftware.kryonet.Client) payload;
                try {
                    // The client is disposed only after a 300 ms pause. If the sleep is
                    // interrupted, the catch logs the exception and dispose is skipped.
                    Thread.sleep(300L);

                    client.dispose();
                } catch (Exception e) {
                    AppGlobals.getLogger().error(e, "Error dispose Client");
                }
            }
            break;

            case 25: {
                DropboxCloudStorage dropboxCloudStorage = (DropboxCloudStorage) payload;

                boolean linked = dropboxCloudStorage.client.isLinked();
                // The link state is stored on every run, but listeners hear code 5 only when the
                // client is linked.
                dropboxCloudStorage.linked = linked;

                if (linked) {
                    dropboxCloudStorage.onValueChanged(5);
                }
            }
            break;
            case 26:
                // return here has the same effect as break, since nothing follows the switch.
                prepareFolderStructure();
                return;
            case 27:
                checkServerConnection();
                return;
            case 28:
                ((CloudExplorerActivity) payload).startListing();
                break;
            default: {
                // Any unlisted task id downloads the explorer's selected cloud file into the app
                // cache and leaves the resulting File in the dialog's payload.
                SyncDialog syncDialog = (SyncDialog) payload;
                CloudExplorerActivity cloudExplorerActivity = (CloudExplorerActivity) syncDialog.owner;
                InputStream inputStream = null;
                try {
                    CloudMetaData resourceInfo = cloudExplorerActivity.selectedFile;
                    if (resourceInfo != null) {
                        // payload is set to the cache file before the stream opens, so it still
                        // points there when openResource returns null and nothing is copied.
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
                    // Runs on success and after any exception, so the stream opened by the cloud
                    // is closed on every exit path.
                    CloseUtil.closeQuietly(inputStream);
                }
            }
            break;
        }
    }

    /**
     * Lists every non-trashed Drive folder and shortcut, links them into a tree under a synthetic
     * "/" root and indexes it by path. It signals 8 when the path index and node count agree, and
     * 1 on a mismatch or exception.
     */
    private void prepareFolderStructure() {
        DriveStorage driveStorage = (DriveStorage) payload;
        BaseActivity context = driveStorage.context;
        Drive driveService = driveStorage.driveService;
        DriveClient driveClient = new DriveClient();
        driveClient.context = context;
        driveClient.service = driveService;
        // The client is attached to the storage before the try, so the storage still holds it even
        // if building the tree fails.
        driveStorage.driveClient = driveClient;
        try {
            com.google.api.services.drive.model.File rootFile = new com.google.api.services.drive.model.File();
            driveClient.rootFile = rootFile;
            rootFile.setName(String.valueOf('/'));
            driveClient.rootFolder = new DriveFolder(driveClient, driveClient.rootFile);
            // Only id, name and parents are requested, which is all the linking below reads.
            ArrayList<com.google.api.services.drive.model.File> queryFiles = driveClient.listFiles(
                    "(mimeType='application/vnd.google-apps.folder' "
                            + " or mimeType='application/vnd.google-apps.shortcut') "
                            + " and trashed=false", "files(id, name, parents)");
            driveClient.byId = new HashMap<>();
            HashMap<String, DriveFolder> folderById = driveClient.byId;
            // The first pass only maps id to folder, so the second pass can resolve any parent
            // regardless of listing order.
            Iterator<com.google.api.services.drive.model.File> it = queryFiles.iterator();
            while (it.hasNext()) {
                com.google.api.services.drive.model.File next = it.next();
                App.logger.debug("Folder: " + next.getName());
                DriveFolder folder = new DriveFolder(driveClient, next);
                folderById.put(next.getId(), folder);
            }
            com.google.api.services.drive.model.File root = driveClient.rootFile;
            DriveFolder rootFolder = driveClient.rootFolder;
            Iterator<DriveFolder> it2 = folderById.values().iterator();
            while (it2.hasNext()) {
                DriveFolder next2 = it2.next();
                com.google.api.services.drive.model.File file = next2.file;
                if (NullSafeCollections.isNotEmpty(file.getParents())) {
                    Iterator<String> it3 = file.getParents().iterator();
                    while (it3.hasNext()) {
                        // A parent id that is not among the listed folders means this folder sits
                        // at the top of what is visible, so it hangs under the synthetic root.
                        DriveFolder driveFolder2 = folderById.get(it3.next());
                        if (driveFolder2 != null) {
                            driveFolder2.addSubfolder(next2);
                        } else {
                            App.logger.info("Must be top level folder as no parent folder was listed: " + next2);
                            // The first parent of the first top-level folder found becomes the
                            // root's id. For example, folder A with parents [p0], where p0 is not
                            // listed, goes under root and root gets id p0, while folder B with
                            // parents [A's id] goes under A.
                            if (root.getId() == null && NullSafeCollections.isNotEmpty(file.getParents())) {
                                root.setId(file.getParents().get(0));
                                if (file.getParents().size() > 1) {
                                    App.logger.warn("Top level folder with multiple parents");
                                }
                            }
                            rootFolder.addSubfolder(next2);
                        }
                    }
                } else {
                    // Such a folder is attached nowhere, so it cannot be reached from the root and
                    // is absent from the path index.
                    App.logger.info("prepareFolderStructure: folder ignored, as it has no parents: " + next2);
                }
            }
            // Registers the root under its resolved id. If no top-level folder was found, the id
            // is still null, and HashMap accepts null as a key.
            folderById.put(root.getId(), rootFolder);
            driveClient.byPath = new HashMap<>();
            driveClient.indexFolder(rootFolder);
            // A path index that disagrees with the tree's node count is treated as a failure and
            // reported with the same code 1 as an exception.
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

    /**
     * Tests whether the logged-in Nextcloud client can reach its server, then updates the
     * provider's connected flag, notifies listeners or shows a warning, and clears the provider's
     * login-in-progress flag.
     */
    private void checkServerConnection() {
        NextcloudProvider ncProvider = (NextcloudProvider) payload;
        NextcloudDavClient client = ncProvider.client;
        boolean reachable;
        if (!client.isLoggedIn()) {
            App.logger.verbose("checkServerConnection: not logged in");
            // When not logged in, no request is sent and the server counts as unreachable.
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
                // execute blocks this thread until the server responds or an IOException ends the
                // call.
                okhttp3.Response response = client.httpClient.newCall(request.build()).execute();
                try {
                    App.logger.debug("Nextcloud (OkHttp): checkServerConnection PROPFIND on root got response code: " + response.code());
                    // Only a 2xx status counts as reachable, so an authentication error or a
                    // missing path counts the same as no connection.
                    reachable = response.isSuccessful();
                } catch (Throwable th) {
                    // This handler and the close below it close the response on both the normal
                    // and the throwing path. An error from close is attached as suppressed so that
                    // the original throwable is the one rethrown.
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
        if (reachable) {
            ncProvider.connected = true;
            // Listeners receive code 5, the same code DropboxCloudStorage sends once it is linked.
            ncProvider.onValueChanged(5);
        } else {
            ncProvider.connected = false;
            DialogUtil.show(ncProvider.context, App.getStringWithPlaceholder(R.string.noServerFound, App.getSecureSettings().getValue(2, 4)), false, MessageType.Warning);
            // After the warning dialog, flush is called on the provider on the unreachable path.
            ncProvider.flush();
        }
        // Reached after both outcomes, so another login attempt can start. An unchecked exception
        // from the HTTP call would bypass it.
        ncProvider.loginInProgress.set(false);
    }
}
