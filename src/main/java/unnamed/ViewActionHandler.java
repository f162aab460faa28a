/*
 * Routes callbacks from pianos, file tasks, checkable toggles, menus, progress, labels, media
 * lookups and drops to the object held in target. Most methods pass the call straight on, for
 * example key presses and releases to the scale activity's lifecycle helper, or progress to
 * another ProgressListener. A few post work to the UI thread through
 * ActivityHelper.runOnUiThreadSafely. Besides target, methods read the SetListFollower singleton.
 * The handler itself keeps no state but kind and target.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pDevice;
import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.song.import_.SongImportActivity;
import de.bravitro.droid.sync.SyncFileActivity;
import de.bravitro.droid.timing.TimingCC;
import de.bravitro.droid.tuner.TunerActivity;
import de.bravitro.droid.video.VideoPlayerCC;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One shared adapter for many callback interfaces; kind selects the branch in methods that switch
 * on it, and target must be the type each method casts to, or the cast throws. The roles no
 * caller builds are in ViewActionHandlerRoles.
 */
public final class ViewActionHandler implements PianoListener, FileTaskCallback, CheckableModel, MenuActivator, ProgressListener, LabelProvider, MediaLookupCallback, DropListener {
    /**
     * Read only by isChecked and setChecked: 10 is the song import session, 19 the tuner's derived
     * tuning, and anything else the Wi-Fi leader service.
     */
    public final int kind;
    /**
     * Stays null under the one-argument constructor. Then only methods that never read it may be
     * called, such as getDeviceName, shouldShow or onStatus.
     */
    public Object target;

    public ViewActionHandler(int kindIndex, Object target) {
        this.kind = kindIndex;
        this.target = target;
    }

    /**
     * Reads the peer device name from the follower singleton's session handler, and returns an
     * empty string when there is no handler or no peer.
     */
    public String getDeviceName() {
        SetListFollower _this = SetListFollower.getInstance();
        if (_this.getSessionHandler() != null) {
            WifiP2pDevice wifiP2pDevice = _this.getSessionHandler().state.peerDevice;
            if (wifiP2pDevice != null) {
                return wifiP2pDevice.deviceName;
            }
        }
        return "";
    }

    /**
     * Maps the follower state's ordinal to a code: 0 or 2 give 4; 1, 3 or 4 give 2; 5 gives 3; any
     * other ordinal gives 1. Example: ordinal 3 passes the first two tests, fails the test for 2,
     * skips the inner block and reaches return 2.
     */
    public int getStatusCode() {
        int spotifyState = StringFormat2.ordinalOf(((WifiFollowerController) this.target).getFollowerState());
        if (spotifyState != 0) {
            if (spotifyState != 1) {
                if (spotifyState == 2) {
                    return 4;
                }
                if (spotifyState != 3 && spotifyState != 4) {
                    if (spotifyState != 5) {
                        return 1;
                    }
                    return 3;
                }
            }
            return 2;
        }
        return 4;
    }

    /**
     * Collects the names of backup files accepted by PrefixFileFilter. listFiles returns null when
     * the folder is not a readable directory, and the result is then an empty list.
     */
    public List listFileNames() {
        ArrayList list = new ArrayList<>();
        PrefixFileFilter filter = new PrefixFileFilter();
        File[] files = ((ZipBackupProvider) this.target).getBackupFolder().listFiles(filter);
        if (files != null) {
            for (File file : files) {
                // the name carries a 28-character prefix and an extension
                String name = file.getName().substring(28);
                // Only the text before the first dot is kept, so a remainder of Backup1.zip gives
                // Backup1, and a.b.zip gives a.
                list.add(name.substring(0, name.indexOf(".")));
            }
        }
        return list;
    }

    /**
     * status counts earlier failures. On the first failure it rises to 1 and the controller
     * disconnects and connects once more. On any later failure a warning dialog is shown and there
     * is no retry.
     */
    public void onConnectFailure(Throwable t) {
        SpotifyController _this = (SpotifyController) this.target;
        Context context = _this.context;
        App.logger.error("Spotify app: onFailure connecting: " + t);
        // App exceptions are logged again at error level and remote exceptions at info level; any
        // other throwable gets only the line above.
        if (t instanceof SpotifyAppException) {
            App.logger.error(t.getMessage());
        } else if (t instanceof SpotifyRemoteException) {
            App.logger.info(t.getMessage());
        }
        if (_this.status != 0) {
            if (ActionArgs.isSpotifyAvailable()) {
                App.logger.info("Spotify is installed");
            } else {
                App.logger.info("Spotify is NOT installed");
            }
            String wrongCredentials = context.getString(2131820875);
            App.dialogs.getClass();
            DialogUtil.show(context, wrongCredentials, false, MessageType.Warning);
            return;
        }
        _this.status++;
        App.logger.info("Spotify app: 2. try to connect");
        _this.disconnect();
        _this.connect();
    }

