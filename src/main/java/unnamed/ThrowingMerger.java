/*
 * Singleton whose merge always throws the exception built by StringFormat2.unexpected from the
 * first argument.
 */
package unnamed;

public final class ThrowingMerger implements ArgumentConsumer {

    public static final ThrowingMerger instance;

    @Override
    public final void merge(Object first, Object second) {
        throw StringFormat2.unexpected(first);
    }

    static {
        Class<FieldConfig> clazz = FieldConfig.class;
        instance = new ThrowingMerger();
        // Innermost first, CodecStep(1) is combined with FieldConfig and numbered 2, combined
        // again and numbered 3, then combined once more and built; the built value is not stored.
        StringFormat.build(
                StringFormat.combine(
                        clazz,
                        StringFormat.withNumber(
                                StringFormat.combine(
                                        clazz,
                                        StringFormat.withNumber(
                                                StringFormat.combine(
                                                        clazz,
                                                        new CodecStep(1)),
                                                2)),
                                3)));
    }
}
