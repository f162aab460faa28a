package unnamed;

/**
 * Looks up the media file of a name in the device's media store: a file whose name holds the
 * whole name searched is taken, and the lookup reports the first one taken.
 */
public final class MediaQuery extends SearchQuery {

    /** Whether the query takes files; a disabled query takes none. */
    public boolean enabled;

    public MediaQuery(String name) {
        super(name);
    }

    @Override
    public boolean accept(MediaStoreObject msObject) {
        if (!enabled || msObject == null || msObject.name == null) {
            return false;
        }
        if (scoreMatch(msObject.name) == Integer.MAX_VALUE) {
            items.add(msObject);
            return true;
        }
        return false;
    }
}
