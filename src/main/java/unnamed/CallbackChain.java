/*
 * Adds a Callback to a Request's response handlers as a node in a linked chain. Each constructor
 * call records the request's current lastChain and firstChain, then installs itself as both, so
 * each new node wraps the one before it. handleResponse defers to the wrapped handler first and
 * notifies the callback only after that handler reports the response handled.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Response handler that notifies a {@link Callback} about server errors and chains to the
 * handlers that were installed on the {@link Request} before it.
 */
public final class CallbackChain implements ResponseHandler {
  public static final Logger logger = Logger.getLogger(CallbackChain.class.getName());

  public final Callback callback;

  public final CallbackChain previous;

  public final ResponseHandler next;

  public CallbackChain(Callback callback, Request request) {
    if (callback == null) {
      throw new NullPointerException();
    }
    
    this.callback = callback;
    
    this.previous = request.lastChain;
    this.next = request.firstChain;

    request.lastChain = this;
    request.firstChain = this;
  }

  public final boolean invokePrevious() {
    boolean result = (previous != null) && previous.invokePrevious();
    if (result) {
      try {
        callback.onServerError();
      } catch (IOException e) {
        logger.log(Level.WARNING, "exception thrown while calling server callback", e);
      }
    }

    return result;
  }

  @Override
  public boolean handleResponse(Request request, HttpResponse response, boolean calledBack)
      throws IOException {
    if ((next == null) || !next.handleResponse(request, response, calledBack)) {
      return false;
    }

    // Integer division picks the status class: 503 gives 5 and fires the callback, 404 gives 4 and
    // does not; exceptions from the callback are only logged.
    if (calledBack && response.statusCode / 100 == 5) {
      try {
        callback.onServerError();
      } catch (IOException e) {
        logger.log(Level.WARNING, "exception thrown while calling server callback", e);
      }
    }

    return true;
  }
}
