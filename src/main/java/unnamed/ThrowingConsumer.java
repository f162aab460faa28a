/*
 * ArgumentConsumer whose accept always throws the exception built from its first argument and
 * ignores the second. Its static block builds nested encoder metadata when the class loads.
 */
package unnamed;

public final class ThrowingConsumer implements ArgumentConsumer {

    @Override
    public final void accept(Object obj, Object obj2) {
        throw StringFormat2.newException(obj);
    }

    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    public static final ThrowingConsumer INSTANCE = new ThrowingConsumer();

    // Nested field metadata with the indices 1, 2 and 3.
    static {
        Class<FieldTag> tagType = FieldTag.class;
        Class<FieldTag> tagType2 = FieldTag.class;
        EncoderMetadata.build(EncoderMetadata.property(FieldTag.class, EncoderMetadata.withIndex(
                EncoderMetadata.property(tagType2, EncoderMetadata.withIndex(
                        EncoderMetadata.property(tagType, new FieldTagImpl(1)), 2)), 3)));
    }
}
