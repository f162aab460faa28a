/*
 * The static initializer finishes a format of two FieldConfig layers, CodecStep(1) inside index 2,
 * and accept always throws StringFormat2.unsupported's exception.
 */
package unnamed;

public final class NestedMessageSchema implements ArgumentConsumer {
    public static final NestedMessageSchema INSTANCE = new NestedMessageSchema();

    static {
        StringFormat.finish(StringFormat.ofType(FieldConfig.class, StringFormat.withIndex(StringFormat.ofType(FieldConfig.class, new CodecStep(1)), 2)));
    }

    @Override
    public final void accept(Object target, Object value) {
        throw StringFormat2.unsupported(target);
    }
}
