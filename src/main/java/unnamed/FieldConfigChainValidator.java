/*
 * At class load, registers a FieldConfig validator with bind nested three levels around a
 * CodecStep, withIndex 2 inside and 3 outside. Its accept always throws the exception built from
 * its first argument.
 */
package unnamed;

public final class FieldConfigChainValidator implements ArgumentConsumer {

    public static final FieldConfigChainValidator INSTANCE = new FieldConfigChainValidator();

    static {
        ValidatorRegistry.register(ValidatorRegistry.bind(FieldConfig.class,
                ValidatorRegistry.withIndex(
                        ValidatorRegistry.bind(FieldConfig.class,
                                ValidatorRegistry.withIndex(
                                        ValidatorRegistry.bind(FieldConfig.class, new CodecStep(1)),
                                        2)),
                        3)));
    }

    @Override
    public void accept(final Object fieldConfig, final Object ctx) {
        throw RuntimeUtils.createException(fieldConfig);
    }

}
