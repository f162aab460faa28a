/*
 * Handles the end of a count-in dialog. A finished count starts the song bottom bar and clears the
 * activity's pending count-in. A cancel clears that reference, resets the counting flag and
 * dismisses the dialog.
 */
package unnamed;

import de.bravitro.droid.song.SongActivity;

/**
 * Controls the count-in.
 */
public final class CountInCallback extends BaseDialog {

	public final boolean enableOnCount;
	public final SongController owner;

	public CountInCallback(SongController songController, BaseActivity baseActivity, int i,
			int i2, boolean z) {
		super(baseActivity, i, i2, i);
		owner = songController;
		enableOnCount = z;
	}

	@Override
	public final void onCounted() {
		App.logger.debug("startPause: onCountedIn");
		SongActivity songActivity = owner.activity;
		// enableOnCount, fixed at construction, is handed to start unchanged.
		songActivity.songBottomBar.start(enableOnCount);
		songActivity.pendingCountIn = null;
	}

	@Override
	public final void onCancelled() {
		App.logger.debug("startPause: onCancelled");
		SongActivity songActivity = owner.activity;
		songActivity.pendingCountIn = null;
		songActivity.songBottomBar.countingIn = false;
		dismiss();
	}
}
