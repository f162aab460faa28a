package unnamed;

/**
 * Picks one of the instruments the registry knows (by its display name); the chosen instrument's
 * key goes to the listener.
 */
public final class ToneSelectionDialog extends NumberPreference {

    public final int kind;

    /** Title of the choice list, 0 for the default one */
    public int titleId;

    public TuningListener listener;

    /** The instrument keys, in the order of the choices */
    public String[] keys;

    public ToneSelectionDialog(BaseActivity activity, int kind) {
        super(activity, 0, 2131820892, 2131820577);
        this.kind = kind;
    }

    @Override
    public String[] createChoices() {
        keys = App.instrumentManager.getKeys();
        return App.instrumentManager.getDisplayNames(keys);
    }

    /**
     * A pending selection of the instrument (set by the caller, "no selection" for none) is used
     * once and then cleared; without one the instrument in use is preselected.
     */
    @Override
    public Integer getDefaultIndex() {
        FontBase instrument = AppContext.getInstrument();
        String selected = instrument.selection;
        if (selected != null) {
            instrument.selection = null;
        } else {
            selected = instrument.key;
        }
        int index = ArrayUtil.indexOf(keys, selected);
        return index >= 0 ? index : null;
    }

    @Override
    public void refresh2() {
        if (titleId != 0) {
            titleRes = titleId;
        }
        super.refresh2();
    }

    @Override
    public void onChoiceSelected(int index) {
        if (listener != null && ArrayUtil.isValidIndex(index, keys)) {
            listener.onResult(keys[index]);
        }
    }
}
