package unnamed;

/**
 * A file search screen that imports what it finds: the hint of its search field and what it does
 * when the search leaves its list empty.
 */
public interface ImportSource {

    /** String resource of the search field's hint. */
    int getSearchHintResId();

    /** Called when the list has nothing to import. */
    void onEmpty();
}
