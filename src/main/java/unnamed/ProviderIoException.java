/*
 * An IOException subtype with no fields or methods of its own, so callers can catch it separately.
 */
package unnamed;

import java.io.IOException;

public final class ProviderIoException extends IOException {
}
