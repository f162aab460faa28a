/*
 * On class load, registers a StringFormat descriptor that nests FieldConfig four levels deep with
 * indices 2, 3 and 4 around CodecStep(1).
 */
package unnamed;

public final class DeepNestedFieldConfigSetter implements ArgumentConsumer {
    public static final DeepNestedFieldConfigSetter INSTANCE = new DeepNestedFieldConfigSetter();

    static {
        StringFormat.register(StringFormat.typeOf(FieldConfig.class, StringFormat.withIndex(StringFormat.typeOf(FieldConfig.class, StringFormat.withIndex(StringFormat.typeOf(FieldConfig.class, StringFormat.withIndex(StringFormat.typeOf(FieldConfig.class, new CodecStep(1)), 2)), 3)), 4)));
    }

    @Override
    public final void set(Object target, Object value) {
        // Setting a value is not supported; every call throws.
        throw StringFormat2.unexpected(target);
    }
}
