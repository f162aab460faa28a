/*
 * Shared stateless ArgumentConsumer whose rejectPair throws the exception built from its first
 * argument on every call. The static block runs a StringFormat build once, when the class loads.
 */
package unnamed;

public final class ThrowingPairConsumer implements ArgumentConsumer {
    public static final ThrowingPairConsumer INSTANCE = new ThrowingPairConsumer();
    static {
        StringFormat.build(StringFormat.bind(FieldConfig.class, StringFormat.withIndex(StringFormat.bind(FieldConfig.class, new CodecStep(1)), 2)));
    }

    @Override
    public final void rejectPair(Object first, Object second) {
        throw StringFormat2.unexpected(first);
    }
}