    @Override
    public void onKeyPressed(int tone) {
        ((ScaleActivity) this.target).getLifecycleHelper().startNote(tone);
    }

    @Override
    public void onStart() {
        ((ShareLinkContent) this.target).activity.finishSelf();
    }

    @Override
    public void onKeyReleased(int tone) {
        ((ScaleActivity) this.target).getLifecycleHelper().stopNote(tone);
    }

    @Override
    public void onComplete(File file) {
        // The file is stored before updateUI, so the refresh sees it.
        ShareLinkContent shareLinkContent = (ShareLinkContent) this.target;
        shareLinkContent.file = file;
        shareLinkContent.activity.updateUI();
    }

    @Override
    public void onLoaded(MediaStoreObject mediaStoreObject) {
        // resolveLocation turns the looked-up object into a location, which is handed to the
        // player.
        App.logger.info("Video lookup successful: " + mediaStoreObject);
        ((VideoPlayerCC) this.target).setVideoSource(mediaStoreObject.resolveLocation());
    }

    @Override
    public void onFailed(String message) {
        BaseActivity activity = ((VideoPlayerCC) this.target).activity;
        String formattedMessage = App.getStringWithPlaceholders(2131822101, activity.getString(2131823433), message);
        // The formatted message goes, with this handler, to a BackgroundTask of kind 14 run on the
        // activity's UI thread.
        ActivityHelper.runOnUiThreadSafely(activity, new BackgroundTask(14, this, formattedMessage));
    }

    /**
     * Picks a status string from the follower state's ordinal. Ordinal 0 joins two strings with a
     * colon, ordinals 1 to 5 each have their own string, and any other ordinal gets one default
     * string.
     */
    public String getStatusText() {
        WifiFollowerController statusPanel = (WifiFollowerController) this.target;
        BaseActivity activity = statusPanel.host;
        int spotifyState = StringFormat2.ordinalOf(statusPanel.getFollowerState());
        if (spotifyState != 0) {
            if (spotifyState != 1) {
                if (spotifyState != 2) {
                    if (spotifyState != 3) {
                        if (spotifyState != 4) {
                            if (spotifyState != 5) {
                                return activity.getString(2131820577);
                            }
                            return activity.getString(2131821070);
                        }
                        return activity.getString(2131822477);
                    }
                    return activity.getString(2131821071);
                }
                return activity.getString(2131823470);
            }
            return activity.getString(2131822080);
        }
        return activity.joinStrings(": ", 2131821939, 2131821008);
    }

    @Override
    public boolean isChecked() {
        switch (this.kind) {
            case 10:
                return SongImportOnlineController.isSessionActive();
            case 19:
                return ((TunerActivity) this.target).useDerivedTuning;
            default:
                // Every kind other than 10 and 19 (kind 23) treats target as the leader's entry view.
                return ((WifiP2pServiceController) ((WifiP2pEntryView) this.target).presenter).serviceRunning;
        }
    }

    @Override
    public boolean isEnabled() {
        // Enabled only while no sync is running; isVisible applies the same test but returns a
        // boxed Boolean.
        return !((SyncFileActivity) this.target).isRunning();
    }

    @Override
    public Boolean isVisible() {
        SyncFileActivity syncFileActivity = (SyncFileActivity) this.target;
        int i = SyncFileActivity.defaultValue;
        return !syncFileActivity.isRunning();
    }

    /**
     * Forwards the value unchanged, so target must itself be a ProgressListener.
     */
    @Override
    public void onProgress(int progress) {
        ((ProgressListener) this.target).onProgress(progress);
    }

