/*
 * Stores a request code once and returns it through a getter that subclasses cannot override.
 */
package unnamed;

public abstract class AbstractRequestCode implements ActivityResultHandler {
  public final int requestCode;

  public AbstractRequestCode(int requestCode) {
    this.requestCode = requestCode;
  }

  @Override
  public final int getRequestCode() {
    return requestCode;
  }
}
