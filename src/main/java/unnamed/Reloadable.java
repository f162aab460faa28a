package unnamed;

/**
 * A screen that can read its content again.
 */
public interface Reloadable {
    void reloadList();

    default void reload() {
        reloadList();
    }
}
