/*
 * ArgumentConsumer whose set always throws StringFormat2.unexpected for the target; class load
 * registers CodecStep(1) in three FieldConfig layers with indexes 2 and 3.
 */
package unnamed;

public final class ThrowingFieldSetter2 implements ArgumentConsumer {
    public static final ThrowingFieldSetter2 instance = new ThrowingFieldSetter2();
    static {
        ParameterRecoder.register(ParameterRecoder.wrap(FieldConfig.class, ParameterRecoder.withIndex(ParameterRecoder.wrap(FieldConfig.class, ParameterRecoder.withIndex(ParameterRecoder.wrap(FieldConfig.class, new CodecStep(1)), 2)), 3)));
    }

    @Override
    public final void set(Object obj, Object value) {
        throw StringFormat2.unexpected(obj);
    }
}
