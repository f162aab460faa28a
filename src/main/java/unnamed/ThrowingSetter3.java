/*
 * Argument consumer whose accept always throws the exception StringFormat2.unexpected builds from
 * the builder argument. A single shared INSTANCE is provided. The static block builds a FieldTag
 * descriptor with TagValue(1) and index 2, and discards the result.
 */
package unnamed;

public final class ThrowingSetter3 implements ArgumentConsumer {
    public static final ThrowingSetter3 INSTANCE = new ThrowingSetter3();

    static {
        final Class<FieldTag> tagClass = FieldTag.class;
        Descriptors.build(Descriptors.withProperty(FieldTag.class,
                Descriptors.withIndex(Descriptors.withProperty(tagClass, new TagValue(1)), 2)));
    }

    @Override
    public void accept(final Object builder, final Object value) {
        throw StringFormat2.unexpected(builder);
    }

}
