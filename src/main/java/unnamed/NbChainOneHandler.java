/*
 * Singleton consumer whose handle always throws StringFormat2.unexpected(item); loading the class
 * registers two FieldConfig bindings around CodecStep(1), nested once with 2.
 */
package unnamed;

public final class NbChainOneHandler implements ArgumentConsumer {
    public static final NbChainOneHandler INSTANCE;

    public final void handle(final Object item, final Object value) {
        throw StringFormat2.unexpected(item);
    }

    static {
        INSTANCE = new NbChainOneHandler();
        StringFormat.register(StringFormat.bind(FieldConfig.class,  StringFormat.nest(StringFormat.bind(FieldConfig.class,  new CodecStep(1)), 2)));
    }
}
