/*
 * Consumer whose accept always throws the exception built by StringFormat2.unexpected from its
 * first argument; the second argument is not used. Loading the class also registers a nested
 * parameterized format with StringFormat once, in the static initializer.
 */
package unnamed;

// Singleton
public final class ThrowingConsumer2
        implements ArgumentConsumer {

    public static final ThrowingConsumer2 INSTANCE = new ThrowingConsumer2();

    static {
        StringFormat.register(StringFormat.parameterize(
                FieldConfig.class,
                StringFormat.withIndex(StringFormat.parameterize(
                        FieldConfig.class,
                        StringFormat.withIndex(StringFormat.parameterize(FieldConfig.class, new CodecStep(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object index, Object key) {
        failWith(index, key);
    }

    public final void failWith(Object index, Object key) {
        throw StringFormat2.unexpected(index);
    }

}
