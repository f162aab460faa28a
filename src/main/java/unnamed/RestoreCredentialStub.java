/*
 * Defines the abstract RestoreCredentialService stub base, built on RemoteStub with argument 0.
 */
package unnamed;

public abstract class RestoreCredentialStub extends RemoteStub implements RestoreCredentialService {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    protected RestoreCredentialStub() {
        super(0);
    }
}
