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

    /** The songbook zoom dialog with its title, icon, help text and buttons (reset, OK). */
    public static ZoomDialog create(BaseActivity context) {
        ZoomDialog dialog = new ZoomDialog(context, 2131821714, null, new ZoomFormatter(6), null, new int[]{6, 4});
        dialog.setTitleRes(2131821715);
        dialog.iconResId = 2131231229;
        dialog.setMessageRes(2131822155);
        dialog.neutral1TextRes = 2131820873;
        dialog.neutral1Listener = new ZoomButtonListener(dialog, 0);
        dialog.positiveTextRes = 2131822540;
        dialog.positiveListener = new ZoomButtonListener(dialog, 1);
        return dialog;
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
