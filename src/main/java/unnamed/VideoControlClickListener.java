package unnamed;

import android.view.View;

import de.bravitro.droid.video.VideoPlayerCC;

/**
 * Action 0 opens the media search for videos, 1 the file explorer (both once the storage
 * permission is granted), any other value toggles the controls.
 */
public final class VideoControlClickListener implements View.OnClickListener {
	public final int action;
	public final VideoPlayerCC player;

	public VideoControlClickListener(final VideoPlayerCC videoPlayer, final int action) {
		this.action = action;
		player = videoPlayer;
	}

	@Override
	public final void onClick(final View v) {
		switch (action) {
		case 0:
			// As for a missing audio file: the media search for videos, started from the missing
			// source's name (its results come back under the player's request code 1120).
			ActivityLauncher.runWithPermission(player.activity, new ActivityIntentLauncher(player.activity, player.source.getDisplayName(), 0));
			return;
		case 1:
			ActivityLauncher.runWithPermission(player.activity, new VideoPlayerAction(player, 1));
			return;
		default: {
			// toggles the controls overlay
			AutoHideController controls = player.playbackController;
			// A visible panel that is not hideable stays shown.
			if (controls.view.getVisibility() == View.VISIBLE) {
				if (controls.enabled) {
					controls.hide();
				}
			} else {
				controls.show();
			}
			return;
		}
		}
	}
}
