/*
 * A single static set that keeps insertion order and drops duplicates.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class StaticRegistry {
	public static final LinkedHashSet registry = new LinkedHashSet();
}
