package unnamed;

/**
 * A setting chosen in a dialog: the index of the chosen entry (null while none is chosen), or a
 * plain value for settings that are no list choice. Subclasses read and write the setting's real
 * place and fall back to what is kept here.
 */
public class Setting {

    /** the chosen entry; null for none */
    public Integer selectedIndex;
    /** the value of a setting that is no list choice */
    public Integer value;

    public Integer getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(int newValue) {
        value = newValue;
    }

    /** Whether the setting is chosen from a list (else it holds a value). */
    public boolean isSelectable() {
        return true;
    }
}
