/*
 * Consumer whose handle always throws the exception that StringFormat2.newException builds from
 * the first argument; the second argument is ignored.
 */
package unnamed;

/**
 * Implementation that throws when it is called
 */
public final class FailingCallback2 implements ArgumentConsumer {
    public static final FailingCallback2 INSTANCE;
    static {
        final Class<FieldConfig> innerType = FieldConfig.class;
        final Class<FieldConfig> middleType = FieldConfig.class;
        final Class<FieldConfig> outerType = FieldConfig.class;
        // Loading the class registers a nested StringFormat for FieldConfig, with indices 2 and 3,
        // before INSTANCE is set.
        StringFormat.register(StringFormat.forClass(outerType, StringFormat.withIndex(StringFormat.forClass(middleType, StringFormat.withIndex(StringFormat.forClass(innerType, new CodecStep(1)), 2)), 3)));
        INSTANCE = new FailingCallback2();
    }

    @Override
    public final void handle(final Object o, final Object o2) {
        throw StringFormat2.newException(o);
    }
}
