package unnamed;

/**
 * The items and the selection behind a managed spinner. The spinner shows getItems and reports
 * each user choice through select; a listener, if set, is told when the selection changes.
 */
public abstract class SpinnerModel {

    /** the selected position, -1 for none */
    public int selectedIndex;

    public SelectionChangedListener listener;

    public abstract String[] getItems();

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** the text of the selected item, or null without a selection */
    public String getSelectedText() {
        String[] items = getItems();
        return items != null && selectedIndex >= 0 && selectedIndex < items.length
                ? items[selectedIndex] : null;
    }

    /** the key of the selected item, by default its text */
    public String getSelectedKey() {
        return getSelectedText();
    }

    public void select(int index) {
        if (index != selectedIndex) {
            selectedIndex = index;
            if (listener != null) {
                listener.onSelectionChanged();
            }
        }
    }

    /** Goes back to the first item. */
    public void clearSelection() {
        select(0);
    }

    public void setListener(SelectionChangedListener listener) {
        this.listener = listener;
    }
}
