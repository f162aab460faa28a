/*
 * Abstract RemoteStub base whose constructor always passes 0 to the superclass.
 */
package unnamed;

public abstract class BaseFlagged extends RemoteStub implements RemoteInterface {

  	public static final int DEFAULT_FLAGS = 0;

  	protected BaseFlagged() {
  		super(0);
  	}
}
