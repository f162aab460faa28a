/*
 * At class load, registers a FieldConfig validator with bind nested four levels around a
 * CodecStep. withIndex 2, 3 and 4 are applied from the innermost level outward. Its accept always
 * throws the exception built from its first argument.
 */
package unnamed;

public final class FieldConfigDeepValidator implements ArgumentConsumer {

    public static final FieldConfigDeepValidator INSTANCE = new FieldConfigDeepValidator();

    static {
        // Read from the inside out, CodecStep(1) is bound, indexed 2, bound, indexed 3, bound,
        // indexed 4, and bound once more.
        ValidatorRegistry.register(ValidatorRegistry.bind(FieldConfig.class,
                ValidatorRegistry.withIndex(
                        ValidatorRegistry.bind(FieldConfig.class,
                                ValidatorRegistry.withIndex(
                                        ValidatorRegistry.bind(FieldConfig.class,
                                                ValidatorRegistry.withIndex(
                                                        ValidatorRegistry.bind(FieldConfig.class,
                                                                new CodecStep(1)),
                                                        2)),
                                        3)),
                        4)));
    }

    @Override
    public void accept(final Object fieldConfig, final Object ctx) {
        throw RuntimeUtils.createException(fieldConfig);
    }

}
