/*
 * Registers with StringFormat once, when the class initializes; accept always throws the exception
 * that StringFormat2.unexpected creates for its first argument.
 */
package unnamed;

public final class SingleClassRegistrar implements ArgumentConsumer {
    public static final SingleClassRegistrar INSTANCE = new SingleClassRegistrar();

    // Registers a single FieldConfig link.
    static {
        // @formatter:off
        StringFormat.register(
        StringFormat.link(FieldConfig.class,
        new CodecStep(1)));
        // @formatter:on
    }

    @Override
    public final void accept(Object first, Object second) {
        throw StringFormat2.unexpected(first);
    }
}
