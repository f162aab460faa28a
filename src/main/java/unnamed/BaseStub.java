package unnamed;

/**
 * A stub for remote calls.
 */
public abstract class BaseStub extends RemoteBase implements RemoteInterface {

    /**
     * Every stub passes 0 to the RemoteBase constructor.
     */
    public static final int defaultValue = 0;

    protected BaseStub() {
        super(defaultValue);
    }
}
