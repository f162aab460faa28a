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

    /**
     * The songbook display dialog on the songbook's display options, with its title, icon, help
     * text and buttons (reset, OK).
     */
    public static DisplayDialog create(BaseActivity context) {
        DisplayDialog dialog = new DisplayDialog(context, 2131822929, new LineBreakFormatter(16), new DisplayParser(1), null, new int[]{6});
        dialog.options = AppModels.getSongbook().displayOptions;
        dialog.listener = dialog;
        dialog.setTitleRes(2131822930);
        dialog.iconResId = 2131231160;
        dialog.setMessageRes(2131822155);
        dialog.neutral1TextRes = 2131820873;
        dialog.neutral1Listener = new DisplayButtonListener(dialog, 0);
        dialog.positiveTextRes = 2131822540;
        dialog.positiveListener = new DisplayButtonListener(dialog, 1);
        return dialog;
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
