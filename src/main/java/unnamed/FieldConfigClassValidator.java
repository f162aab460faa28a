/*
 * At class load, registers one FieldConfig binding around a CodecStep; accept always throws the
 * exception built from its first argument.
 */
package unnamed;

public final class FieldConfigClassValidator implements ArgumentConsumer {

    public static final FieldConfigClassValidator INSTANCE = new FieldConfigClassValidator();

    static {
        ValidatorRegistry.register(ValidatorRegistry.bind(FieldConfig.class, new CodecStep(1)));
    }

    @Override
    public void accept(final Object fieldConfig, final Object ctx) {
        throw RuntimeUtils.createException(fieldConfig);
    }

}
