/*
 * An ArgumentConsumer whose accept throws the failure StringFormat2 builds from the first
 * argument; the second is ignored. Loading the class runs a three-level NonNullsBiConsumerChain
 * build with indices 2 and 3 and keeps nothing from it.
 */
package unnamed;

public final class ThrowingBiConsumer3
    implements ArgumentConsumer
{
    public static final ThrowingBiConsumer3 INSTANCE = new ThrowingBiConsumer3();

    static
    {
        NonNullsBiConsumerChain.finish(NonNullsBiConsumerChain.wrap(FieldConfig.class, NonNullsBiConsumerChain.withIndex(NonNullsBiConsumerChain.wrap(FieldConfig.class, NonNullsBiConsumerChain.withIndex(NonNullsBiConsumerChain.wrap(FieldConfig.class, new TagProperty(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object arg1, Object arg2)
    {
        throw StringFormat2.failure(arg1);
    }
}
