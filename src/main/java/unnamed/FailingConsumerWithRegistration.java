/*
 * Singleton consumer that throws an exception built from each accepted value. Loading the class
 * registers a FieldConfig property format nested as four property layers, with tagged wrappers
 * numbered 2, 3 and 4 from the innermost outward.
 */
package unnamed;

public final class FailingConsumerWithRegistration implements ArgumentConsumer {
    public static final FailingConsumerWithRegistration INSTANCE = new FailingConsumerWithRegistration();

    static {
        // All three locals name the same class; they differ only in which nesting level uses them.
        Class<FieldConfig> innermost = FieldConfig.class;
        Class<FieldConfig> middle = FieldConfig.class;
        Class<FieldConfig> outer = FieldConfig.class;
        StringFormat.register(StringFormat.property(
                FieldConfig.class,
                StringFormat.tagged(StringFormat.property(
                        outer,
                        StringFormat.tagged(StringFormat.property(
                                middle,
                                StringFormat.tagged(StringFormat.property(
                                        innermost,
                                        new FieldConfigImpl(1)
                                ), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object value, Object context) {
        throw ExceptionUtil.create(value);
    }
}
