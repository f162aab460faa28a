/*
 * When the class loads, registers six nested FieldConfig bindings. CodecStep(1) is the core, each
 * level chains the inner binding with 2 through 6 in turn, and accept always throws through
 * StringFormat2.unexpected.
 */
package unnamed;

public final class ReflectiveSetup implements ArgumentConsumer {
    public static final ReflectiveSetup INSTANCE = new ReflectiveSetup();

    static {
        StringFormat.register(
                StringFormat.bind(FieldConfig.class, StringFormat.chain(
                StringFormat.bind(FieldConfig.class, StringFormat.chain(
                StringFormat.bind(FieldConfig.class, StringFormat.chain(
                StringFormat.bind(FieldConfig.class, StringFormat.chain(
                StringFormat.bind(FieldConfig.class, StringFormat.chain(
                StringFormat.bind(FieldConfig.class, new CodecStep(1)),
                2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object value, Object second) {
        throw StringFormat2.unexpected(value);
    }
}
