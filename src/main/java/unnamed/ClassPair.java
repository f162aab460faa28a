package unnamed;

/**
 * A value type together with the type that qualifies it.
 */
public final class ClassPair
{
    public final Class<?> wrapperType;
    public final Class<?> valueType;

    /** The qualifier of a pair made for a single class. */
    private @interface NoQualifier {}

    public ClassPair(Class<?> wrapperType, Class<?> valueType)
    {
        this.wrapperType = wrapperType;
        this.valueType = valueType;
    }

    /**
     * Creates an instance for a single class without a qualifier.
     *
     * @param valueType Value type of this element
     *
     * @return Instance to represent a single class
     */
    public static ClassPair of(Class<?> valueType) {
        return new ClassPair(NoQualifier.class, valueType);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires the exact class, so only another ClassPair, never a subtype, can be equal.
        if (ClassPair.class != o.getClass()) return false;
        final ClassPair other = (ClassPair) o;
        return valueType.equals(other.valueType)
            && wrapperType.equals(other.wrapperType);
    }

    @Override
    public final int hashCode() {
        // Order matters: swapping the two types gives a different hash, matching equals which
        // compares each position separately.
        return wrapperType.hashCode() + valueType.hashCode() * 31;
    }

    @Override
    public final String toString() {
        // Unqualified pairs print as the bare class name; qualified ones as "@Qualifier Value".
        if (wrapperType == NoQualifier.class) {
            return valueType.getName();
        }
        return new StringBuilder()
            .append('@')
            .append(wrapperType.getName())
            .append(' ')
            .append(valueType.getName())
            .toString();
    }
}
