/*
 * Shared stateless two-argument consumer whose accept never returns normally; loading the class
 * also runs a static descriptor build on FieldConfig.
 */
package unnamed;

public final class ThrowingAcceptor2 implements ArgumentConsumer {
    public static final ThrowingAcceptor2 INSTANCE = new ThrowingAcceptor2();

    static {
        Class<FieldConfig> cls = FieldConfig.class;
        // Nested descriptor with tags 2, 3 and 4
        StringFormat.build(StringFormat.annotate(cls, StringFormat.tag(StringFormat.annotate(cls, StringFormat.tag(StringFormat.annotate(cls, StringFormat.tag(StringFormat.annotate(cls, new CodecStep(1)), 2)), 3)), 4)));
    }

    /**
     * The exception is built from the first argument only; the second is never read.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        throw StringFormat2.unexpected(obj);
    }
}
