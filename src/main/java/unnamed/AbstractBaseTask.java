/*
 * Abstract ScannerService base whose constructor passes 0 to RemoteStub.
 */
package unnamed;

public abstract class AbstractBaseTask extends RemoteStub implements ScannerService {

    public static final int DEFAULT_VALUE = 0;

    protected AbstractBaseTask(){

        super(0);
    }
}
