/*
 * Provides one shared BinaryVisitor whose accept throws the exception that
 * StringFormat2.unexpected builds for the event. Loading the class also builds a nested field
 * descriptor chain for tags 1 to 4.
 */
package unnamed;

public final class ThrowingConsumerSingleton implements BinaryVisitor {
    public static final ThrowingConsumerSingleton INSTANCE = new ThrowingConsumerSingleton();

    static {
        // Builds the descriptor chain for tags 1 to 4.
        Class<FieldTag> firstTag = FieldTag.class;
        Class<FieldTag> secondTag = FieldTag.class;
        Class<FieldTag> thirdTag = FieldTag.class;
        FieldDescriptors.build(FieldDescriptors.property(FieldTag.class, FieldDescriptors.withTag(FieldDescriptors.property(thirdTag, FieldDescriptors.withTag(FieldDescriptors.property(secondTag, FieldDescriptors.withTag(FieldDescriptors.property(firstTag, new FieldTagImpl(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object event, Object reg) {
        // Every call ends here by throwing; reg is not read.
        throw StringFormat2.unexpected(event);
    }
}
