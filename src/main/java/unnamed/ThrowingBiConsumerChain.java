/*
 * An ArgumentConsumer whose accept throws the failure StringFormat2 builds from the first argument
 * and ignores the second. Loading the class runs a deeper NonNullsBiConsumerChain build.
 */
package unnamed;

public final class ThrowingBiConsumerChain implements ArgumentConsumer {
    public static final ThrowingBiConsumerChain INSTANCE = new ThrowingBiConsumerChain();

    static {
        // TagProperty(1) is wrapped for FieldConfig, then each withIndex and wrap pair adds a
        // level, from index 2 innermost to 6 outermost. The outermost level goes to finish, and no
        // result is stored.
        NonNullsBiConsumerChain.finish(
            NonNullsBiConsumerChain.wrap(FieldConfig.class,
                NonNullsBiConsumerChain.withIndex(NonNullsBiConsumerChain.wrap(FieldConfig.class,
                    NonNullsBiConsumerChain.withIndex(NonNullsBiConsumerChain.wrap(FieldConfig.class,
                        NonNullsBiConsumerChain.withIndex(NonNullsBiConsumerChain.wrap(FieldConfig.class,
                            NonNullsBiConsumerChain.withIndex(NonNullsBiConsumerChain.wrap(FieldConfig.class,
                                NonNullsBiConsumerChain.withIndex(NonNullsBiConsumerChain.wrap(FieldConfig.class,
                                    new TagProperty(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object arg1, Object arg2) {
        throw StringFormat2.failure(arg1);
    }
}
