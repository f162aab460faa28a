/*
 * An ArgumentConsumer whose accept always throws an error built from the target, shared through
 * one INSTANCE. Loading the class also registers a nested FieldConfig setup with StringFormat.
 */
package unnamed;

public final class UnsupportedBinder implements ArgumentConsumer {

    @Override
    public void accept(final Object target, final Object value) {
        // The value is ignored; only the target goes into the thrown error.
        throw StringFormat2.unsupported(target);
    }

    /**
     * default instance.
     */
    public static final UnsupportedBinder INSTANCE = new UnsupportedBinder();

    static {
        // Runs once at class load and nests three FieldConfig configs. The innermost wraps
        // CodecStep(1), and the two outer layers attach orders 2 and 3.
        StringFormat.register(

                StringFormat.config(FieldConfig.class,
                        StringFormat.withOrder(StringFormat.config(FieldConfig.class,
                                        StringFormat.withOrder(StringFormat.config(FieldConfig.class, new CodecStep(1)),
                                                2)),
                                3)));
    }

}
