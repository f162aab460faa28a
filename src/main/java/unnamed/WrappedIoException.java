/*
 * Abstract IOException that wraps another exception. Both cause accessors cast the cause to
 * IOException, which throws for any other cause type. The message is taken from the cause, with
 * empty text in place of null.
 */
package unnamed;

import java.io.IOException;

public abstract class WrappedIoException extends IOException {
  public WrappedIoException(Throwable cause) {
    super(cause);
  }

  public final IOException getIoException() {
    return (IOException) super.getCause();
  }

  @Override
  public final Throwable getCause() {
    return (IOException) super.getCause();
  }

  @Override
  public final String getMessage() {
    // A null cause would throw here, so subclasses need to pass a non-null cause.
    String message = super.getCause().getMessage();
    if (message == null) {
      message = "";
    }
    return message;
  }
}
