/*
 * Follower side of a set list link. It turns set list messages into screens shown on this device.
 * getInstance builds one shared follower and wires it as the listener of the player state.
 * attachActivity binds an activity and a Wi-Fi P2P controller, and startFollower begins service
 * discovery. handleMessage routes each message by type to UI tasks or to openEntry. openEntry
 * parses the entry and shows a break, note, image, PDF or song, preferring a copy found here by
 * name and falling back to data carried in the message.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.util.JsonUtil;
import de.ralribex.model.Message;
import de.bravitro.droid.setlist.SetListImageActivity;
import de.bravitro.droid.setlist.SetListPDFActivity;

import java.io.File;

public final class SetListFollower extends LinkSession
{
    /**
     * Renderer for song entries. It is created on first use and reused afterwards, with its tuning
     * updated for each song.
     */
    public SongHtmlRenderer chordSheetView;

    /**
     * Wi-Fi P2P controller. attachActivity creates it on the first call and gives it the new
     * activity as context on later calls.
     */
    public WifiP2pConnectionController sessionHandler;

    /**
     * Lazily creates the shared follower. It registers the follower as the state's server listener
     * and as the listener of any client and server present there, then marks the server enabled
     * and running before storing the follower in instance.
     */
    public static SetListFollower getInstance()
    {
        if (SetListFollower.instance == null)
        {
            SetListFollower follower = new SetListFollower();
            ChordPlayerModel state = follower.state;
            state.serverListener = follower;
            if (state.client != null)
                state.client.listener = follower;
            if (state.server != null)
                state.server.listener = follower;
            state.serverEnabled = true;
            if (state.server != null)
                state.server.running = true;
            SetListFollower.instance = follower;
        }

        return SetListFollower.instance;
    }

    /**
     * Center X for scaled image or PDF views, and 0 when the entry has none. For a copy found on
     * this device (mediaStore true) the stored value is used as is. Otherwise it is multiplied by
     * the link's zoomFactor and truncated, so 200 with zoom 1.5 gives 300 and 100 with zoom 0.5
     * gives 50.
     */
    public static Integer getScaledCenterX(SetListEntry setListEntry, boolean mediaStore)
    {
        if (mediaStore)
            return setListEntry.getScaleCenterX() != null ? setListEntry.getScaleCenterX() : 0;

        Integer scaleCenterX = setListEntry.getScaleCenterX();
        if (scaleCenterX != null)
        {
            float zoomFactor = AppModels.getSetListLink().zoomFactor;
            return (int) (scaleCenterX * zoomFactor);
        }

        return 0;
    }

    public final WifiP2pController getSessionHandler()
    {
        return sessionHandler;
    }

    /**
     * Ready when Wi-Fi is up and either this side is the server, or it is a connected client whose
     * Kryo server holds at least one connection.
     */
    public final boolean isSessionReady()
    {
        boolean ready = false;
        WifiP2pController sessionHandler = getSessionHandler();
        if (sessionHandler != null && sessionHandler.isWifiReady())
        {
            PlayerBase state = sessionHandler.state;
            if (state.isServerRunning())
                ready = true;
            else if (state.isClientRunning() && state.server.server != null)
                ready = state.server.server.getConnections().length > 0;

        }

        return ready;
    }

    /**
     * Unlike isSessionReady, only needs a controller with Wi-Fi up, whatever the server or client
     * state.
     */
    public final boolean isSessionActive()
    {
        WifiP2pController sessionHandler = getSessionHandler();
        return sessionHandler != null && sessionHandler.isWifiReady();
    }

    /**
     * Dispatches by message type. Start-song and stop-song messages are posted on unchanged. Open
     * messages go to openEntry with no autoplay flag or with Boolean.TRUE. Set list start and stop
     * show a status text on the UI thread. Any other type is logged as an error.
     */
    public final void handleMessage(Message message)
    {
        switch (message.type)
        {
            case "setListStartSong":
            case "setListStopSong":
                ThemeUtil.post(message);
                break;
            case "setListOpen":
                openEntry(message, null);
                break;
            case "setListOpenAndStartSong":
                openEntry(message, Boolean.TRUE);
                break;
            case "setListStart":
            {
                String content = message.content;
                StringBuilder builder = new StringBuilder();
                Utils.appendResString(handle, R.string.start, builder, " ");
                String stringBuilder = builder.append(handle.getString(R.string.setList)).append("; ").append(content).toString();

                // Task kind 23 carries the built text and is only queued while an activity is
                // attached.
                TaskRunner3 taskRunner = new TaskRunner3(23, this, stringBuilder);

                BaseActivity activity = handle;
                if (activity != null)
                    ActivityHelper.runOnUiThreadSafely(activity, taskRunner);
            }
            break;
            case "setListStop":
            {
                String content = message.content;
                StringBuilder builder = new StringBuilder();
                Utils.appendResString(handle, R.string.start, builder, " ");
                String stringBuilder = builder.append(handle.getString(R.string.setListFinished)).append(": ").append(content).toString();
                
                TaskRunner3 taskRunner = new TaskRunner3(23, this, stringBuilder);

                BaseActivity activity = handle;
                if (activity != null)
                    ActivityHelper.runOnUiThreadSafely(activity, taskRunner);

                // After the finished text, a SetListDismissHandler of kind 1 is queued on the UI
                // thread as the second task.
                final Runnable dismissPopupBoxRunnable = new SetListDismissHandler(this, 1);

                activity = handle;
                if (activity != null)
                    ActivityHelper.runOnUiThreadSafely(activity, dismissPopupBoxRunnable);
            }
            break;
            default:
                App.logger.error("Unknown Message: " + message);
                break;
        }
    }

    /**
     * Makes the activity both the UI handle and the state's settings, and puts the set list link
     * into non-server mode. It then reuses or creates the Wi-Fi P2P controller and activates it.
     * startFollower uses handle and sessionHandler, so this call must come first.
     */
    public final void attachActivity(BaseActivity baseActivity)
    {
        this.handle = baseActivity;
        ChordPlayerModel model2 = this.state;
        model2.settings = baseActivity;
        AppModels.getSetListLink().setServerMode(false);
        WifiP2pController controller = sessionHandler;
        if (controller == null)
            sessionHandler = new WifiP2pConnectionController(baseActivity, model2);
        else
            controller.context = baseActivity;

        sessionHandler.activate(baseActivity);
    }

    /**
     * Parses the content into a set list entry only when the type starts with setListOpen, then
     * opens it by entry type. An unparsable entry or any other type ends in the final error log.
     * autoPlayOpt is passed on to the break and song views.
     */
    public final void openEntry(Message message, Boolean autoPlayOpt)
    {
        SetListEntry setListEntry = null;
        // Set when the file or song was found on this device. It keeps the stored center X
        // unscaled and keeps the link's scale settings off a local song.
        boolean checkMediaStore = false;
        if (!StringUtils.startsWithSafe(message.type, "setListOpen"))
        {
            App.logger.warn("Wrong messageType");
        }
        else
        {
            setListEntry = JsonUtil.parseSetListEntry(message.content);
        }

        if (setListEntry != null)
        {
            // Warning level used for the file-not-found messages of image and PDF entries.
            MessageType messageType = MessageType.Warning;
            // ordinal of the entry type: 0 break, 1 image, 2 note, 3 PDF, 4 song
            switch (setListEntry.getSetListEntryType().ordinal())
            {
                case 0:
                    App.dialogs.openBreak(handle, AppModels.getSetList().fullScreen, autoPlayOpt, setListEntry.getDuration(), setListEntry.getName(), setListEntry.getNote());
                    break;
                // Image entry. With file access on, it looks up an image whose display name
                // matches the entry name exactly in the shared image store.
                case 1:
                {
                    String result = null;
                    if (AppModels.getSetListLink().useFileAccess)
                    {
                        Context context = handle;
                        String name = setListEntry.getName();
                        MediaStoreObject store;
                        Cursor cursor = null;
                        try
                        {
                            ContentResolver contentResolver = context.getContentResolver();
                            // The external images URI comes from getContentUri on Android Q and
                            // later, and from the older constant before that.
                            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                    ? MediaStore.Images.Media.getContentUri("external")
                                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            App.logger.info("Querying media... URI: " + uri.toString());
                            // Only the first matching row is used, with rows ordered by display
                            // name.
                            cursor = contentResolver.query(uri,
                                    new String[]{"_id", "_data", "_display_name"}, "_display_name=?",
                                    new String[]{name}, "_display_name");
                            App.logger.info("Query finished. ".concat(cursor == null ? "Returned NULL." : "Returned a cursor."));
                            if (cursor == null)
                            {
                                App.logger.warn("Failed to retrieve Image: cursor is null :-(");
                                store = null;
                            }
                            else if (cursor.moveToFirst())
                            {
                                int idColumn = cursor.getColumnIndex("_id");
                                // The _id column is read twice: as a long to build the content URI
                                // and as a string for the MediaStoreObject.
                                int secondIdColumn = cursor.getColumnIndex("_id");
                                int nameColumn = cursor.getColumnIndex("_display_name");
                                Uri imageUri = ContentUris.withAppendedId(uri, cursor.getLong(idColumn));
                                String displayName = cursor.getString(nameColumn);
                                String idString = cursor.getString(secondIdColumn);
                                if (App.logger.isDebugEnabled())
                                {
                                    App.logger.info(String.format("Name '%s' URI: %s", displayName, imageUri));
                                }
                                // The cursor is closed once its row is read. The finally block
                                // checks isClosed, so it does not close the cursor a second time.
                                CloseUtil.closeQuietly(cursor);
                                store = new MediaStoreObject(displayName, imageUri, idString, -1);
                            }
                            else
                            {
                                App.logger.error("Failed to move cursor to first row (no query results).");
                                store = null;
                            }
                        }
                        catch (Exception e)
                        {
                            App.logger.logException(e, "Error getImage");
                            store = null;
                        }
                        finally
                        {
                            if (cursor != null && !cursor.isClosed())
                                cursor.close();
                        }

                        if (store != null)
                        {
                            result = store.resolveLocation();
                            checkMediaStore = true;
                        }
                    }

                    // When file access is off or no image was found, the code uses a file made by
                    // SetListUtils.createFileForEntry from the message. If that also fails, a
                    // warning names the missing entry.
                    if (result == null)
                    {
                        File createFileForEntry = SetListUtils.createFileForEntry(handle, message, setListEntry);
                        if (createFileForEntry != null)
                            result = createFileForEntry.getAbsolutePath();
                    }

                    BaseActivity activity = handle;
                    if (result != null)
                    {
                        App.dialogs.startScaledActivity(activity, SetListImageActivity.class, result, setListEntry.getScaleFactor(), getScaledCenterX(setListEntry, checkMediaStore));
                    }
                    else
                    {
                        result = activity.getString(R.string.fileNotFound) + ": " + setListEntry.getName();
                        App.serviceDialogs.onMessage(messageType, result, true);
                    }
                    break;
                }
                case 2:
                    App.dialogs.openNote(handle, AppModels.getSetList().fullScreen, setListEntry.getName(), setListEntry.getNote());
                    break;
                // PDF entry. It uses the same lookup and fallback as images, with PdfLoader
                // searching by name for the pdf extension.
                case 3:
                {
                    String result = null;
                    if (AppModels.getSetListLink().useFileAccess)
                    {
                        MediaStoreObject store2;
                        try
                        {
                            store2 = PdfLoader.findFileByName(handle, setListEntry.getName(), new String[]{"pdf"});
                        }
                        catch (Exception e)
                        {
                            App.logger.logException(e, "Error getFilePDF");
                            store2 = null;
                        }

                        if (store2 != null)
                        {
                            result = store2.resolveLocation();
                            checkMediaStore = true;
                        }
                    }

                    if (result == null)
                    {
                        File createFileForEntry2 = SetListUtils.createFileForEntry(handle, message, setListEntry);
                        if (createFileForEntry2 != null)
                            result = createFileForEntry2.getAbsolutePath();
                    }

                    BaseActivity activity = handle;
                    if (result != null)
                    {
                        App.dialogs.launchScaledActivity(activity, SetListPDFActivity.class, result, setListEntry.getScaleFactor(), getScaledCenterX(setListEntry, checkMediaStore));
                    }
                    else
                    {
                        result = activity.getString(R.string.fileNotFound) + ": " + setListEntry.getName();
                        App.serviceDialogs.onMessage(messageType, result, true);
                    }
                    break;
                }
                // Song entry. A song of the same name from the local favorites is preferred;
                // otherwise the song is built from the message's extra data.
                case 4:
                    Song song = null;
                    if (AppModels.getSetListLink().useFileAccess)
                    {
                        song = App.favoriteStore.getNoteTable().findByName(setListEntry.getName());
                        checkMediaStore = song != null;
                    }

                    if (song == null)
                        song = new Song(message.extra);

                    Tuning tuning = song.tuning;
                    // A song without a tuning is rendered with the app's default tuning.
                    if (tuning == null)
                        tuning = AppContext.get().getDefaultTuning();

                    if (chordSheetView == null)
                        chordSheetView = new SongHtmlRenderer(tuning);
                    else if (!ObjectUtil.equal(chordSheetView.tuning, tuning))
                        chordSheetView.tuning = tuning;

                    chordSheetView.ensureParsed(song, false);
                    // Only a song built from the message takes the link's settings. In spacing
                    // mode its spacing factor becomes the link's scaleFactor; otherwise its scroll
                    // multiplier becomes the link's zoomFactor. The matching tag is written only
                    // when the value changed.
                    if (!checkMediaStore)
                    {
                        if (AppModels.getSongbook().useSpacing)
                        {
                            Float spacingFactor = AppModels.getSetListLink().scaleFactor;
                            if (!ObjectUtil.equal(song.spacingFactor, spacingFactor))
                            {
                                song.spacingFactor = spacingFactor;
                                song.setTagValue("x_sccrd_clF", spacingFactor.toString());
                            }
                        }
                        else
                        {
                            Float zoomFactor = AppModels.getSetListLink().zoomFactor;
                            if (!ObjectUtil.equal(song.scrollMultiplier, zoomFactor))
                            {
                                song.scrollMultiplier = zoomFactor;
                                song.setTagValue("x_sccrd_zmF", zoomFactor.toString());
                            }
                        }
                    }

                    // The song becomes the songbook's current song before the set list song view
                    // is opened.
                    AppModels.getSongbook().song = song;
                    App.dialogs.openSetListSong(handle, autoPlayOpt, true);
                    break;
                default:
                    App.logger.error("Unknown SetListEntryType: " + message);
                    break;
            }
            return;
        }

        // Reached only when no entry could be parsed, which includes messages whose type does not
        // start with setListOpen.
        App.logger.error("Cannot create SetListEntry: " + message);
    }

    /**
     * Starts Wi-Fi P2P service discovery through the controller and shows the follower info
     * dialog. attachActivity must have run first.
     */
    public final void startFollower()
    {
        App.logger.info("Start setList follower");
        this.sessionHandler.discoverService();
        Context context = handle;
        String text = context.getString(R.string.setListSlaveMessage);
        DialogUtil.show(context, text, true, MessageType.Info);
    }

    /**
     * Shared follower created by getInstance. It stays null until the first call.
     */
    public static SetListFollower instance;
}
