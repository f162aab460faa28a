/*
 * A singleton handler whose handle always throws the exception StringFormat2.unexpected builds
 * from the error; loading the class registers a deeply nested codec binding.
 */
package unnamed;

public final class ThrowingErrorHandler3 implements ArgumentConsumer {
    public static final ThrowingErrorHandler3 INSTANCE = new ThrowingErrorHandler3();

    @Override
    public final void handle(Object error, Object other) {
        throw StringFormat2.unexpected(error);
    }

    static {
        // The innermost FieldConfig bind with CodecStep(1) is wrapped by nest with 2, then 3 and
        // so on up to 12. Each result is bound to FieldConfig again, giving twelve bindings in
        // total.
        StringFormat.register(StringFormat.bind(FieldConfig.class, StringFormat.nest(StringFormat.bind(FieldConfig.class, StringFormat.nest(StringFormat.bind(FieldConfig.class, StringFormat.nest(StringFormat.bind(FieldConfig.class, StringFormat.nest(StringFormat.bind(FieldConfig.class, StringFormat.nest(StringFormat.bind(FieldConfig.class, StringFormat.nest(StringFormat.bind(FieldConfig.class, StringFormat.nest(StringFormat.bind(FieldConfig.class, StringFormat.nest(StringFormat.bind(FieldConfig.class, StringFormat.nest(StringFormat.bind(FieldConfig.class, StringFormat.nest(StringFormat.bind(FieldConfig.class, StringFormat.nest(StringFormat.bind(FieldConfig.class, new CodecStep(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)));
    }
}
