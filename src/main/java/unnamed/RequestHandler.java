package unnamed;

/**
 * Callback that processes a single request and may fail with ProtoException.
 */
public interface RequestHandler {

  /**
   * Handles a request.
   *
   * @param request the request.
   * @throws ProtoException if handling fails.
   */
    void handle(Request request) throws ProtoException;
}
