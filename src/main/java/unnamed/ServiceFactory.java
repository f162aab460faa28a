package unnamed;

import android.os.Build;
import android.webkit.WebChromeClient;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;

import kotlin.Unit;


/**
 * Runs one of several small deferred tasks, chosen by kind, on the given payload.
 */
public final class ServiceFactory implements NullaryFunction {

  public final int kind;

  public final Object payload;

  public ServiceFactory(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

/**
 * Any exception from a task, checked or not, is rethrown unchanged through sneakyThrow, so callers
 * see its original type without a declaration.
 */
@Override
public final Object invoke() {
  try {
    switch (kind) {
      // Any kind outside 0 to 13 treats the payload as a CustomViewCallback.
      default:
        ((WebChromeClient.CustomViewCallback) payload).onCustomViewHidden();
        return Unit.INSTANCE;
    }
  } catch (Throwable undeclared) {
    throw sneakyThrow(undeclared);
  }
}

/** Rethrows the throwable unchanged without declaring it. */
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
  // T is inferred as RuntimeException, so the erased cast passes and the original throwable
  // escapes. The method never returns, and its return type lets callers write throw.
  throw (T) thrown;
}

}
