package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Exception carrying a {@code Status}; its message is the status code followed by the status message.
 */
public class StatusException extends Exception {

  public final Status status;

  /** Creates a new {@code StatusException} with the given {@code status}. */
  public StatusException(Status status) {
    // A null status message becomes an empty string, so the message never contains "null".
    super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
    this.status = status;
  }

}
