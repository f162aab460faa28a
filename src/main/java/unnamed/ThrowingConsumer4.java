/*
 * Shared consumer whose accept throws the failure StringFormat2 builds from the first argument and
 * ignores the second; loading the class registers a nested FieldConfig format.
 */
package unnamed;

/**
 * Singleton whose accept always throws.
 */
public final class ThrowingConsumer4 implements ArgumentConsumer {

    public static final ThrowingConsumer4 INSTANCE =
            new ThrowingConsumer4();

    static {
        StringFormat.register(
                StringFormat.of(FieldConfig.class, StringFormat.withIndex(
                        StringFormat.of(FieldConfig.class,
                        StringFormat.withIndex(StringFormat.of(FieldConfig.class,
                                new CodecStep(1)), 2)), 3)));
    }

    @Override
    public void accept(Object value, Object other) {
        throw StringFormat2.failure(value);
    }
}
