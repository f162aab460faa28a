/*
 * On class load, registers a StringFormat descriptor that nests FieldConfig two levels deep with
 * index 2 around CodecStep(1).
 */
package unnamed;

public final class FieldConfigSetter implements ArgumentConsumer {
    public static final FieldConfigSetter INSTANCE = new FieldConfigSetter();

    static {
        StringFormat.register(StringFormat.typeOf(FieldConfig.class, StringFormat.withIndex(StringFormat.typeOf(FieldConfig.class, new CodecStep(1)), 2)));
    }

    @Override
    public final void set(Object target, Object value) {
        // Every call throws.
        throw StringFormat2.unexpected(target);
    }
}
