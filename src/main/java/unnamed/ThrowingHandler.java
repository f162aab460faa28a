/*
 * Rejects every value: accept always throws the exception built for its target. Loading the class
 * installs a FieldConfig binding.
 */
package unnamed;

public final class ThrowingHandler implements ArgumentConsumer {
    public static final ThrowingHandler INSTANCE = new ThrowingHandler();

    static {
        StringFormat.install(StringFormat.bind(FieldConfig.class, new CodecStep(1)));
    }

    @Override
    public final void accept(Object target, Object value) {
        throw StringFormat2.newException(target);
    }
}
