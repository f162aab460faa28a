/*
 * Singleton ArgumentConsumer whose accept always throws StringFormat2.newException(obj). Loading
 * the class registers a FieldConfig entry with CodecStep(1).
 */
package unnamed;

public final class ThrowingBiConsumer4
        implements ArgumentConsumer {
    public static final ThrowingBiConsumer4 INSTANCE;
    static {
        INSTANCE = new ThrowingBiConsumer4();
        StringFormat.register(StringFormat.entry(FieldConfig.class, new CodecStep(1)));
    }
    @Override
    public final void accept(Object obj, Object target) {
        throw StringFormat2.newException(obj);
    }
}
