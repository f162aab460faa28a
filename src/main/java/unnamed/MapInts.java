package unnamed;

import java.util.Map;

/** Whole numbers read from a connection's settings map, whose values are strings. */
public final class MapInts {

    private MapInts() {}

    /** The "timeout" setting in ms; 5000 when the map is null, or it is missing or no number. */
    public static int parseTimeout(Map settings) {
        Object timeout = settings != null ? settings.get("timeout") : null;
        if (timeout != null) {
            try {
                return Integer.parseInt(timeout.toString().trim());
            } catch (NumberFormatException e) {
                // no timeout given
            }
        }
        return 5000;
    }
}
