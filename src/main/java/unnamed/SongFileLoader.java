/*
 * Runnable for a song load task, chosen by kind: kind 0 reads a song file and installs it in the
 * SongActivity, while any other kind just finishes the task. The load reads the file through the
 * activity's content resolver with the task's encoding, caps the text, parses it with
 * SongHtmlRenderer using the current tuning, then sets, names and saves the song. Problems are
 * recorded in the task's errorMessage and reported on the UI thread through a TaskRunner3 of kind
 * 27.
 */
package unnamed;

import android.net.Uri;

import de.bravitro.droid.song.SongActivity;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public final class SongFileLoader implements Runnable {
    // 0 loads the song file, anything else finishes the task
    public final int kind;
    public final SongLoadTask task;

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        SongLoadTask songLoadTask = this.task;
        switch (kind) {
            case 0:
                // The task holds its activity weakly, so a closed activity can be collected during
                // the load.
                WeakReference weakReference = (WeakReference) songLoadTask.activityRef;
                String encoding = songLoadTask.encoding;
                String fileName = songLoadTask.fileName;
                SongActivity songActivity = songLoadTask.songActivity;
                try {
                    // If the activity is gone, the load ends silently with no error shown.
                    if (ActivityHelper.isReferenceAlive(weakReference)) {
                        BaseActivity baseActivity = (BaseActivity) weakReference.get();
                        App.logger.info("open File " + fileName + " with encoding " + encoding);
                        Uri uriForFilename = FileUtils.getUriForFilename(baseActivity, fileName);
                        String text = null;
                        // A null URI gives no stream, so text stays null and the "Couldn't open"
                        // message is set below.
                        InputStream stream = uriForFilename != null ? baseActivity.getContentResolver().openInputStream(uriForFilename) : null;
                        if (stream != null) {
                            App.logger.info("readSongFile: inputStream.exists");
                            text = FileUtils.readStreamText(stream, encoding);
                        }
                        if (text == null) {
                            songLoadTask.errorMessage = "Couldn't open song file: " + fileName;
                        } else {
                            // Oversized text is reported as an error but still parsed, cut to its
                            // first 100000 characters, so the user gets both a warning and a
                            // partial song.
                            if (text.length() > 100000) {
                                songLoadTask.errorMessage = "Song is too big: " + fileName;
                                text = text.substring(0, 100000);
                            }
                            int defaultIndex = SongActivity.DEFAULT_INDEX;
                            Tuning tuning = AppContext.getInstance().getTuning();
                            // The bridge receives the same tuning that the renderer parses with,
                            // when a bridge exists.
                            SongPrintExporter songSettings = songActivity.songBridge;
                            if (songSettings != null) {
                                songSettings.tuning = tuning;
                            }
                            Song parseSong = new SongHtmlRenderer(tuning).parseSong(text);
                            // A null parse result leaves the activity's current song untouched,
                            // without an error message.
                            if (parseSong != null) {
                                songActivity.setSong(parseSong);
                                // A blank song name is replaced by the file name without its
                                // extension, e.g. "intro.txt" becomes "intro".
                                if (!StringUtils.isNotBlank(songActivity.song.name)) {
                                    songActivity.song.setName(FileUtils.getFileNameWithoutExtension(fileName), true);
                                }
                                songActivity.saveSong();
                                // Clearing the changed flag right after saving leaves the freshly
                                // loaded song without unsaved changes.
                                songActivity.song.clearChanged();
                            }
                        }
                        // This covers both the unreadable-file and the too-big cases; the message
                        // is shown on the UI thread.
                        if (songLoadTask.errorMessage != null) {
                            baseActivity.runOnUiThread(new TaskRunner3(27, songLoadTask, baseActivity));
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    App.logger.error(e, StringFormat2.format("readSongFile ", fileName, "; encoding: ", encoding));
                    songLoadTask.errorMessage = "Couldn't open song file: " + fileName;
                    songActivity.runOnUiThread(new TaskRunner3(27, songLoadTask, songActivity));
                    return;
                }
            // Every kind other than 0 ends the task.
            default:
                songLoadTask.finish();
                return;
        }
    }

    public SongFileLoader(SongLoadTask songLoadTask, int kind) {
        this.kind = kind;
        this.task = songLoadTask;
    }
}
