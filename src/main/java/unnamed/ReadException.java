/*
 * An IOException subtype that carries a message and, in its second form, a cause.
 */
package unnamed;

import java.io.IOException;

public class ReadException extends IOException {
	public ReadException(String message) {
		super(message);
	}

	public ReadException(String message, Throwable cause) {
		super(message, cause);
	}

}
