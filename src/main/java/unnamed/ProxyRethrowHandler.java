/*
 * A singleton handler whose handle always throws the exception StringFormat2.unexpected builds
 * from the error. Loading the class registers one FieldConfig codec binding.
 */
package unnamed;

public final class ProxyRethrowHandler implements ArgumentConsumer {
    public static final ProxyRethrowHandler INSTANCE = new ProxyRethrowHandler();

    @Override
    public final void handle(Object error, Object other) {
        throw StringFormat2.unexpected(error);
    }

    static {
        StringFormat.register(StringFormat.bind(FieldConfig.class, new CodecStep(1)));
    }
}
