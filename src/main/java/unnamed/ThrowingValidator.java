/*
 * ArgumentConsumer whose accept always throws the failure that Strings2 builds for the value,
 * ignoring the limit. A single INSTANCE is shared, and loading the class registers a five-level
 * ChainEntry chain with TypeChain.
 */
package unnamed;

public final class ThrowingValidator implements ArgumentConsumer
{
    public static final ThrowingValidator INSTANCE = new ThrowingValidator();

    // Builds the nested chain for ChainEntry five levels deep and registers it
    static
    {
        // The innermost link wraps ChainRoot(1), and each outer link adds positions 2 through 5.
        TypeChain.register(TypeChain.link(ChainEntry.class,
                TypeChain.withPosition(TypeChain.link(ChainEntry.class,
                        TypeChain.withPosition(TypeChain.link(ChainEntry.class,
                                TypeChain.withPosition(TypeChain.link(ChainEntry.class,
                                        TypeChain.withPosition(TypeChain.link(ChainEntry.class, new ChainRoot(1)), 2)),
                                        3)),
                                4)),
                        5)));
    }

    @Override
    public final void accept(Object value, Object limit)
    {
        throw Strings2.failureFor(value);
    }
}
