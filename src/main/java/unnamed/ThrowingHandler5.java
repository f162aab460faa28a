/*
 * An argument consumer whose handle always throws the exception that StringFormat2.unsupported
 * builds for the argument, ignoring theHandler. The static initializer builds nested FieldConfig
 * format entries with indexes 2 and 3 and discards the result.
 */
package unnamed;

public final class ThrowingHandler5 implements ArgumentConsumer {
    public static final ThrowingHandler5 INSTANCE = new ThrowingHandler5();

    static {
        StringFormat.build(StringFormat.entry(FieldConfig.class, StringFormat.withIndex(StringFormat.entry(FieldConfig.class, StringFormat.withIndex(StringFormat.entry(FieldConfig.class, new CodecStep(1)), 2)), 3)));
    }

    @Override
    public final void handle(final Object arg, final Object theHandler) {
        throw StringFormat2.unsupported(arg);
    }
}
