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

    /**
     * The songbook line-break dialog on the songbook's line-break mode, with its title, icon, help
     * text and buttons (reset, OK).
     */
    public static LineBreakDialog create(BaseActivity context) {
        LineBreakDialog dialog = new LineBreakDialog(context, 2131822173, new LineBreakFormatter(15), new MultiCallback(10), null, new int[]{6});
        dialog.mode = AppModels.getSongbook().lineBreakMode;
        dialog.listener = dialog;
        dialog.setTitleRes(2131822944);
        dialog.iconResId = 2131231228;
        dialog.setMessageRes(2131822155);
        dialog.neutral1TextRes = 2131820873;
        dialog.neutral1Listener = new LineBreakButtonListener(dialog, 0);
        dialog.positiveTextRes = 2131822540;
        dialog.positiveListener = new LineBreakButtonListener(dialog, 1);
        return dialog;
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
