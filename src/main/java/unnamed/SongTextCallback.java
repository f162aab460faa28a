/*
 * Callback that loads edited song text into the song writer. It sets the text on the owning
 * SongWriterActivity's writer, reloads that writer into the controller and refreshes the UI. Both
 * mode branches run the same steps, and the owner must be a SongWriterActivity or the cast throws.
 */
package unnamed;

import de.bravitro.droid.song.writer.SongWriterActivity;

public final class SongTextCallback implements SongTextListener {
  public final int mode;
  public final EditorItemActionHandler writerContext;

  public SongTextCallback(EditorItemActionHandler writerContext, int mode) {
      this.mode = mode;
      this.writerContext = writerContext;
  }

  @Override
  public final void onResult(String songText) {
    int mode = this.mode;
    EditorItemActionHandler writerContext = this.writerContext;
    switch (mode) {
      case 0:
        SongWriterActivity writerActivity = (SongWriterActivity) writerContext.owner;
        writerActivity.songWriter.setSongtext(songText);
        // Loading follows setSongtext so the controller parses the new text before the UI refresh.
        writerActivity.songWriterController.loadSong(writerActivity.songWriter);
        writerActivity.updateUI();
        return;
      default:
        SongWriterActivity songWriterActivity = (SongWriterActivity) writerContext.owner;
        songWriterActivity.songWriter.setSongtext(songText);
        songWriterActivity.songWriterController.loadSong(songWriterActivity.songWriter);
        songWriterActivity.updateUI();
        return;
    }
  }
}
