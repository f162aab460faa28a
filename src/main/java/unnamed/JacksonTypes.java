/*
 * Builds a shared Jackson SimpleType for Object once, in a static initializer that first
 * configures a bounded cache builder and creates further simple types.
 */
package unnamed;

import com.fasterxml.jackson.databind.type.SimpleType;

import java.io.Serializable;

public abstract class JacksonTypes implements Serializable
{

    public static final SimpleType OBJECT_TYPE;

    static 
    {
        CacheBuilder builder = new CacheBuilder();
        builder.maximumCapacity = -1L;
        builder.concurrencyLevel = 16;
        int defaultLevel = BoundedCache.DEFAULT_LEVEL;
        // These later assignments win, leaving a capacity of 200 and a concurrency level of 4.
        builder.maximumCapacity = 200L;
        builder.concurrencyLevel = 4;
        // A negative capacity would take the else branch and fail through
        // Checks.failIllegalArgument, so OBJECT_TYPE is assigned only on this branch.
        if (200L >= 0L)
        {
            new BoundedCache(builder);
            TypeArguments typeArguments = TypeArguments.EMPTY;
            new SimpleType(Boolean.TYPE);
            new SimpleType(Double.TYPE);
            new SimpleType(Integer.TYPE);
            new SimpleType(Long.TYPE);
            new SimpleType(String.class);
            OBJECT_TYPE = new SimpleType(Object.class);
            new SimpleType(Comparable.class);
            new SimpleType(Enum.class);
            new SimpleType(JsonTreeNode.class);
        }
        else
        {
            Checks.failIllegalArgument();
        }
    }
}
