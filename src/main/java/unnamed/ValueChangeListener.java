package unnamed;

/**
 * Told the value a choice dialog changed from and to.
 */
public interface ValueChangeListener {

    void onValueChanged(String oldValue, String newValue);
}
