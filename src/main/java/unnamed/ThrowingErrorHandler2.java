/*
 * A singleton visitor that throws StringFormat2's error for each failure; its static block builds
 * a single FieldConfig field tagged 1.
 */
package unnamed;

public final class ThrowingErrorHandler2 implements BinaryVisitor {
    public static final ThrowingErrorHandler2 INSTANCE = new ThrowingErrorHandler2();

    static {
        IntTag tag = new IntTag(1);
        Field f = StringFormat.wrap(FieldConfig.class, tag);
        StringFormat.build(f);
    }

    @Override
    public final void accept(Object failure, Object context) {
        throw StringFormat2.newError(failure);
    }
}
