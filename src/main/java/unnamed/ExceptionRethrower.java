/*
 * Argument consumer whose accept throws whatever StringFormat2.unexpected builds from its first
 * argument. Loading the class also registers a FieldConfig format with StringFormat.
 */
package unnamed;

public final class ExceptionRethrower implements ArgumentConsumer
{
    public static final ExceptionRethrower INSTANCE = new ExceptionRethrower();

    static
    {
        final Class<FieldConfig> type = FieldConfig.class;
        StringFormat.register(StringFormat.of(type, StringFormat.withArgs(StringFormat.of(type, new CodecStep(1)), 2)));
    }

    @Override
    public final void accept(Object o, Object ob)
    {
        throw StringFormat2.unexpected(o);
    }
}
