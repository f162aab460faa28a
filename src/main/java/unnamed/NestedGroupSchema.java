/*
 * In its static initializer, builds and finishes a format of six nested FieldConfig layers, with
 * CodecStep(1) innermost and indices 2 to 6 around it. The shared INSTANCE takes no arguments:
 * accept always throws what StringFormat2.unsupported returns for the target.
 */
package unnamed;

public final class NestedGroupSchema implements ArgumentConsumer {
    public static final NestedGroupSchema INSTANCE = new NestedGroupSchema();

    static {
        StringFormat.finish(StringFormat.ofType(FieldConfig.class, StringFormat.withIndex(StringFormat.ofType(FieldConfig.class, StringFormat.withIndex(StringFormat.ofType(FieldConfig.class, StringFormat.withIndex(StringFormat.ofType(FieldConfig.class, StringFormat.withIndex(StringFormat.ofType(FieldConfig.class, StringFormat.withIndex(StringFormat.ofType(FieldConfig.class, new CodecStep(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object target, Object value) {
        throw StringFormat2.unsupported(target);
    }
}
