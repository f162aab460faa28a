/*
 * Routes one decoded WAMP message to every session listener in the target set, picking the branch
 * by the type code in element 0; any other code reaches a return and does nothing. Each listener's
 * client session owns a request registry of concurrent maps: pending calls keyed by request id,
 * subscriptions keyed by request id, and subscription ids mapped to the request ids that opened
 * them. A reply or error that settles a pending call removes it before completing it, so a
 * repeated reply for the same id finds nothing. Events reach a subscription only after its
 * subscribed reply has stored the subscription-id mapping.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Spotify App Remote's WAMP session dispatch: each incoming message goes by its type code to the
 * session's listeners (welcome, abort, goodbye, error, subscribed, event, result). Its body stood
 * in ColorRangeTracker, where the compiler had merged it; nothing in the app calls it. It needs
 * the library's session listener, request registry, subscription and transport classes, so this
 * file stays out of the build (README).
 */
public final class WampSessionDispatch {
    public final int kind;
    /**
     * Must hold a Set of WampSessionListener, because every branch of onWampMessage casts it to
     * one and iterates it.
     */
    public Object target;

    public WampSessionDispatch(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * v.target must be a TaggedHolder for the integer elements, while getItem and getItemName
     * return null for an element that is missing or of the wrong shape, because they catch the
     * RuntimeException.
     */
    public void onWampMessage(WampMessageItems v) {
        // the first element of a WAMP message is its type code
        int code = ((TaggedHolder) v.target).getValueAt(0);
        // The nested tests read from the inside out: a code that fails a test goes one level
        // deeper. Code 33, for example, fails the tests for 2, 3, 6 and 8, matches here, and jumps
        // past the inner block to the subscribed loop.
        if (code != 2) {
            if (code != 3) {
                if (code != 6) {
                    if (code != 8) {
                        if (code != 33) {
                            if (code != 36) {
                                // RESULT is [50, request id, details, arguments, keyword
                                // arguments]; element 3, the positional arguments, completes the
                                // call.
                                if (code == 50) {
                                    for (WampSessionListener next : (Set<WampSessionListener>) this.target) {
                                        RequestId requestId = new RequestId(((TaggedHolder) v.target).getValueAt(1));
                                        v.getItem(2);
                                        ViewHolder payload = v.getItem(3);
                                        v.getItem(4);
                                        WampClientSession session = next.session;
                                        // The lookup and the removal are separate steps, so the
                                        // call is removed before complete runs.
                                        PendingCall call = (PendingCall) ((ConcurrentHashMap) session.registry.pendingCalls).get(requestId);
                                        if (call != null) {
                                            ((ConcurrentHashMap) session.registry.pendingCalls).remove(requestId);
                                            call.complete(payload);
                                        }
                                    }
                                }
                                return;
                            }
                            // EVENT is [36, subscription id, publication id, details, arguments,
                            // keyword arguments]; only element 5, the keyword arguments, is
                            // delivered.
                            for (WampSessionListener next2 : (Set<WampSessionListener>) this.target) {
                                SubscriptionId subscriptionId = new SubscriptionId(((TaggedHolder) v.target).getValueAt(1));
                                ((TaggedHolder) v.target).getValueAt(2);
                                ViewHolder payload = v.getItem(5);
                                RequestRegistry registry = next2.session.registry;
                                // The lookup takes two steps: subscription id to the request id
                                // saved by the subscribed reply, then request id to the record. A
                                // gap at either step drops the event.
                                RequestId requestId = (RequestId) ((ConcurrentHashMap) registry.subscriptionRequests).get(subscriptionId);
                                Subscription subscription;
                                if (requestId != null) {
                                    subscription = (Subscription) ((ConcurrentHashMap) registry.subscriptions).get(requestId);
                                } else {
                                    subscription = null;
                                }
                                if (subscription != null) {
                                    TaskCompletion completion = subscription.completion;
                                    try {
                                        // The record is not removed, so each later event for the
                                        // subscription is delivered through the same completion
                                        // again.
                                        Class payloadType = subscription.payloadType;
                                        Object value;
                                        try {
                                            // A Gson failure is wrapped, caught by the outer catch
                                            // and handed to the completion as an exception, so it
                                            // never reaches the caller.
                                            value = ((com.google.gson.Gson) payload.gson).fromJson((com.google.gson.JsonElement) payload.element, payloadType);
                                        } catch (RuntimeException e) {
                                            throw new PayloadParseException(e);
                                        }
                                        completion.setResult(new EventResult(1, value));
                                    } catch (Exception e) {
                                        completion.setException(e);
                                    }
                                }
                            }
                            return;
                        }
                        // SUBSCRIBED is [33, request id, subscription id]; the mapping is stored
                        // first so that later events can find the record.
                        for (WampSessionListener next3 : (Set<WampSessionListener>) this.target) {
                            RequestId requestId = new RequestId(((TaggedHolder) v.target).getValueAt(1));
                            SubscriptionId subscriptionId = new SubscriptionId(((TaggedHolder) v.target).getValueAt(2));
                            WampClientSession session = next3.session;
                            RequestRegistry registry = session.registry;
                            ((ConcurrentHashMap) registry.subscriptionRequests).put(subscriptionId, requestId);
                            // A missing record is logged and reported, but the mapping stays
                            // stored.
                            if (((ConcurrentHashMap) registry.subscriptions).get(requestId) == null) {
                                LogFacade.logMessage("Cannot find a subscription record for [" + requestId + "]");
                                LogFacade.errorLogger.report();
                            }
                            RequestRegistry registry2 = session.registry;
                            RequestId storedId = (RequestId) ((ConcurrentHashMap) registry2.subscriptionRequests).get(subscriptionId);
                            // The record is read back through the mapping just stored, and the
                            // result, which may be null, goes to the check.
                            SubscriptionChecks.verify(storedId != null
                                    ? (Subscription) ((ConcurrentHashMap) registry2.subscriptions).get(storedId) : null);
                        }
                        return;
                    }
                    // ERROR is [8, request type, request id, details, error URI]; element 1 names
                    // the failed request: 32 subscribe, 34 unsubscribe, 48 call. Any other type is
                    // skipped.
                    Iterator it = ((Set) this.target).iterator();
                    while (it.hasNext()) {
                        TaggedHolder taggedHolder = (TaggedHolder) v.target;
                        int valueAt = taggedHolder.getValueAt(1);
                        WampSessionListener next6 = (WampSessionListener) it.next();
                        if (valueAt != 32) {
                            if (valueAt != 34) {
                                if (valueAt != 48) {
                                    continue;
                                }
                                int valueAt2 = taggedHolder.getValueAt(2);
                                RequestId requestId = new RequestId(valueAt2);
                                ViewHolder payload = v.getItem(3);
                                // Element 4, the error URI, is read as text and passed with the
                                // details to buildError.
                                String itemName = v.getItemName(4);
                                WampClientSession session = next6.session;
                                PendingCall call = (PendingCall) ((ConcurrentHashMap) session.registry.pendingCalls).get(requestId);
                                if (call != null) {
                                    ((ConcurrentHashMap) session.registry.pendingCalls).remove(requestId);
                                    call.completion.setException(WampClientSession.buildError(session, payload, itemName));
                                }
                                continue;
                            }
                            // An unsubscribe error reads its elements but settles nothing.
                            taggedHolder.getValueAt(2);
                            v.getItem(3);
                            v.getItemName(4);
                            continue;
                        }
                        // A subscribe error removes the subscription record by request id and
                        // fails its completion.
                        int valueAt3 = taggedHolder.getValueAt(2);
                        RequestId requestId2 = new RequestId(valueAt3);
                        ViewHolder m = v.getItem(3);
                        String itemName = v.getItemName(4);
                        WampClientSession session = next6.session;
                        // An error for an unknown request id finds no subscription record and
                        // completes nothing.
                        Subscription subscription = (Subscription) ((ConcurrentHashMap) session.registry.subscriptions).get(requestId2);
                        TaskCompletion completion = subscription != null ? subscription.completion : null;
                        if (completion != null) {
                            ((ConcurrentHashMap) session.registry.subscriptions).remove(requestId2);
                            completion.setException(WampClientSession.buildError(session, m, itemName));
                        }
                    }
                    return;
                }
                // GOODBYE is [6, details, reason]. Only the system_shutdown reason acts: the
                // transport stops running, its reader stops and its writer closes, then a
                // TransportClosedEvent is dispatched. Any other reason does nothing.
                for (WampSessionListener next7 : (Set<WampSessionListener>) this.target) {
                    v.getItem(1);
                    String reason = v.getItemName(2);
                    if ("wamp.error.system_shutdown".equals(reason)) {
                        WampConnection connection = next7.session.connection;
                        // A session without a connection is skipped.
                        if (connection != null) {
                            WampTransport transport = connection.transport;
                            ViewActionHandler eventHandler = connection.eventHandler;
                            transport.running = false;
                            transport.reader.stop();
                            transport.writer.close();
                            eventHandler.dispatch(new TransportClosedEvent());
                        }
                    }
                }
                return;
            }
            // ABORT is [3, details, reason]; it fails the join request that the session stored
            // under joinRequestId, with an error built from both.
            for (WampSessionListener next8 : (Set<WampSessionListener>) this.target) {
                ViewHolder details = v.getItem(1);
                String reason = v.getItemName(2);
                WampClientSession session = next8.session;
                PendingCall call = (PendingCall) ((ConcurrentHashMap) session.registry.pendingCalls).get(session.joinRequestId);
                if (call != null) {
                    WampClientSession session2 = next8.session;
                    ((ConcurrentHashMap) session2.registry.pendingCalls).remove(session2.joinRequestId);
                    call.completion.setException(WampClientSession.buildError(next8.session, details, reason));
                }
            }
        } else {
            // WELCOME is [2, session id, details]; the session id is read but not kept, and the
            // details complete the pending join request.
            for (WampSessionListener next9 : (Set<WampSessionListener>) this.target) {
                ((TaggedHolder) v.target).getValueAt(1);
                ViewHolder details = v.getItem(2);
                WampClientSession session = next9.session;
                PendingCall call = (PendingCall) ((ConcurrentHashMap) session.registry.pendingCalls).get(session.joinRequestId);
                if (call != null) {
                    WampClientSession session2 = next9.session;
                    ((ConcurrentHashMap) session2.registry.pendingCalls).remove(session2.joinRequestId);
                    call.complete(details);
                }
            }
        }
    }
}
