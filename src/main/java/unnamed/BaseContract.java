package unnamed;

/**
 * Marker of a data source a control view shows (the set-list link's leader and follower
 * sources).
 */
public interface BaseContract {
}
