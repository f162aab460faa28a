package unnamed;

/**
 * A file search screen that imports what it finds: what it does when the search leaves its list
 * empty.
 */
public interface ImportSource {

    /** Called when the list has nothing to import. */
    void onEmpty();
}
