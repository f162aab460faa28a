package unnamed;

/**
 * The source a {@link TunnelHandle} takes an update from (with the keys it covers).
 */
public interface UpdateSource {
}
