package unnamed;

/**
 * Told when a new set list was created under the given name (from a name the user entered).
 */
public interface SetListSink {

    void onSetListCreated(String name);
}
