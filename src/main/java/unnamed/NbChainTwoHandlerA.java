/*
 * Singleton consumer that throws StringFormat2.unexpected(item) on every call. Its static block
 * registers three nested FieldConfig bindings around CodecStep(1), with the nest arguments 2 and
 * then 3.
 */
package unnamed;

public final class NbChainTwoHandlerA implements ArgumentConsumer {
    public static final NbChainTwoHandlerA INSTANCE;
    
    public final void handle(final Object item, final Object value) {
    
            throw StringFormat2.unexpected(item);
    }
    
    static {
    
            INSTANCE = new NbChainTwoHandlerA();
        StringFormat.register(StringFormat.bind(FieldConfig.class,  StringFormat.nest(StringFormat.bind(FieldConfig.class,  StringFormat.nest(StringFormat.bind(FieldConfig.class,  new CodecStep(1)), 2)), 3)));
    }
}
