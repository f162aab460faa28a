/*
 * A Runnable that holds many small deferred actions: the id picks a branch in run() and target is
 * cast to the type that branch needs, so each id must come with a target of the matching type or
 * the cast throws ClassCastException. The branches open the song analyzer, import the checked
 * files of a list, restart an online import session, refresh a widget, restart a login flow or
 * show an error; the rest forward to one method on the target. Any id without its own case, such
 * as 0, 1, 5, 9, 12, 14, 15, 18 or above 19, runs the search branch.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar;

import de.ralribex.spotify.SpotifyLoginActivity;
import de.ralribex.spotify.SpotifyRedirectActivity;
import de.bravitro.droid.BraviTroDroid;
import de.bravitro.droid.song.import_.SongImportActivity;
import de.bravitro.droid.song.import_.SongImportDeviceActivity;
import de.bravitro.droid.store.import_.StoreItemImportActivity;
import de.bravitro.droid.sync.SyncDBActivity;
import de.bravitro.droid.tool.ToolWidgetProvider;
import de.bravitro.droid.word.WordFinderCC;
import de.bravitro.droid.youtube.YouTubeSearchActivity;

public final class ConfirmAction implements Runnable {
    /**
     * Fixed at construction; selects the branch that run() takes.
     */
    public final int id;
    /**
     * Object the chosen branch acts on; its runtime type must fit that branch's cast.
     */
    public final Object target;

    public ConfirmAction(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        int id = this.id;
        // Loop counter for the two import branches; each starts from this 0 because a run takes
        // only one branch.
        int i = 0;
        Object target = this.target;
        switch (id) {
            case 2:
                {
                    SongWriterCommands controller = (SongWriterCommands) target;
                    App.logger.info("addChordProgression");
                    ActivityResultHandler3 listener = new ActivityResultHandler3(controller);
                    BaseActivity activity = controller.activity;
                    // The listener is registered under request code 1055 before the analyzer opens,
                    // so the result has a receiver.
                    activity.registerActivityResultHandler(listener, 1055);
                    App.dialogs.openSongAnalyzer(activity, null, null, Boolean.TRUE);
                    return;
                }
            case 3:
                {
                    ImportTask job = (ImportTask) target;
                    MultiBuffer log = (MultiBuffer) job.data;
                    SongImportDeviceActivity activity = (SongImportDeviceActivity) job.owner;
                    // keyAt gives a list position and valueAt whether that position is checked;
                    // entries can hold false, so the loop below skips them.
                    SparseBooleanArray checkedItemPositions = activity.listView.getCheckedItemPositions();
                    int size = checkedItemPositions.size();
                    // When no positions are recorded, a single message is logged and no import
                    // runs.
                    if (size == 0) {
                        log.appendLine(activity.getString(2131822121));
                    } else {
                        // One renderer instance is reused for every selected file.
                        SongHtmlRenderer importer = new SongHtmlRenderer();
                        String fileEncoding = activity.fileEncoding;
                        // Falls back to the songbook's encoding setting when the import names no
                        // encoding.
                        String encoding = fileEncoding == null ? AppModels.getSongbook().encoding : fileEncoding;
                        for (; i < size; i++) {
                            if (checkedItemPositions.valueAt(i)) {
                                // The key is the adapter position, used to fetch that row's
                                // FileItem.
                                int keyAt = checkedItemPositions.keyAt(i);
                                FileItem entry = (FileItem) activity.adapter.items.get(keyAt);
                                try {
                                    // job.extra keeps only the last file's result. A failing file
                                    // is logged and the loop continues.
                                    job.extra = SongImportDeviceActivity.importSong(activity, importer, log, encoding, entry, AppModels.getSongbook().importMode != 0);
                                } catch (Exception e) {
                                    // The error line starts with a localized resource string, and
                                    // the blank line after it keeps it apart from the next file's
                                    // output.
                                    log.appendLine(activity.getString(2131821307) + ": Problems to import file: " + e.getMessage());
                                    log.appendLine("");
                                }
                            }
                        }
                    }
                    return;
                }
            case 4:
                {
                    SongImportActivity activity = (SongImportActivity) target;
                    SongImportOnlineController controller = SongImportOnlineController.instance;
                    // Only with an active session and a live controller: the old session's end goes
                    // to the server in the background, the stored session time is zeroed (so that
                    // the stored session is not continued), then a new session starts.
                    if (SongImportOnlineController.isSessionActive() && controller != null) {
                        // The end payload, id and token are read before resetSession so that they
                        // still describe the old session.
                        String sessionKey = SongImportOnlineController.buildEndJson(true);
                        String sessionId = SongImportOnlineController.localSessionId;
                        String sessionToken = SongImportOnlineController.localToken;
                        AppLog.getLogger().info(Strings2.concat2("SongImportOnlineController: new session instead of ", sessionId));
                        // Background task kind 3 carries the old session's id, token and end
                        // payload.
                        SetListKeyMapper.runInBackground(activity, new SessionTask(3, sessionId, sessionToken, sessionKey));
                        AppModels.getSongbook().putLong("songImportSessionTime", 0L);
                        SongImportOnlineController.resetSession();
                        controller.restoreSession();
                    }
                    return;
                }
            // Forwards straight to the target's execute.
            case 6:
                ((DeferredTask) target).execute();
                return;
            case 7:
                {
                    SpotifyRedirectActivity activity = (SpotifyRedirectActivity) target;
                    Intent intent = new Intent(activity, SpotifyLoginActivity.class);
                    // NEW_TASK with CLEAR_TOP starts the login screen and removes activities above
                    // an existing instance; finish() then takes the redirect screen off the back
                    // stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
            case 8:
                {
                    BraviTroDroid app = ((AppStartup) target).activity;
                    AppWidgetManager instance = AppWidgetManager.getInstance(app);
                    // Every placed widget id of ToolWidgetProvider is collected, and a new
                    // provider instance gets onUpdate directly rather than through a broadcast.
                    int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(app, ToolWidgetProvider.class));
                    new ToolWidgetProvider().onUpdate(app, instance, appWidgetIds);
                    return;
                }
            case 10:
                {
                    ImportTask job = (ImportTask) target;
                    MultiBuffer log = (MultiBuffer) job.data;
                    StoreItemImportActivity activity = (StoreItemImportActivity) job.owner;
                    // Same checked-position walk as the song import branch, but for store items
                    // and without an encoding.
                    SparseBooleanArray checkedItemPositions = activity.itemList.getCheckedItemPositions();
                    int size = checkedItemPositions.size();
                    if (size == 0) {
                        log.appendLine(activity.getString(2131822121));
                    } else {
                        for (; i < size; i++) {
                            if (checkedItemPositions.valueAt(i)) {
                                int keyAt = checkedItemPositions.keyAt(i);
                                FileItem entry = (FileItem) activity.itemAdapter.items.get(keyAt);
                                try {
                                    job.extra = StoreItemImportActivity.importStoreItem(activity, log, entry);
                                } catch (Exception e) {
                                    ((StringBuilder) log.data).setLength(0);
                                    // The log's StringBuilder has just been emptied, so this error
                                    // replaces all text logged earlier for the job.
                                    log.appendLine(activity.getString(2131821307) + ": Problems to import file: " + e.getMessage());
                                }
                            }
                        }
                    }
                    return;
                }
            case 11:
                ((SyncDBActivity) target).updateUI();
                return;
            case 13:
                ((PendingAction) target).start();
                return;
            case 16:
                {
                    ColorRangeTracker tracker = (ColorRangeTracker) target;
                    ChordPlayerModel panel = (ChordPlayerModel) tracker.target;
                    BaseActivity context = panel.settings;
                    // The error is shown from a resource string before the panel is stopped.
                    MessageType type = MessageType.Error;
                    String string = context.getString(2131821312);
                    DialogUtil.show(context, string, true, type);
                    // After the error message, the link is reset and its view hidden.
                    panel.stop();
                    context.setViewVisibility(2131298121, View.GONE);
                    return;
                }
            case 17:
                ((WordFinderCC) target).refresh();
                return;
            // Clears the duration label by setting empty text.
            case 19:
                ((YouTubePlayerSeekBar) target).getVideoDurationTextView().setText("");
                return;
            // Reached by every id that has no case of its own.
            default:
                {
                    YouTubeSearchActivity activity = (YouTubeSearchActivity) target;
                    activity.search();
                    return;
                }
        }
    }
}
