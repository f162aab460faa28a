/*
 * Holds an int by handing it straight to the RemoteStub constructor.
 */
package unnamed;

public final class IntParcelable extends RemoteStub{

    public IntParcelable(int value) {
        super(value);
    }
}
