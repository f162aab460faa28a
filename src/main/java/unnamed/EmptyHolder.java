/*
 * Exposes one shared static Empty instance that callers reuse rather than allocating their own.
 */
package unnamed;

import com.spotify.protocol.types.Empty;

public abstract class EmptyHolder {

    public static final Empty EMPTY = new Empty();
}
