/*
 * Bridges a SongActivity and its Spotify player view, acting as player controller, search text
 * provider and item filter. Its fields have no constructor and must be set before any call.
 * refresh shows the player only when the songbook has Spotify turned on and this adapter is
 * enabled, loading the current song's track id first. Search text comes from the default song's
 * display name, with the songbook's stored track id as fallback, which onLastSearchText updates.
 */
package unnamed;

import android.view.View;

import de.ralribex.chords.song.model.PlayerType;
import de.ralribex.spotify.player.SpotifyPlayerCC;
import de.bravitro.droid.song.SongActivity;

public final class SpotifyPlayerAdapter implements PositionFilter, SearchTextProvider, PlayerController {
    public SongActivity activity;
    public boolean enabled;
    public SpotifyPlayerCC player;

    @Override
    public final void onItemChanged(SheetProperty property2) {
        // Only SPOTIFY_ID properties change the track; other property types are ignored here.
        if (PlayerUtils.getType(property2.name) == ChordSheetItemType.SPOTIFY_ID) {
            this.player.setSpotifyTrackId(PlayerUtils.getValue(property2));
        }
    }

    @Override
    public final void refresh() {
        SpotifyPlayerCC spotifyPlayerCC = this.player;
        boolean spotifyEnabled = AppModels.getSongbook().spotifyEnabled;
        if (spotifyEnabled && this.enabled) {
            Song song = this.activity.getSong();
            // A missing song sets a null track id before the refresh.
            spotifyPlayerCC.setSpotifyTrackId(song != null ? song.getSpotifyId() : null);
            spotifyPlayerCC.refresh();
            spotifyPlayerCC.setVisibility(View.VISIBLE);
            return;
        }
        // Either switch being off hides the player, leaving its track untouched.
        spotifyPlayerCC.setVisibility(View.GONE);
    }

    @Override
    public final boolean accepts(int i) {
        return this.player.accepts(i);
    }

    @Override
    public final String getSearchText() {
        // getDefaultSong must not return null, since getDisplayName is called on it.
        String displayName = this.activity.getDefaultSong().getDisplayName();
        if (displayName != null) {
            return displayName;
        }
        return AppModels.getSongbook().trackId;
    }

    @Override
    public final void onLastSearchText(String trackId) {
        AppModels.getSongbook().trackId = trackId;
    }

    @Override
    public final PlayerType getPlayerType() {
        return PlayerType.Audio;
    }

    @Override
    public final void onAudioDuration(int i) {
        // Reports the duration tagged as coming from the Spotify player, so the activity can tell
        // it apart from other players.
        this.activity.onAudioDuration(SongPlayerType.SpotifyPlayer, i);
    }

    @Override
    public final void start() {
        this.player.start();
    }

    /** Pauses the Spotify track and shows the paused state, as the other song players do. */
    @Override
    public final void pause() {
        this.player.playerModel.pause();
        this.player.refresh();
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void release() {
        SpotifyPlayerCC spotifyPlayerCC = this.player;
        App.logger.info("stop Spotify player");
        spotifyPlayerCC.playerModel.disconnect();
        // Progress callbacks are removed after disconnect, then progress is updated once more and
        // the view refreshed to show the stopped state.
        spotifyPlayerCC.handler.removeCallbacks(spotifyPlayerCC.progressRunnable);
        spotifyPlayerCC.updateProgress();
        spotifyPlayerCC.refresh();
    }

    @Override
    public final void onResume() {
    }
}
