/*
 * Uncaught-exception handler that prints the throwable's stack trace to standard error and does
 * nothing else.
 */
package unnamed;

public final class StackTracePrinter implements Thread.UncaughtExceptionHandler {
  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    throwable.printStackTrace();
  }
}
