package unnamed;

/**
 * RecyclerView's view-info store state: a pool of view records and the callbacks kept by item id.
 * It stood in ResultHolder as kind 11 of its one-argument constructor, where the compiler had
 * merged it; nothing in the app builds it. It needs the library's record pool (Source), so this
 * file stays out of the build (README).
 */
public final class ViewInfoStoreState {
    public Object primary;
    public Object secondary;

    public ViewInfoStoreState() {
        primary = new Source(0);
        secondary = new androidx.collection.LongSparseArray();
    }
}
