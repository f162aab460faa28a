package unnamed;

import de.bravitro.droid.song.SongActivity;

/**
 * Picks the songbook's line break mode on a bar; OK (and the buttons) save the picked value and show the
 * song again with it.
 */
public final class LineBreakDialog extends BeatPickerController implements TempoChangeListener {

    public SongActivity songActivity;

    /** the line break mode when the dialog opened */
    public int mode;

    public LineBreakDialog(BaseActivity context, Integer titleResId, Range range, LabelProvider labelProvider,
            TempoChangeListener listener, int... features) {
        super(context, titleResId, range, labelProvider, listener, features);
    }

    @Override
    public void onTempoChanged(int value) {
        SongbookSettings settings = AppModels.getSongbook();
        settings.lineBreakMode = value;
        settings.save();
        if (songActivity != null) {
            songActivity.refreshContent();
        }
    }
}
