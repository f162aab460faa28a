/*
 * Shared ArgumentConsumer whose handle always throws whatever StringFormat2.unexpected builds from
 * the value, ignoring the argument.
 */
package unnamed;

public final class UnsupportedOperationHandler implements ArgumentConsumer {
    public static final UnsupportedOperationHandler INSTANCE = new UnsupportedOperationHandler();

    // builds the nested descriptor chain once when the class is loaded
    static {
        // DescriptorValue(1) sits innermost, and ids 2 through 5 are attached outward, one per
        // enclosing DescriptorTag level, before Descriptors.build runs on the outermost.
        Descriptors.build(Descriptors.of(DescriptorTag.class,
                Descriptors.withId(Descriptors.of(DescriptorTag.class,
                        Descriptors.withId(Descriptors.of(DescriptorTag.class,
                                Descriptors.withId(Descriptors.of(DescriptorTag.class,
                                        Descriptors.withId(Descriptors.of(DescriptorTag.class, new DescriptorValue(1)), 2)),
                                        3)),
                                4)),
                        5)));
    }

    @Override
    public final void handle(Object value, Object argument) {
        throw StringFormat2.unexpected(value);
    }
}
