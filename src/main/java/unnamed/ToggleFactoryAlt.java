/*
 * A play/pause menu toggle whose kind, fixed at construction, picks both the screen type the
 * target is cast to and the player it drives. The icon and tooltip getters return per-kind
 * resource ids. isChecked reports whether that player is playing, and toggle pauses or starts it.
 * A target whose type does not match its kind throws ClassCastException.
 */
package unnamed;

import de.bravitro.droid.R;

import de.ralribex.spotify.player.SpotifyPlayerCC;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.pattern.PatternActivity;
import de.bravitro.droid.video.VideoPlayerCC;

/**
 * A play/pause toggle for the different player screens.
 */
public final class ToggleFactoryAlt implements CheckableMenuItem {

	/**
	 * The kinds are: 0 audio player, 1 ChordPadFragment, 2 DrumKitEditor, 3 PatternActivity
	 * metronome, 4 SpotifyPlayerCC. Any other value means VideoPlayerCC.
	 */
	public final int kind;

	public final PositionFilter target;

	/**
	 * @param target the screen to control
	 * @param kind which kind of screen the target is
	 */
	public ToggleFactoryAlt(PositionFilter target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final int getIconResource() {
		switch (kind) {
		case 0:
			return 2131231274;
		case 1:
			return 2131231183;
		case 2:
			return 2131231183;
		case 3:
			return 2131231274;
		case 4:
			return 2131231274;
		default:
			return 2131231274;
		}
	}

	@Override
	public final boolean isChecked() {
		PositionFilter target1 = target;
		switch (kind) {
		case 0:
			return ((AudioPlayerCC) target1).player.isPlaying();
		case 1:
			return ((ChordPadFragment) target1).playing;
		case 2:
			return ((DrumKitEditor) target1).playMode;
		case 3:
			// Kind 3 reads the shared App.metronome rather than the target, so it reports
			// metronome playback whatever started it.
			return App.metronome.isPlaying();
		case 4:
			return ((SpotifyPlayerCC) target1).playerModel.playing;
		default:
			return ((VideoPlayerCC) target1).videoView.isPlaying();
		}
	}

	@Override
	public final void toggle(boolean checked) {
		PositionFilter target1 = target;
		switch (kind) {
		case 0:
			AudioPlayerCC player = (AudioPlayerCC) target1;
			MediaPlayerWrapper p = player.player;
			// Pausing also removes the pending progress callback so updates stop. Progress is then
			// updated once and the view refreshed, so the screen shows the paused position.
			if (p.isPlaying()) {
				if (p.isPlaying()) {
					p.pause();
				}
				player.handler.removeCallbacks(player.updateRunnable);
				player.updateProgress();
				player.refresh();
			} else {
				// An unresolved audio source cannot start. The play id is passed to accepts
				// instead.
				if (player.audioSourceModel.isResolved()) {
					player.start();
				} else {
					player.accepts(R.id.play);
				}
			}
			break;
		case 1: {
			ChordPadFragment chordPadCC = (ChordPadFragment) target1;
			chordPadCC.togglePlayMode();
			chordPadCC.onSetup();
			break;
		}
		case 2:
			((DrumKitEditor) target1).togglePlayMode();
			break;
		case 3: {
			final PatternActivity activity = (PatternActivity) target1;
			int metronomeSpeed = PatternActivity.DEFAULT_MODE;
			if (App.metronome.isPlaying()) {
				App.metronome.stopAll();
			} else {
				final ChordPlayer metronome = App.metronome;
				// The completion listener is attached before playTab, so it is already in place
				// when the tab's playback ends.
				metronome.completionListener = new ColorRangeTracker(1, activity);
				metronome.playTab(activity.tabView.getTabModel(), AppContext.getInstrument().instrument);
			}
			break;
		}
		case 4:
			SpotifyPlayerCC playerFragment = (SpotifyPlayerCC) target1;
			SpotifyController playerModel = playerFragment.playerModel;
			if (playerModel.playing) {
				App.logger.log("pause Spotify player");
				if (playerModel.playing) {
					playerModel.pause();
				}
				playerFragment.handler.removeCallbacks(playerFragment.progressRunnable);
				playerFragment.updateProgress();
				playerFragment.refresh();
			} else {
				// Without a current track there is nothing to start. The track-list button id is
				// passed to accepts instead.
				if (playerFragment.currentTrack != null) {
					playerFragment.start();
				} else {
					playerFragment.accepts(R.id.trackListButton);
				}
			}
			break;
		default:
			VideoPlayerCC videoPlayerCC = (VideoPlayerCC) target1;
			if (videoPlayerCC.videoView.isPlaying()) {
				if (videoPlayerCC.videoView.isPlaying()) {
					videoPlayerCC.videoView.pause();
				}
				videoPlayerCC.handler.removeCallbacks(videoPlayerCC.progressUpdater);
				videoPlayerCC.updateProgress();
				videoPlayerCC.refresh();
			} else {
				if (videoPlayerCC.source.isResolved()) {
					videoPlayerCC.start();
				} else {
					// This follows the same pattern as the audio kind: an unresolved source goes
					// through accepts instead of start.
					videoPlayerCC.accepts(2131298724);
				}
			}
			break;
		}
	}

	@Override
	public final int getTooltipResource() {
		switch (kind) {
		case 0:
			return 2131231266;
		case 1:
			return 2131231146;
		case 2:
			return 2131231146;
		case 3:
			return 2131231336;
		case 4:
			return 2131231266;
		default:
			return 2131231266;
		}
	}
}
