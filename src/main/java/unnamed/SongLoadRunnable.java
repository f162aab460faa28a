/*
 * Background task that connects a song to a live collaboration session, with the steps chosen by
 * mode. Mode 0 registers the song name with retries; on failure it resets the controller and shows
 * an error. It then posts a follow-up task carrying the result to the UI thread. Any other mode
 * registers the song with the controller's static session id and token, and shows an error only on
 * failure.
 */
package unnamed;

import de.bravitro.droid.R;
import de.bravitro.droid.song.SongActivity;

public final class SongLoadRunnable implements Runnable {
  public final int mode;
  public final SongLiveController owner;
  public final String songName;

  @Override
  public final void run() {
    switch (mode) {
      case 0 : {
        SongLiveController songLiveController = owner;
        String name = songName;
        SongActivity songActivity = songLiveController.activity;
        final OperationResult selectOperationResult = SongLiveController.registerWithRetry(name);
        // Reset happens before the error message, so the controller is cleared whatever the
        // message does.
        if (!selectOperationResult.isSuccess()) {
          SongLiveController.reset();
          MessageHelper.showError(songActivity, selectOperationResult, R.string.message_liveCollaboration_failedToConnect);
        }
        // Posted whether or not registration succeeded, so the follow-up task also receives failed
        // results.
        ActivityHelper.runOnUiThreadSafely(songActivity, new BackgroundTask(2, songLiveController, selectOperationResult));
        return;
      }
      default : {
        SongLiveController songLiveController = owner;
        String name = songName;
        final OperationResult sessionResult = SongLiveController.registerSession(SongLiveController.sessionId, SongLiveController.sessionToken, name);
        if (!sessionResult.isSuccess())
          MessageHelper.showError(songLiveController.activity, sessionResult, R.string.message_liveCollaboration_failedToConnect);
        return;
      }
    }
  }

  public SongLoadRunnable(SongLiveController songLiveController, String name, int mode) {
    this.mode = mode;
    owner = songLiveController;
    songName = name;
  }
}
