/*
 * Holds one WampClientSession, set once in the constructor.
 */
package unnamed;

public final class DelegateHolder2
{
    public final WampClientSession delegate;
    
    public DelegateHolder2(final WampClientSession delegate)
    {
        this.delegate = delegate;
    }
}
