/*
 * Rejects each call with the exception StringFormat2.unsupported builds from the first argument;
 * class loading registers FieldConfig metadata.
 */
package unnamed;

public final class ThrowingConsumer9 implements ArgumentConsumer {
    public static final ThrowingConsumer9 INSTANCE = new ThrowingConsumer9();

    static {
        Metadata.register(Metadata.forType(FieldConfig.class, new CodecStep(1)));
    }

    @Override
    public final void accept(Object object0, Object object1) {
        throw StringFormat2.unsupported(object0);
    }
}
