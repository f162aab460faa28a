/*
 * Mode 0 starts and mode 1 stops through the bottom bar's handleStartStop, and each then shows an
 * info message. Any other mode clicks the play button only when its toggle is not checked, so
 * repeated runs never turn playback off.
 */
package unnamed;

import de.bravitro.droid.setlist.SetListSongActivity;

/**
 * Starts or stops the playback of a set list song.
 */
public final class SetListPlaybackRunnable implements Runnable {

	public final int mode;
	public final SetListSongActivity activity;

	public SetListPlaybackRunnable(SetListSongActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public final void run() {
		switch (mode) {
		case 0:
			int mediaType = SetListSongActivity.DEFAULT_VALUE;
			activity.songBottomBar.handleStartStop(true);
			App.serviceDialogs.onMessage(MessageType.Info, activity.getString(2131822996), true);
			break;

		case 1:
			int mediaType_ = SetListSongActivity.DEFAULT_VALUE;
			activity.songBottomBar.handleStartStop(false);
			App.serviceDialogs.onMessage(MessageType.Info, activity.getString(2131823006), true);
			break;

		default:
			int m = SetListSongActivity.DEFAULT_VALUE;
			SongControlsOverlay controls = activity.songBottomBar;
			App.logger.debug("startPlaying:");
			if (!controls.playButton.isToggleChecked()) {
				App.logger.debug("perform start click");
				controls.playButton.performClick();
			}
			break;
		}
	}
}
