package unnamed;

/**
 * The song a chord menu works on: the screen showing it, the parsed song and the stored item it
 * was read from (its name names a chord pad made from the song's chords).
 */
public final class SongContext {
    public final BaseActivity activity;
    public final Song song;
    public final SongItem source;

    public SongContext(BaseActivity activity, Song song, SongItem source) {
        this.activity = activity;
        this.song = song;
        this.source = source;
    }
}
