package unnamed;

/**
 * The drum machine's volume row: it shows the volume (0 to 127, the scale of each hit's velocity)
 * and sets it with a slider dialog.
 */
public final class DrumVolumeItem extends CollapsibleHtmlItem implements RangeListener {

    public DrumVolumeItem(BaseActivity activity, int settingId, int titleRes, int summaryRes) {
        super(activity, settingId, titleRes, summaryRes);
    }

    @Override
    public String getTitleText() {
        return String.valueOf(AppModels.getDrumMachine().volume);
    }

    @Override
    public void onActionClick() {
        SliderDialog dialog = AppNavigator.showSliderDialog(context, titleRes, summaryRes, 127, this);
        dialog.value = AppModels.getDrumMachine().volume;
        dialog.show();
    }

    /** Stores the slider's value as the volume. */
    @Override
    public void setRangeStart(int value) {
        DrumMachineSettings settings = AppModels.getDrumMachine();
        settings.volume = value;
        settings.save(null);
        refresh();
    }
}
