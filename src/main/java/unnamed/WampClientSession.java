/*
 * Client session that sends request messages through a transport container. Before each send it
 * records the pending call in a shared registry under a fresh request id. Each request returns its
 * pending result object, and a send failure is set on that object at once. The constructor adds a
 * session listener to the container's lifecycle listeners, and close sends a shutdown message and
 * ignores send failures.
 */
package unnamed;

import com.spotify.protocol.types.Empty;
import com.spotify.protocol.types.Item;
import com.spotify.protocol.types.Message;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class WampClientSession implements RemoteSession {
    /**
     * Volatile, so a value written on one thread is seen by readers on other threads without
     * locking.
     */
    public volatile RequestId sessionId;
    public ConnectionHandle transport;
    public final ObjectContainer client;
    public final ChordActionHandler requestRegistry;

    public WampClientSession(ObjectContainer transport, ChordActionHandler requestRegistry){
        SessionListener listener = new SessionListener(this);
        this.client = transport;
        this.requestRegistry = requestRegistry;
        ((Set) ((ColorRangeTracker) this.client.lifecycle).listeners).add(listener);
    }

    @Override
    public final CallbackTask request(Class resultType, final String procedure) {
        ChordActionHandler registry = this.requestRegistry;
        // getAndIncrement gives each request a distinct id even with concurrent callers: a counter
        // at 7 yields id 7 and moves to 8.
        final int nextRequestId = ((AtomicInteger) registry.requestCounter).getAndIncrement();
        final RequestId thisRequestId = new RequestId(nextRequestId);
        final CallbackTask deferred = new CallbackTask();
        // The entry is stored in pendingCalls before the send, so it already exists when the
        // message goes out.
        TypeKey entry = new TypeKey(thisRequestId, deferred, resultType);
        ((ConcurrentHashMap) registry.pendingCalls).put(thisRequestId, entry);
        try {
            // Message array: code 32, the request id, a null slot and the procedure name.
            client.send(new Object[]{32, nextRequestId, null, procedure});
        } catch (TransportException e) {
            // On failure the entry stays registered, and only the returned task carries the error.
            deferred.setError(e);
        }

        return deferred;
    }

    @Override
    public final void close() {
        try {
            ObjectContainer objectContainer = this.client;
            Message message = new Message("The client is shutting down");
            // Send failures are swallowed, so close never throws a TransportException.
            objectContainer.send(new Object[]{6, message, "wamp.client_request.system_shutdown"});
        } catch (TransportException ignored) {
        }
    }

    /**
     * Builds a session error from error details: details.first serves as a Gson instance that
     * serializes details.second as a JsonElement. If that throws a JsonReadException, a message
     * with the exception text replaces the serialized form.
     */
    public static SessionError buildError(WampClientSession session, DrawableCache details, String procedure) {
        String errorString;
        try {
            // keeps the catch clause valid for the parse exception
            if (false) {
                throw (JsonReadException) null;
            }
            errorString = ((com.google.gson.Gson) details.first).toJson((com.google.gson.JsonElement) details.second);
        } catch (JsonReadException e) {
            errorString = StringFormat2.concat("Could not parse error details: ", e.getMessage());
        }

        return new SessionError(errorString, procedure);
    }

    @Override
    public final PendingResult invokeWithItem(String procedure, Item key) {
        ChordActionHandler registry = this.requestRegistry;
        int nextRequestId = ((AtomicInteger) registry.requestCounter).getAndIncrement();
        final RequestId thisRequestId = new RequestId(nextRequestId);
        PendingResult latch = new PendingResult();
        // Invocations are kept in pendingInvocations, apart from plain calls, and expect an Empty
        // result type.
        GsonTaskHandler entry = new GsonTaskHandler(thisRequestId, latch, Empty.class);
        ((ConcurrentHashMap) registry.pendingInvocations).put(thisRequestId, entry);

        try {
            // Message array: code 48, the request id, an empty holder, the procedure, a null slot
            // and the item.
            this.client.send(new Object[]{48, nextRequestId, EmptyHolder.EMPTY, procedure, null, key});
        } catch (TransportException e) {
            latch.setError(e);
        }

        return latch;
    }
}
