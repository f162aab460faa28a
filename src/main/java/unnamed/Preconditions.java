/*
 * Static helpers that each build a message from their arguments and throw at once. Length problems
 * throw IllegalArgumentException, a null subfield throws IllegalStateException, a bad integer
 * throws ProtoException with code 6, and a parse error throws ReadException. None of them returns
 * normally.
 */
package unnamed;

/**
 * Helpers that throw exceptions for invalid lengths, missing fields and bad values.
 */
public final class Preconditions
{
    public static void throwLengthTooLarge(int length, int maxAllowedLength)
    {
        throw new IllegalArgumentException("Length too large: " + length + maxAllowedLength);
    }

    public static void throwLengthMismatch(int originalLength, int newLength, Object subFieldCount)
    {
        // originalLength sets only the builder's initial capacity; the message holds subFieldCount
        // followed by newLength.
        StringBuilder sb = new StringBuilder(originalLength);
        sb.append(subFieldCount).append(newLength);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwMissingSourceField(int index, Object object)
    {
        throw new IllegalStateException("Source subfield " + index + " is present but null: " + object.toString());
    }

    public static void throwIntegerValue(long value, Object object) throws ProtoException
    {
        throw new ProtoException("Integer value " + value + object, 6);
    }

    public static void throwParseError(String message) throws ReadException
    {
        throw new ReadException(message);
    }
}
