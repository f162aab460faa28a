/*
 * Singleton consumer whose handle always throws the error built by StringFormat2.unexpected for
 * the item. Loading the class creates INSTANCE and then registers six FieldConfig bindings around
 * CodecStep(1), nested with the arguments 2 to 6 from the inside out.
 */
package unnamed;

public final class NbChainFiveHandler implements ArgumentConsumer {
    public static final NbChainFiveHandler INSTANCE;
    
    public final void handle(final Object item, final Object value) {
    
            throw StringFormat2.unexpected(item);
    }
    
    static {
    
            INSTANCE = new NbChainFiveHandler();
        StringFormat.register(StringFormat.bind(FieldConfig.class,  StringFormat.nest(StringFormat.bind(FieldConfig.class,  StringFormat.nest(StringFormat.bind(FieldConfig.class,  StringFormat.nest(StringFormat.bind(FieldConfig.class,  StringFormat.nest(StringFormat.bind(FieldConfig.class,  StringFormat.nest(StringFormat.bind(FieldConfig.class,  new CodecStep(1)), 2)), 3)), 4)), 5)), 6)));
    }
}
