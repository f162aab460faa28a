/*
 * Pair consumer whose accept always throws an exception built from its first argument. Loading the
 * class registers a nested format binding with StringFormat.
 */
package unnamed;

public final class ThrowingBiConsumer2 implements PairConsumer {

    public static final ThrowingBiConsumer2 INSTANCE = new ThrowingBiConsumer2();

    static {
        StringFormat.register(
            StringFormat.bind(FieldConfig.class, StringFormat.withArity(StringFormat.bind(FieldConfig.class, StringFormat.withArity(StringFormat.bind(FieldConfig.class, new CodecStep(1)), 2)), 3)));
    }

    @Override
    public final void accept(final Object t, final Object u) {
        throw StringFormat2.newException(t);
    }
}
