package unnamed;

import de.bravitro.droid.song.SongActivity;

/**
 * Picks the songbook's display options on a bar; OK (and the buttons) save the picked value and show the
 * song again with it.
 */
public final class DisplayDialog extends BeatPickerController implements TempoChangeListener {

    public SongActivity songActivity;

    /** the display options when the dialog opened */
    public int options;

    public DisplayDialog(BaseActivity context, Integer titleResId, Range range, LabelProvider labelProvider,
            TempoChangeListener listener, int... features) {
        super(context, titleResId, range, labelProvider, listener, features);
    }

    @Override
    public void onTempoChanged(int value) {
        SongbookSettings settings = AppModels.getSongbook();
        settings.displayOptions = value;
        settings.save();
        if (songActivity != null) {
            songActivity.refreshContent();
        }
    }
}
