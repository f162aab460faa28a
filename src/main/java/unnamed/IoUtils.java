package unnamed;

import java.io.Closeable;

public abstract class IoUtils {
  // Closes the resource; a failure while closing is added as suppressed to the given exception, if any.
  public static final void closeFinally(final Closeable closeable, final Throwable th) {
    try {
      if (closeable == null) return;
      if (th == null) {
        closeable.close();
        return;
      }
      try {
        closeable.close();
      } catch (Throwable closeError) {
        th.addSuppressed(closeError);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
