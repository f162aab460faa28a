package unnamed;

import de.bravitro.droid.song.SongActivity;

/**
 * Takes the value entered for a directive line of the song screen (a text, or a whole number from
 * the number dialog), writes it into the line, rebuilds and stores the song and shows it again at
 * the scroll position the edit started from.
 */
public final class DirectiveChangeListener implements InputCallback, ProgressListener {
    public final SongActivity activity;
    public final SongLine line;
    public final int scrollY;

    public DirectiveChangeListener(SongActivity activity, SongLine line, int scrollY) {
        this.activity = activity;
        this.line = line;
        this.scrollY = scrollY;
    }

    @Override
    public void handleInput(String text) {
        apply(text);
    }

    /** the number dialog hands a whole number, written as it is */
    @Override
    public void onProgress(int value) {
        apply(String.valueOf(value));
    }

    private void apply(String value) {
        line.setValue(value);
        activity.refreshAndScrollTo(scrollY);
        activity.saveSong();
    }
}
