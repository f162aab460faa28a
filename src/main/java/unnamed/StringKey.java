/*
 * Wraps a possibly null String as a lookup key whose equality and hash depend only on that string.
 * EMPTY holds a null value.
 */
package unnamed;

import java.util.Arrays;

/**
 * A string value that is compared by equality.
 */
public final class StringKey implements LookupKey
{
    // Constants

    public final static StringKey EMPTY = new StringKey(null);

    // Attributes

    public final String value;

    // Constructors

    public StringKey(String value)
    {
        this.value = value;
    }

    // Member Functions

    @Override
    public final boolean equals(Object o)
    {
        if (o == this) return true;
        if (!(o instanceof StringKey)) return false;

        StringKey otherValue = (StringKey) o;
        return ObjectUtil.equal(value, otherValue.value);
    }

    @Override
    public final int hashCode()
    {
        // Gives 31 + value.hashCode(), or 31 for null, so keys holding equal strings hash alike.
        return Arrays.hashCode(new Object[]{value});
    }
}
