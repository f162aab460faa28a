package unnamed;

/**
 * Told when the toggle at an index is switched.
 */
public interface IndexToggleListener {
    void onToggle(int index, boolean value);
}
