/*
 * ArgumentConsumer whose set always throws the exception StringFormat2.unexpected builds for the
 * target object. Loading the class registers CodecStep(1) wrapped in five FieldConfig layers, with
 * indexes 2 to 5 between them.
 */
package unnamed;

public final class ThrowingFieldSetter1 implements ArgumentConsumer {
    public static final ThrowingFieldSetter1 instance = new ThrowingFieldSetter1();
    static {
        ParameterRecoder.register(ParameterRecoder.wrap(FieldConfig.class, ParameterRecoder.withIndex(ParameterRecoder.wrap(FieldConfig.class, ParameterRecoder.withIndex(ParameterRecoder.wrap(FieldConfig.class, ParameterRecoder.withIndex(ParameterRecoder.wrap(FieldConfig.class, ParameterRecoder.withIndex(ParameterRecoder.wrap(FieldConfig.class, new CodecStep(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void set(Object obj, Object value) {
        throw StringFormat2.unexpected(obj);
    }
}
