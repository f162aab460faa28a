/*
 * Forwards playback queries and commands to an optional target player. With no target, queries
 * return null or false and commands do nothing to the player. Each command (stop, seekTo, skip)
 * then starts a ChordSheetView with a DispatchRunnable of kind 11 bound to this dialog and the
 * value 200.
 */
package unnamed;

public final class MediaControlDialog extends UrlHost implements PlaybackControl, TouchRegionListener
{

	public PlaybackControl target;
	
	public MediaControlDialog(BaseActivity baseActivity) {
		super(baseActivity);
	}

	@Override
	public final Integer getDuration() {
		if(this.target != null) {
				return this.target.getDuration();
		}
		return null;
	}

	@Override
	public final void stop() {
		if(this.target != null) {
				this.target.stop();
		}
		new ChordSheetView(new DispatchRunnable(11, this), 200).start();
	}

	@Override
	public final void seekTo(int i) {
		if(this.target != null) {
				this.target.seekTo(i);
		}
		new ChordSheetView(new DispatchRunnable(11, this), 200).start();
	}

	@Override
	public final Integer getPosition() {
		if(this.target != null) {
				return this.target.getPosition();
		}
		return null;
	}

	@Override
	public final boolean isPlaying() {
		if(this.target != null) {
				return this.target.isPlaying();
		}
		return false;
	}

	@Override
	public final boolean isAvailable() {
		if(this.target != null) {
				return this.target.isAvailable();
		}
		return false;
	}

	@Override
	public final void skip(int i) {
		if(this.target != null) {
				this.target.skip(i);
		}
		new ChordSheetView(new DispatchRunnable(11, this), 200).start();
	}

	/**
	 * Action 1 always dismisses; action 2 dismisses only when there is no target or it is not
	 * playing, so a playing target keeps the dialog open.
	 */
	public final void handleAction(int actionIdx) {
		
		if(actionIdx == 1) {
				dismiss();
		}
		
		if(actionIdx == 2 && (this.target == null || !this.target.isPlaying())) {
				dismiss();
		}
	}
}
