package unnamed;

/**
 * A settings row where the chord variations (suffixes) offered for the current instrument are
 * ticked (DelayedRunnable kind 24 fills it: every visible variation plus the instrument's own
 * selection). The ticked names are stored as the instrument's selected variations.
 */
public final class VariationPicker extends MultiChoiceDialog {

    public VariationPicker(BaseActivity activity, int settingId, int titleId, int summaryId) {
        super(activity, settingId, titleId, summaryId);
    }

    /** The action button opens the list, as a touch on the row does. */
    @Override
    public void onActionClick() {
        refresh2();
    }

    @Override
    public void applySelection(String[] selectedNames, Boolean[] selectedFlags) {
        FontBase instrument = AppContext.getInstrument();
        instrument.selectedVariations = android.text.TextUtils.join(";", selectedNames);
        instrument.notifyChanged(null);
        super.applySelection(selectedNames, selectedFlags);
    }

    /** Shows the current selection in the row again */
    public void reload() {
        refresh();
    }

    /** Writes the selection into the row's text */
    public void updateUI() {
        setCurrentText(getTitleText());
    }
}
