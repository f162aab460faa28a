/*
 * Singleton consumer that rejects every item by throwing StringFormat2.unexpected(item). Class
 * loading registers four nested FieldConfig bindings around CodecStep(1), wrapped with the nest
 * arguments 2, 3 and 4 from the inside out.
 */
package unnamed;

public final class NbChainThreeHandler implements ArgumentConsumer {
    public static final NbChainThreeHandler INSTANCE;
    
    public final void handle(final Object item, final Object value) {
    
            throw StringFormat2.unexpected(item);
    }
    
    static {
    
            INSTANCE = new NbChainThreeHandler();
        StringFormat.register(StringFormat.bind(FieldConfig.class,  StringFormat.nest(StringFormat.bind(FieldConfig.class,  StringFormat.nest(StringFormat.bind(FieldConfig.class,  StringFormat.nest(StringFormat.bind(FieldConfig.class,  new CodecStep(1)), 2)), 3)), 4)));
    }
}
