package unnamed;

/**
 * A settings row that picks one value of a list given by its builder: setOptions pairs each value
 * with the label shown for it. The picked value is kept by the row and reported to its listeners.
 */
public abstract class OptionListItem extends OptionItem {

    /** the values, by position as the labels */
    public Object[] values;

    /** the labels shown in the list */
    public String[] names;

    /** the picked value; null until one is picked */
    public Object value;

    public OptionListItem(BaseActivity activity, int id, int titleResId, int summaryResId) {
        super(activity, id, titleResId, summaryResId);
    }

    /** Sets the values and their labels (same length and order) and reads the list anew. */
    public final void setOptions(Object[] values, String[] names) {
        this.values = values;
        this.names = names;
        loadChoices();
    }

    @Override
    public String[] getOptions() {
        return names;
    }

    @Override
    public Integer getValue() {
        if (values == null || value == null) {
            return null;
        }
        for (int i = 0; i < values.length; i++) {
            if (value.equals(values[i])) {
                return i;
            }
        }
        return null;
    }

    @Override
    public void setValue(int index) {
        value = values[index];
    }
}
