/*
 * Rejects every set call by throwing what StringFormat2.unexpected builds from the first argument;
 * INSTANCE is shared.
 */
package unnamed;

public final class UnsupportedSetter implements ArgumentConsumer
{

    public static final UnsupportedSetter INSTANCE = new UnsupportedSetter();

    @Override
    public final void set(Object obj, Object obj1)
    {
        throw StringFormat2.unexpected(obj);
    }

    static
    {
        // Builds a format from three nested FieldConfig steps.
        StringFormat.build(StringFormat.ofType(FieldConfig.class, StringFormat.withOrder(StringFormat.ofType(FieldConfig.class, StringFormat.withOrder(StringFormat.ofType(FieldConfig.class, new CodecStep(1)), 2)), 3)));
    }
}
