package unnamed;

/**
 * A setting row that lets the user pick one of a list of options: getOptions gives the list,
 * getValue the position of the current value and setValue stores a picked position. The options
 * are read when the row is shown or opened, not while it is built, since the subclasses set up
 * what they read only after this constructor has run.
 */
public abstract class OptionItem extends NumberPreference {

    public final BaseActivity activity;

    /** the options last read by loadOptions */
    public String[] options;

    /** the icon of the option list dialog; null for the default icon */
    public Integer iconResId;

    public OptionItem(BaseActivity activity, int id, int titleResId, int summaryResId) {
        super(activity, id, titleResId, summaryResId);
        this.activity = activity;
    }

    /** the position of the current value in the options; null if unknown */
    public abstract Integer getValue();

    public abstract String[] getOptions();

    /** stores the option at this position */
    public abstract void setValue(int index);

    /** whether the value is typed in rather than picked */
    public boolean isTextEntry() {
        return false;
    }

    /** stores a typed value; only rows that take text entry do so */
    public void onTextEntered(String value) {
        throw new UnsupportedOperationException("This option takes no text entry");
    }

    /** whether the row is shown only when an instrument is chosen */
    public boolean requiresInstrument() {
        return false;
    }

    public final String[] loadOptions() {
        options = getOptions();
        return options;
    }

    /** the hint shown below the title */
    public final void setTextSuffix(String text) {
        setHighlightedText(text);
    }

    /** Reads the options anew and shows the current value. */
    public void onUpdate() {
        loadChoices();
        refresh();
    }

    @Override
    public final String[] createChoices() {
        // The first call comes from the NumberPreference constructor, before activity is set.
        return activity == null ? null : loadOptions();
    }

    @Override
    public final Integer getDefaultIndex() {
        return getValue();
    }

    @Override
    public String getTitleText() {
        if (choices == null) {
            loadChoices();
        }
        return super.getTitleText();
    }

    @Override
    public void refresh2() {
        loadChoices();
        super.refresh2();
    }

    @Override
    public void onChoiceSelected(int index) {
        setValue(index);
    }

    @Override
    public void onChoiceSelectedText(String selectedChoice) {
        if (isTextEntry()) {
            onTextEntered(selectedChoice);
        }
    }
}
