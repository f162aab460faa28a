/*
 * Logging sink that takes a java.util.logging level, a message and optionally a throwable.
 */
package unnamed;

import java.util.logging.Level;

public interface EventBusLogger {
    void log(Level level, String message);

    void logThrowable(Level level, String message, Throwable throwable);
}
