/*
 * Shared single instance whose accept throws whatever Errors.unsupported builds from the first
 * argument, ignoring the second.
 */
package unnamed;

/**
 * Consumer that rejects every call by throwing.
 */
public final class ThrowingHandler2 implements ArgumentConsumer {

    public static final ThrowingHandler2 INSTANCE = new ThrowingHandler2();

    static {
        StringFormat.describe(StringFormat.propertyOf(FieldTag.class, new FieldTagValue(1)));
    }

    @Override
    public void accept (Object item1, Object item2 ) {
        throw Errors.unsupported(item1);
    }
}
