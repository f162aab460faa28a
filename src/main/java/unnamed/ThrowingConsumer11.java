/*
 * Shared stateless consumer whose accept throws whatever StringFormat2.unexpected builds from its
 * first argument; class loading registers a FieldConfig entry.
 */
package unnamed;

public final class ThrowingConsumer11 implements ArgumentConsumer {
    public static final ThrowingConsumer11 INSTANCE = new ThrowingConsumer11();

    static {
        StringFormat.register(
            StringFormat.entry(FieldConfig.class, 
                new CodecStep(1)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw StringFormat2.unexpected(obj);
    }
}
