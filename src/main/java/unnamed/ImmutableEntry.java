/*
 * A key-value pair whose value cannot be replaced; setValue is unsupported.
 */
package unnamed;

import java.util.AbstractMap;

public final class ImmutableEntry
    extends AbstractMap.SimpleImmutableEntry
{
    public ImmutableEntry(Object key, Object value)
    {
        super(key, value);
    }
}
