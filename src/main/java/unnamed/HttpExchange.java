/*
 * Runs one request and response exchange on a call: it reads response headers, opens a
 * length-checked response body, upgrades the connection for a web socket and reports stream
 * completion to the call. holder is used as the Call, and pool as the Route that supplies the
 * connection and codec reads. Each I/O failure caught here goes through trackFailure, which sets
 * released and notifies the connection, before it is rethrown.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketException;

/**
 * OkHttp's exchange of one request and response on a call: finishing its streams, reading the
 * response headers and body, tracking failures and upgrading to a web socket. Its methods stood
 * in ScaleIdentifier, where the compiler had merged them; nothing in the app calls them. They need
 * the library's call, codec, connection and source classes, so this file stays out of the build
 * (README).
 */
public final class HttpExchange {
    /**
     * Cast to Call wherever it is read.
     */
    public Object holder;
    /**
     * Cast to Route, which supplies the connection, headers and body.
     */
    public Object pool;
    public Object list;
    /**
     * Set by trackFailure when a failure is reported.
     */
    public boolean released;

    public static IOException finishStream(final HttpExchange exchange, final boolean responseDone, IOException ioException, final int value) {
        // Bits 0x4 and 0x8 pick which sides finish, and for a clear bit responseDone decides which
        // of its two finishExchange flags is set. For example, value 0x4 with responseDone true
        // passes false, false, false, true.
        final boolean bit4Clear = (value & 0x4) == 0x0;
        final boolean bit8Clear = (value & 0x8) == 0x0;
        // The failure is recorded on the connection before the call is told the exchange finished.
        if (ioException != null) {
            exchange.trackFailure(ioException);
        }
        if (bit8Clear) {
            final Call call = (Call)exchange.holder;
            final Shared shared = call.shared;
            if (ioException != null) {
                shared.getClass();
            }
            else {
                shared.getClass();
            }
        }
        if (bit4Clear) {
            final Call call2 = (Call)exchange.holder;
            final Shared shared2 = call2.shared;
            if (ioException != null) {
                shared2.getClass();
            }
            else {
                shared2.getClass();
            }
        }
        final Call call3 = (Call)exchange.holder;
        return call3.finishExchange(exchange, bit8Clear && !responseDone, bit4Clear && !responseDone, bit4Clear && responseDone, bit8Clear && responseDone, ioException);
    }

    public Response2 getTunnelConnection() {
        final Socket2 connection = ((Route) pool).getConnection();
        // Only a connection that is a Response2 serves a CONNECT tunnel; any other goes to
        // Check.throwIllegalState.
        final Response2 response = (Response2) ((connection instanceof Response2) ? connection : null);
        if (response != null) {
            return response;
        }
        Check.throwIllegalState("no connection for CONNECT tunnels");
        return null;
    }

    public RequestBuilder readResponseHeaders(final boolean responseDone) throws IOException {
        try {
            final RequestBuilder headers = ((Route) pool).readHeaders(responseDone);
            if (headers != null) {
                // Links the builder back to this exchange; a null result is returned as is.
                headers.exchange = this;
            }
            return headers;
        }
        catch (IOException ex) {
            ((Call) holder).shared.getClass();
            this.trackFailure(ex);
            // Failure is tracked before rethrowing, so the connection learns of it even if the
            // caller handles the exception.
            throw ex;
        }
    }

    public void trackFailure(final IOException failure) {
        // released is set before the connection's onFailure runs.
        released = true;
        ((Route) pool).getConnection().onFailure((Call) holder, failure);
    }

    /**
     * Marks the call as upgraded, clears the socket timeout of the connection
     * and returns a new object wrapping this instance.
     */
    public DrawableCache upgradeToWebSocket() throws SocketException {
        final Call call = (Call) holder;
        // Only the first upgrade proceeds; once started is set, later calls go to
        // Check.throwIllegalState.
        if (!call.started) {
            call.started = true;
            call.finder.begin();
            // Under the call's lock, the upgrade needs a connection, no closing or expected body,
            // no failure and headers still awaited. The three flags then change together under the
            // same lock.
            synchronized (call) {
                if (call.connection == null)
                    throw new IllegalStateException(
                                                    "Check failed.".toString());
                if (call.closing || call.expectingBody)
                    throw new IllegalStateException(
                                                    "Check failed.".toString());
                if (call.failed)
                    throw new IllegalStateException(
                                                    "Check failed.".toString());
                if (call.awaitingHeaders != true) {
                    throw new IllegalStateException(
                                                    "Check failed.".toString());
                }
                call.awaitingHeaders = false;
                call.closing = true;
                call.expectingBody = true;
            }
            final Socket2 connection = ((Route) pool)
                    .getConnection();
            connection.getClass();
            final Response2 socket = (Response2) connection;
            // A timeout of 0 lets reads wait without limit, since the upgraded socket may sit idle
            // between messages.
            socket.socket.setSoTimeout(0);
            socket.markActive();
            return new DrawableCache(this);
        }
        Check.throwIllegalState("Check failed.");
        return null;
    }

    public Response openResponseBody(final HttpRequest2 request) throws IOException {
        try {
            final String rawServerName = request.headers.get("Content-Type");
            String contentType = null;
            // A missing Content-Type header leaves contentType null.
            contentType = ((rawServerName == null) ? contentType : rawServerName);
            final long contentLength = ((Route) pool).contentLength(request);
            final ByteSource source = ((Route) pool).openBody(request);
            // Reads of the body are checked against contentLength through this wrapper before the
            // response exposes them.
            final LengthCheckedSource source2 = new LengthCheckedSource(this, source, contentLength, false);
            return new Response(contentType, contentLength, new BodySource(source2));
        }
        catch (IOException ex) {
            ((Call) holder).shared.getClass();
            this.trackFailure(ex);
            throw ex;
        }
    }
}
