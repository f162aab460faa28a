package unnamed;

import de.bravitro.droid.song.SongActivity;

/**
 * Reads a song file in the background with a progress dialog and shows the song on the song
 * screen (SongFileLoader kind 0); a file that cannot be read or is too big leaves an error
 * message, which is shown afterwards (TaskRunner3 kind 27).
 */
public final class SongLoadTask extends ProgressTask {
    public final SongActivity songActivity;
    public final String fileName;
    public final String encoding;
    /** why the file could not be shown in full; null when it was */
    public String errorMessage;

    public SongLoadTask(BaseActivity context, SongActivity songActivity, String fileName, String encoding) {
        super(context, null, null, false, null);
        this.songActivity = songActivity;
        this.fileName = fileName;
        this.encoding = encoding;
    }

    @Override
    public Runnable createRunnable() {
        return new SongFileLoader(this, 0);
    }

    /** closes the progress dialog (SongFileLoader kind 1) */
    public void finish() {
        dismissDialog();
    }
}
