package unnamed;

/**
 * A song list that reloads itself when one of its filter spinners changes.
 */
public interface SongListListener extends SelectionChangedListener {

    void updateList();

    @Override
    default void onSelectionChanged() {
        updateList();
    }
}
