/*
 * A consumer whose accept always throws the exception StringFormat2.newException builds from the
 * first argument, ignoring the second. The static initializer builds a descriptor from FieldTag
 * properties nested with indices 2, 3 and 4 around TagValue(1).
 */
package unnamed;

public final class NoOpExceptionHandler implements ArgumentConsumer {
    public static final NoOpExceptionHandler INSTANCE = new NoOpExceptionHandler();

    static {
        Class<FieldTag> tagClass = FieldTag.class;
        Class<FieldTag> tagClass1 = FieldTag.class;
        Class<FieldTag> tagClass2 = FieldTag.class;
        DescriptorBuilder.build(DescriptorBuilder.withProperty(FieldTag.class,
                DescriptorBuilder.withIndex(DescriptorBuilder.withProperty(tagClass2,
                        DescriptorBuilder.withIndex(DescriptorBuilder.withProperty(tagClass1,
                                DescriptorBuilder.withIndex(DescriptorBuilder.withProperty(tagClass, new TagValue(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object first, Object second) {
        throw StringFormat2.newException(first);
    }
}
