package unnamed;

import de.bravitro.droid.song.SongActivity;

/**
 * Enables the song screen's Spotify menu entries that need a linked track: search (kind 0) and
 * add as property (kind 1) are enabled only while the song has a Spotify id, as the other players'
 * search and add entries are enabled only while the song has that player's content.
 */
public final class SongMenuCallback implements BooleanSupplier {
    public final SongActivity activity;
    public final int kind;

    public SongMenuCallback(SongActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean get() {
        return activity.song.hasSpotifyId();
    }
}
