package unnamed;

/**
 * Told when the selection or the content of a list it listens to has changed.
 */
public interface SelectionChangedListener {
    void onSelectionChanged();
}
