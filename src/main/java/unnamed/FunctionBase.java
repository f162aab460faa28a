/*
 * Base for session-bound functions that keep the arity given at construction and report it through
 * getArity.
 */
package unnamed;

public abstract class FunctionBase
    extends SessionBoundObject
    implements ArityAware
{
    public final int arity;

    public FunctionBase(int arity, Store store)
    {
        super(store);
        this.arity = arity;
    }

    @Override
    public final int getArity()
    {
        return arity;
    }

    @Override
    public final String toString()
    {
        // With no cached value, the text comes from LambdaStrings.render; once a value is cached,
        // the inherited toString is used.
        if (cachedValue == null) {
            ReflectionHolder.FACTORY.getClass();
            return LambdaStrings.render(this);
        }
        return super.toString();
    }
}
