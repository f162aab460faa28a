/*
 * ArgumentConsumer whose set always throws StringFormat2.unexpected for the target; class load
 * registers CodecStep(1) in a single FieldConfig layer.
 */
package unnamed;

public final class ThrowingFieldSetter3 implements ArgumentConsumer {
    public static final ThrowingFieldSetter3 instance = new ThrowingFieldSetter3();
    static {
        ParameterRecoder.register(ParameterRecoder.wrap(FieldConfig.class, new CodecStep(1)));
    }

    @Override
    public final void set(Object obj, Object value) {
        throw StringFormat2.unexpected(obj);
    }
}
