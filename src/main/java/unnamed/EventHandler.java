/*
 * Abstract handler whose subclasses implement handle; onEvent only dereferences the sink, failing
 * fast when it is null.
 */
package unnamed;

public abstract class EventHandler {
    public static final RefusedStreamReset DEFAULT = new RefusedStreamReset();

    public abstract void handle(EventMessage message);

    public void onEvent(EventContext context, EventSink sink) {
        sink.getClass();
    }
}
