/*
 * A single shared, insertion-ordered set of entries with no duplicates.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class ListenerRegistry2
{
    public static final LinkedHashSet entries = new LinkedHashSet();
}
