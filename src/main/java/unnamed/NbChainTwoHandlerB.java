/*
 * Singleton consumer whose handle always throws StringFormat2.unexpected(item). Class loading
 * registers the same three-level FieldConfig chain around CodecStep(1), nested with 2 and then 3,
 * that NbChainTwoHandlerA builds.
 */
package unnamed;

public final class NbChainTwoHandlerB implements ArgumentConsumer {
    public static final NbChainTwoHandlerB INSTANCE;
    
    public final void handle(final Object item, final Object value) {
    
            
        throw StringFormat2.unexpected(item);
    }
    
    static {
        INSTANCE = new NbChainTwoHandlerB();
        StringFormat.register(StringFormat.bind(FieldConfig.class, StringFormat.nest(StringFormat.bind(FieldConfig.class, StringFormat.nest(StringFormat.bind(FieldConfig.class, new CodecStep(1)), 2)), 3)));
    }
}
