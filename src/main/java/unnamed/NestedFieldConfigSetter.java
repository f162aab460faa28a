package unnamed;

/**
 * Like FieldConfigSetter with one more nesting level in its registration; set always throws.
 */
public final class NestedFieldConfigSetter implements ArgumentConsumer {
    public static final NestedFieldConfigSetter INSTANCE = new NestedFieldConfigSetter();

    static {
        StringFormat.register(StringFormat.typeOf(FieldConfig.class, StringFormat.withIndex(StringFormat.typeOf(FieldConfig.class, StringFormat.withIndex(StringFormat.typeOf(FieldConfig.class, new CodecStep(1)), 2)), 3)));
    }

    @Override
    public final void set(Object target, Object value) {
        throw StringFormat2.unexpected(target);
    }
}
