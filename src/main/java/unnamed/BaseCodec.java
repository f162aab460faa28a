/*
 * Abstract Codec base on RemoteStub, always passing 0 to the superclass constructor.
 */
package unnamed;

public abstract class BaseCodec extends RemoteStub implements Codec
{
    public static final int defaultFlags = 0;

    protected BaseCodec()
    {
        super(0);
    }

}
