package unnamed;

/**
 * Lets a menu ask whether an entry is selected and be told when it changes.
 */
public interface SelectionListener {
    boolean isSelected(MenuBuilder2 menu);

    void onSelectionChanged(MenuBuilder2 menu, boolean toggle);
}