    /**
     * Without a follower session the item is always available. During a session it is available
     * only while the controller is active and the session is not yet ready.
     */
    public boolean isAvailable() {
        if (!SetListFollower.getInstance().isSessionActive()) {
            return true;
        }
        WifiFollowerController statusPanel = (WifiFollowerController) this.target;
        if (statusPanel.active) {
            statusPanel.getStatusListener().getClass();
            if (!SetListFollower.getInstance().isSessionReady()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setChecked(boolean checked) {
        int i = this.kind;
        boolean derived = true;
        switch (i) {
            // Checking restores the import session and unchecking finishes it; the activity's UI
            // is refreshed in both cases.
            case 10:
                SongImportActivity songImportActivity = (SongImportActivity) this.target;
                SongImportOnlineController songImportController = songImportActivity.importController;
                if (checked) {
                    songImportController.restoreSession();
                } else {
                    SongImportOnlineController.finishSession(songImportController.activity);
                }
                songImportActivity.updateUI();
                return;
            case 19:
                TunerActivity tunerActivity = (TunerActivity) this.target;
                // A charango or cumbus tuning forces the doubled tuning on; otherwise it follows the
                // requested value.
                if (!tunerActivity.getTuning().isCharangoOrCumbus() && !checked) {
                    derived = false;
                }
                // The flag is set before toggleTuningMode, so the mode switch reads the new value.
                tunerActivity.useDerivedTuning = derived;
                tunerActivity.toggleTuningMode();
                return;
            default:
                WifiP2pEntryView leaderPanel = (WifiP2pEntryView) this.target;
                BaseActivity activity = leaderPanel.host;
                WifiP2pServiceController spotifyUtil = (WifiP2pServiceController) leaderPanel.presenter;
                MessageType type = MessageType.Warning;
                // Activation is refused when Wi-Fi is off or the name has fewer than 4 characters; a
                // refused short name refocuses the field and opens the keyboard.
                if (checked && !spotifyUtil.state.wifiEnabled) {
                    App.dialogs.getClass();
                    AppNavigator.showToast(activity, type, 2131823470);
                    return;
                } else if (checked && leaderPanel.nameInput.getText().toString().length() < 4) {
                    App.dialogs.getClass();
                    AppNavigator.showToast(activity, type, 2131821009);
                    leaderPanel.nameInput.requestFocus();
                    App.dialogs.getClass();
                    AppNavigator.showKeyboard(activity, leaderPanel.nameInput);
                    return;
                } else if (checked) {
                    // The entered name is saved to the settings before the service starts.
                    leaderPanel.settingsHelper.setDeviceName(leaderPanel.nameInput.getText().toString());
                    // Start and stop each pass a DelayedInvoker on the panel, index 0 for
                    // activation and 1 for disconnect. onSetup runs as soon as startService
                    // returns.
                    spotifyUtil.startService(new WifiP2pAction("Activate leader service", new DelayedInvoker(leaderPanel, 0)));
                    leaderPanel.onSetup();
                    return;
                } else {
                    // Unchecking is not validated and always asks the service to stop.
                    spotifyUtil.stopService(new WifiP2pAction("disconnect", new DelayedInvoker(leaderPanel, 1)));
                    return;
                }
        }
    }

    @Override
    public void onError(Exception e) {
        App.logger.exception(e);
        AppNavigator appNavigator = App.dialogs;
        BaseActivity activity = ((ShareLinkContent) this.target).activity;
        // The message text comes from the navigator's own activity, but the error is shown on the
        // share activity; code 19000 wraps the original exception.
        String errorMessage = appNavigator.activity.getString(2131821307) + " 10232";
        appNavigator.showError(activity, new CodedException(19000, errorMessage, e));
    }

    /**
     * Always true, whatever kind and target are.
     */
    public boolean shouldShow() {
        return true;
    }

    @Override
    public void onDrop(String dragged, Object draggedData, String droppedOn, Object droppedOnData) {
        App.dialogs.getClass();
        // Shows an info dialog naming the dragged and dropped-on items, then rebuilds the panel
        // with onSetup.
        DialogUtil.show(((SongPanel) this.target).host, "onDrop dragged: " + dragged + ", droppedOn: " + droppedOn, false, MessageType.Info);
        ((SongPanel) this.target).onSetup();
    }

    @Override
    public String getLabel(int item) {
        // Example: item 3 gives "3 ", then the resource string, then 3 as formatted by
        // StringUtils.format in parentheses.
        return item + " " + ((TimingCC) this.target).getContext().getString(2131820844) + " (" + StringUtils.format(item) + ")";
    }

    @Override
    public void onStatus(String filter) {
        // A cancelled lookup is only logged, and the player is left as it was.
        App.logger.info(Strings2.concat("Video lookup cancelled: ", filter));
    }

    /**
     * target is left null.
     */
    public ViewActionHandler(int kindIndex) {
        this.kind = kindIndex;
    }
}
