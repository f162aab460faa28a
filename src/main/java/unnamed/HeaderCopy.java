package unnamed;

// OkHttp's copy of a message with a fresh header set: it stood in IoUtils; nothing in the app calls it.
public abstract class HeaderCopy {
  public static final HttpRequest2 copyWithHeaders(HttpRequest2 request) {
    RequestBuilder builder = request.newBuilder();
    RequestHeaders headers = request.headers;
    // The request gets a new HeaderSet built from the current header names and values.
    builder.headerSet = new HeaderSet(headers.names(), headers.values());
    return builder.build();
  }
}
