/*
 * A single shared FieldConfig whose accept turns the value into a throwable with ErrorUtils and
 * throws it. Because of this, accept never returns normally and the context is ignored.
 */
package unnamed;

public final class ThrowingBinding implements FieldConfig {
    public static final ThrowingBinding INSTANCE = new ThrowingBinding();

    static {
        Class<HardwareInputListeners> type = HardwareInputListeners.class;
        Class<HardwareInputListeners> nestedType = HardwareInputListeners.class;
        Helpers.build(Helpers.annotate(HardwareInputListeners.class, Helpers.withTag(Helpers.annotate(nestedType, Helpers.withTag(Helpers.annotate(type, new CodecStep(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object context) {
        // The value must be something ErrorUtils.toThrowable can convert.
        throw ErrorUtils.toThrowable(value);
    }
}
