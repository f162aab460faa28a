/*
 * Singleton ArgumentConsumer whose accept always throws the exception StringFormat2.newException
 * builds from the first argument. Loading the class registers a FieldConfig entry with
 * StringFormat, wrapped by withLevel 2.
 */
package unnamed;

public final class ThrowingBiConsumer22
        implements ArgumentConsumer {

    public static final ThrowingBiConsumer22 INSTANCE =
            new ThrowingBiConsumer22();

    static {
        Class<FieldConfig> type = FieldConfig.class;
        StringFormat.register(StringFormat.entry(FieldConfig.class,
                StringFormat.withLevel(StringFormat.entry(type, new CodecStep(1)), 2)));
    }

    @Override
    public final void accept(Object arg0, Object target) {
        throw StringFormat2.newException(arg0);
    }
}
