package unnamed;

import de.bravitro.droid.song.SongActivity;

/**
 * The song's zoom bar: each move goes to the change listener; the song's own zoom or the
 * songbook's zoom is the start value (see SongActivity.showZoomDialog).
 */
public final class ZoomDialog extends BeatPickerController {

    public SongActivity activity;

    public Song song;

    /** the songbook's zoom and the song's own zoom when the dialog opened */
    public int defaultZoom;

    public Integer songZoom;

    public ProgressListener changeListener;

    public ZoomDialog(BaseActivity context, Integer titleResId, Range range, LabelProvider labelProvider,
            TempoChangeListener listener, int... features) {
        super(context, titleResId, range, labelProvider, listener, features);
    }

    @Override
    public void onValueChanged(int value) {
        super.onValueChanged(value);
        if (changeListener != null) {
            changeListener.onProgress(value);
        }
    }

    /** Shows the value on the bar and hands it on as a move of the bar would. */
    public void setValue(int value) {
        if (valueView != null) {
            valueView.setProgressToSeekbarSilent(value);
        }
        onValueChanged(value);
    }
}
