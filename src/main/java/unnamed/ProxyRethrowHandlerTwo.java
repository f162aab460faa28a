/*
 * A singleton handler whose handle always throws the exception StringFormat2.unexpected builds
 * from the error; loading the class registers a nested codec binding.
 */
package unnamed;

public final class ProxyRethrowHandlerTwo implements ArgumentConsumer {
    public static final ProxyRethrowHandlerTwo INSTANCE = new ProxyRethrowHandlerTwo();

    @Override
    public final void handle(Object error, Object other) {
        throw StringFormat2.unexpected(error);
    }

    static {
        // The innermost FieldConfig binding is nested with 2, then with 3, and bound again each
        // time, giving three bindings.
        StringFormat.register(StringFormat.bind(FieldConfig.class, StringFormat.nest(StringFormat.bind(FieldConfig.class, StringFormat.nest(StringFormat.bind(FieldConfig.class, new CodecStep(1)), 2)), 3)));
    }
}
