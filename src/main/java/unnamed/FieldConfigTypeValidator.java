/*
 * At class load, registers a FieldConfig validator of two bind levels around a CodecStep, with
 * withIndex 2 between them. Its accept always throws the exception built from its first argument.
 */
package unnamed;

public final class FieldConfigTypeValidator implements ArgumentConsumer {

    public static final FieldConfigTypeValidator INSTANCE = new FieldConfigTypeValidator();

    static {
        ValidatorRegistry.register(ValidatorRegistry.bind(FieldConfig.class,
                ValidatorRegistry.withIndex(
                        ValidatorRegistry.bind(FieldConfig.class, new CodecStep(1)), 2)));
    }

    @Override
    public void accept(final Object fieldConfig, final Object ctx) {
        throw RuntimeUtils.createException(fieldConfig);
    }

}
