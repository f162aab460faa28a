/*
 * When the class loads, registers three nested FieldConfig bindings around CodecStep(1), chained
 * with 2 and then 3; accept always throws through StringFormat2.unexpected.
 */
package unnamed;

public final class ReflectiveSetupShort implements ArgumentConsumer {
    public static final ReflectiveSetupShort INSTANCE = new ReflectiveSetupShort();

    static {
        StringFormat.register(
                StringFormat.bind(FieldConfig.class, StringFormat.chain(
                StringFormat.bind(FieldConfig.class, StringFormat.chain(
                StringFormat.bind(FieldConfig.class, new CodecStep(1)),
                2)), 3)));
    }

    @Override
    public final void accept(Object value, Object second) {
        throw StringFormat2.unexpected(value);
    }
}
