/*
 * Provides a shared consumer that rejects every call by throwing the exception built from its
 * first argument. Loading the class also builds a format from three nested FieldConfig bindings
 * with indexes 2 and 3, and the result is not kept.
 */
package unnamed;

public final class ThrowingConsumer5 implements ArgumentConsumer {
    public static final ThrowingConsumer5 INSTANCE = new ThrowingConsumer5();

    static {
        Class<FieldConfig> type = FieldConfig.class;
        Class<FieldConfig> type2 = FieldConfig.class;
        StringFormat.build(StringFormat.bind(FieldConfig.class, StringFormat.withIndex(StringFormat.bind(type2, StringFormat.withIndex(StringFormat.bind(type, new FieldHandler(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw StringFormat2.unexpected(obj);
    }
}
