/*
 * Process-wide singleton that drives set-list syncing over a Wi-Fi P2P link session. attachContext
 * must run before any sending: on its first call it creates the leader service, and later calls
 * only swap the service's context. Each send path does nothing while leaderService is null.
 * Outgoing messages go through sendMessage, which queues them in pendingMessages when that queue
 * exists and otherwise hands them to the inherited link state.
 */
package unnamed;

import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.model.Message;
import de.bravitro.droid.setlist.SetListActivity;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class SetListSyncManager extends LinkSession {
    public static SetListSyncManager instance;

    public WifiP2pServiceController leaderService;
    public ConcurrentLinkedQueue pendingMessages;
    public SetListActivity setListActivity;

    /** Get instance of singleton */
    public static SetListSyncManager getInstance() {
        // Created on the first call and reused on every later call.
        if (instance == null) {
            instance = new SetListSyncManager();
        }
        return instance;
    }

    public final WifiP2pController getLeaderService() {
        return leaderService;
    }

    public final void attachContext(BaseActivity baseActivity) {
        if (leaderService == null) {
            leaderService = new WifiP2pServiceController(
                baseActivity, state, new MultiCallback(12));

            // The listener is attached only when the service is created, so later attachContext
            // calls keep the same listener.
            leaderService.listener = new SetListSyncCallback(this, 0);
        } else {
            leaderService.context = baseActivity;
        }
    }
    
    public final boolean isConnected() {
        if (leaderService != null) {
			PlayerBase state = leaderService.state;
            // Connected means a group exists and reports ready; without a leader service the
            // answer is false.
            if (state.group != null && state.isGroupReady()) {
                return true;
            }
        }
        return false;
    }

    public final void sendStartSong(String songDescription) {
        if (leaderService != null && leaderService.isActive()) {
            Message startSongMessage = new Message("setListStartSong", songDescription);
            App.logger.info("createStartSongMessage: " + startSongMessage);
            sendMessage(startSongMessage);
        }
    }

    public final void sendStopSong(String songDescription) {
        if (leaderService != null && leaderService.isActive()) {
            Message stopSongMessage = new Message("setListStopSong", songDescription);
            App.logger.info("createStopSongMessage: " + stopSongMessage);
            sendMessage(stopSongMessage);
        }
    }

    public final void sendMessage(Message message) {
        if (pendingMessages != null) {
            // While a queue is present, messages wait in it in send order instead of going to the
            // link.
            synchronized (pendingMessages) {
                pendingMessages.add(message);
            }
        } else {
            state.sendToLink(message);
        }
    }

    /** Sends the stop message for the SetList and stops the leader service */
    public final void sendSetListAndStop(SetList setList) {
        if (leaderService != null) {
            // The stop message needs both a set list and a ready group, but the leader service is
            // stopped in every case where it exists.
            if (setList != null && leaderService.state.isGroupReady()) {
                sendMessage(SetListUtils.createStopMessage(setList));
            }
            leaderService.stopService(new WifiP2pAction("Stop leader service"));
        }
    }
}
