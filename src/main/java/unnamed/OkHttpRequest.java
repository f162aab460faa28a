/*
 * Holds an HTTP request's url, method, headers, body and tags in generic fields and renders it as
 * text. The constructor takes each part from a RequestBuilder, building the headers from the
 * builder's header builder. toBuilder does the reverse, so a request can be turned into a builder,
 * changed and built again. toString lists the method and url, then the headers with sensitive
 * values masked, then the tags unless they equal ProgressionDispatcher.MODE_SECOND.
 */
package unnamed;

import java.util.Iterator;

/**
 * OkHttp's Request (url, method, headers, body and tags; toString masks sensitive headers): the
 * compiler had merged it into CacheEntry as kind 8. Nothing in the app makes one; the app's HTTP
 * code uses the served OkHttp, and this copy needs the library's internal builder, url and body
 * classes, so it stays out of the build (README).
 */
public final class OkHttpRequest {
    /**
     * Always 8, since the only constructor sets it.
     */
    public final int kind;
    /**
     * value holds the method, primary the url, loadLatch the built headers, tertiary the body and
     * quaternary the tags; quinary is never set here.
     */
    public Object value;
    public Object primary;
    public Object loadLatch;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;

    public OkHttpRequest(RequestBuilder builder) {
        this.kind = 8;
        RequestUrl url = (RequestUrl) builder.url;
        // A missing url is reported through AppLog.fail, and then throw null ends the constructor
        // with a NullPointerException.
        if (url == null) {
            AppLog.fail("url == null");
            throw null;
        }
        this.primary = url;
        this.value = (String) builder.method;
        this.loadLatch = ((HeadersBuilder) builder.headers).build();
        this.tertiary = (RequestBodies) builder.body;
        this.quaternary = (ProgressionDispatcher) builder.tags;
    }

    @Override
    public String toString() {
        final ProgressionDispatcher requestBody = (ProgressionDispatcher) this.quaternary;
        StringBuilder result = new StringBuilder(32);
        result.append("Request{method=");
        result.append((String) this.value);
        result.append(", url=");
        result.append((RequestUrl) this.primary);

        Headers headers = (Headers) this.loadLatch;
        // The headers part is left out entirely when there are no headers.
        if (headers.size() != 0) {
            result.append(", headers=[");
            int index = 0;

            for (Iterator i = headers.iterator(); i.hasNext(); ) {
                Object next = i.next();
                int nextIndex = index + 1;
                // A negative index means the counter has wrapped past Integer.MAX_VALUE.
                if (index < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }

                ObjectPair pair = (ObjectPair) next;
                String name = (String) pair.first;
                String value = (String) pair.second;
                // Separators go only between entries, so two headers print as a:1, b:2.
                if (index > 0) {
                    result.append(", ");
                }
                result.append(name);
                result.append(':');
                // For any name that Closer2.isSensitive accepts, the value is replaced by a mask
                // while the name stays visible.
                result.append(Closer2.isSensitive(name) ? "██" : value);
                index = nextIndex;
            }

            result.append(']');
        }

        if (!ArrayUtils.areEqual(requestBody, ProgressionDispatcher.MODE_SECOND)) {
            result.append(", tags=");
            result.append(requestBody);
        }

        result.append('}');
        return result.toString();
    }

    public RequestBuilder toBuilder() {
        RequestBuilder builder = new RequestBuilder(0);
        builder.url = (RequestUrl) this.primary;
        builder.method = (String) this.value;
        builder.body = (RequestBodies) this.tertiary;
        builder.tags = (ProgressionDispatcher) this.quaternary;
        // Headers go back as a builder through newBuilder, which mirrors the constructor calling
        // build on builder.headers.
        builder.headers = ((Headers) this.loadLatch).newBuilder();
        return builder;
    }
}
